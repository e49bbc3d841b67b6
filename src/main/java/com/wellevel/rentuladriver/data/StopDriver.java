/*
 * Gson wrapper for the stop response, mapping the "dstop" array to a list of Dstop entries, null
 * when the key is absent.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StopDriver {

    @SerializedName("dstop")
    @Expose
    private List<Dstop> dstop = null;

    public List<Dstop> getDstop() {
        return dstop;
    }

    public void setDstop(List<Dstop> dstop) {
        this.dstop = dstop;
    }

}
