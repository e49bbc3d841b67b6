/*
 * Gson wrapper for the to-confirm ride list, reading the "d_upcoming" array into
 * RideConfirmMesageList items; ScheduleMessage reads the same key with a different element type.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideConfirmMessage {
    @SerializedName("d_upcoming")
    @Expose
    private List<RideConfirmMesageList> driverlogin = null;

    public List<RideConfirmMesageList> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<RideConfirmMesageList> driverlogin) {
        this.driverlogin = driverlogin;
    }
}
