/*
 * Gson model for a ride-accept or ride-reject response: the JSON array under "d_rl_accept" becomes
 * a list of AcceptRideLaterList items, which stays null when the key is absent.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptRideLater {


    @SerializedName("d_rl_accept")
    @Expose
    private List<AcceptRideLaterList> driverlogin = null;

    public List<AcceptRideLaterList> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<AcceptRideLaterList> driverlogin) {
        this.driverlogin = driverlogin;
    }
}
