/*
 * Gson model of one result entry holding a single data string, which is null when absent.
 */
package com.wellevel.rentuladriver.data.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

}
