/*
 * Gson wrapper for the booked-ride list; the "d_upcoming" array is parsed into ScheduleMessageList
 * entries, so the same key gives different item types depending on which call declared this class.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleMessage {
    @SerializedName("d_upcoming")
    @Expose
    private List<ScheduleMessageList> driverlogin = null;

    public List<ScheduleMessageList> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<ScheduleMessageList> driverlogin) {
        this.driverlogin = driverlogin;
    }
}
