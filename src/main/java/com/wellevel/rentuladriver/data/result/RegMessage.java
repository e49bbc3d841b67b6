/*
 * Gson wrapper for the signup response; the "message" list starts as an empty ArrayList, so a
 * response without that key leaves an empty list rather than null.
 */
package com.wellevel.rentuladriver.data.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegMessage {

    @SerializedName("message")
    @Expose
    private List<RegisterDetail> message = new ArrayList<RegisterDetail>();

    public List<RegisterDetail> getMessage() {
        return message;
    }

    public void setMessage(List<RegisterDetail> message) {
        this.message = message;
    }

}
