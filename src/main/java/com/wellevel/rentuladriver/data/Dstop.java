/*
 * Gson model of one entry in the stop-trip answer; MapsActivity keeps the first entry in
 * resultonstop for Billing. The distance is a Double and the amount an Integer, and each is null
 * when its key is missing.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dstop {

    @SerializedName("start_location")
    @Expose
    private String startLocation;

    @SerializedName("stop_location")
    @Expose
    private String stopLocation;

    @SerializedName("total_distance")
    @Expose
    private Double totalDistance;

    @SerializedName("amount")
    @Expose
    private Integer amount;

    public String getStartLocation() {
        return startLocation;
    }

    public String getStopLocation() {
        return stopLocation;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public Integer getAmount() {
        return amount;
    }

}
