/*
 * Gson wrapper for the accept response, mapping the "daccept" array to a list of Daccept entries
 * that stays null when the key is missing.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Driveraccept {

    @SerializedName("daccept")
    @Expose
    private List<Daccept> daccept = null;

    public List<Daccept> getDaccept() {
        return daccept;
    }

    public void setDaccept(List<Daccept> daccept) {
        this.daccept = daccept;
    }

}
