/*
 * Gson wrapper for the reply to starting a scheduled ride: the "message" array is read into
 * RideLaterStartMessageList entries and stays null when the key is absent.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideLaterStarMessage {
    @SerializedName("message")
    @Expose
    private List<RideLaterStartMessageList> driverlogin = null;

    public List<RideLaterStartMessageList> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<RideLaterStartMessageList> driverlogin) {
        this.driverlogin = driverlogin;
    }
}
