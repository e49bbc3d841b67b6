/*
 * Gson target for an answer that carries an integer status and a booking_status string. Either one
 * stays null when its key is absent.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Drivercurrentstatu {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("booking_status")
    @Expose
    private String bookingStatus;

    public Integer getStatus() {
        return status;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

}
