/*
 * Gson model of one schedule row. status is an Integer; the booking id, first_name, the from and
 * to locations and globaltime are Strings. The fields keep the server's snake_case keys, so the
 * getters read as getBooking_id and similar. Because SerializedName fixes each key, renaming a
 * Java field does not change the JSON mapping.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleMessageList {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("booking_id")
    @Expose
    private String booking_id;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("from_location")
    @Expose
    private String from_location;

    @SerializedName("to_location")
    @Expose
    private String to_location;

    @SerializedName("globaltime")
    @Expose
    private String globaltime;

    public Integer getStatus() {
        return status;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFrom_location() {
        return from_location;
    }

    public String getTo_location() {
        return to_location;
    }

    public String getGlobaltime() {
        return globaltime;
    }

}
