/*
 * Gson wrapper for the login response, turning the "driverlogin" array into a list of Driverlogin
 * entries; the list is null if the key is absent.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dlogin {

    @SerializedName("driverlogin")
    @Expose
    private List<Driverlogin> driverlogin = null;

    public List<Driverlogin> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<Driverlogin> driverlogin) {
        this.driverlogin = driverlogin;
    }

}
