/*
 * Gson wrapper for a result list of Result entries; the list stays null when the key is missing.
 */
package com.wellevel.rentuladriver.data.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }

}
