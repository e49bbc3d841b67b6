package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideLaterStartMessageList {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("result")
    @Expose
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

}
