/*
 * Gson wrapper for the current-status response and for the location-update response: the array
 * under "drivercurrentstatus" becomes a list of Drivercurrentstatu entries, null when the key is
 * missing.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dcurrentstatus {

    @SerializedName("drivercurrentstatus")
    @Expose
    private List<Drivercurrentstatu> drivercurrentstatus = null;

    public List<Drivercurrentstatu> getDrivercurrentstatus() {
        return drivercurrentstatus;
    }

    public void setDrivercurrentstatus(List<Drivercurrentstatu> drivercurrentstatus) {
        this.drivercurrentstatus = drivercurrentstatus;
    }

}
