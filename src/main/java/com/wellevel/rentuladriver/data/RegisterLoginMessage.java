/*
 * Gson wrapper for the driver-register response; the array under "message" fills the field despite
 * its Java name, because Gson matches the annotation and not the field name.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterLoginMessage {

    @SerializedName("message")
    @Expose
    private List<RegistrationMesageList> driverlogin = null;

    public List<RegistrationMesageList> getDriverlogin() {
        return driverlogin;
    }

    public void setDriverlogin(List<RegistrationMesageList> driverlogin) {
        this.driverlogin = driverlogin;
    }

}
