/*
 * Gson model of one trip history row. Every value is a String, prise, total_distance and the
 * coordinates included, so callers must parse numbers themselves and handle null for keys the
 * answer leaves out. Spellings such as prise, confirm_longtitude and to_lattitude have to match
 * the answer's keys exactly; changing a key would leave that field null.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripHistoryMessage {

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("from_location")
    @Expose
    private String from_location;

    @SerializedName("to_location")
    @Expose
    private String to_location;

    @SerializedName("prise")
    @Expose
    private String prise;

    /**
     * total_distance is a String here but a Double in Dstop, so the same key is parsed differently
     * by the two models.
     */
    @SerializedName("total_distance")
    @Expose
    private String total_distance;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("booking_status")
    @Expose
    private String booking_status;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicle_type;

    @SerializedName("confirm_latitude")
    @Expose
    private String confirm_latitude;

    @SerializedName("confirm_longtitude")
    @Expose
    private String confirm_longtitude;

    @SerializedName("to_lattitude")
    @Expose
    private String to_lattitude;

    @SerializedName("to_longtitude")
    @Expose
    private String to_longtitude;

    public String getFirst_name() {
        return first_name;
    }

    public String getFrom_location() {
        return from_location;
    }

    public String getTo_location() {
        return to_location;
    }

    public String getPrise() {
        return prise;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public String getDate() {
        return date;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getConfirm_latitude() {
        return confirm_latitude;
    }

    public String getConfirm_longtitude() {
        return confirm_longtitude;
    }

    public String getTo_lattitude() {
        return to_lattitude;
    }

    public String getTo_longtitude() {
        return to_longtitude;
    }

}
