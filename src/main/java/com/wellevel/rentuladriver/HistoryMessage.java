/*
 * Gson model that reads the JSON list under "drivercurrentstatus" as TripHistoryMessage entries.
 */
package com.wellevel.rentuladriver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellevel.rentuladriver.data.TripHistoryMessage;

import java.util.List;

public class HistoryMessage {

    /**
     * Stays null when the JSON has no such key.
     */
    @SerializedName("drivercurrentstatus")
    @Expose
    private List<TripHistoryMessage> message = null;

    public List<TripHistoryMessage> getMessage() {
        return message;
    }

    public void setMessage(List<TripHistoryMessage> message) {
        this.message = message;
    }

}
