/*
 * Gson model of the nested answer {"subscount": {"count": n}}. getSubscount is null when the outer
 * key is missing, and getCount is null when the inner key is missing.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscountdata {

    @SerializedName("subscount")
    @Expose
    private Subscount subscount;

    public Subscount getSubscount() {
        return subscount;
    }

    public static class Subscount {

        @SerializedName("count")
        @Expose
        private Integer count;

        public Integer getCount() {
            return count;
        }
    }

}
