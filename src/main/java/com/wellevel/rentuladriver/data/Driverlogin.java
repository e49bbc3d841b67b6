/*
 * Gson model of the sign-in answer, kept as the shared login in CommonData, where screens read
 * fields such as getDriverName and getDriverId. Every field is declared String, and any key
 * missing from the answer leaves its field null. The setters allow an instance to be built by
 * hand, as a test does with an empty one.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driverlogin {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("driver_id")
    @Expose
    private String driverId;

    @SerializedName("driver_mobile_num")
    @Expose
    private String driverMobileNum;

    @SerializedName("driver_name")
    @Expose
    private String driverName;

    @SerializedName("driver_photo")
    @Expose
    private String driverPhoto;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;

    /**
     * result is kept beside status; their values come from the server, and this class only passes
     * them on.
     */
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * The background test shows that a second sign-in with the same driver id ends the session on
     * the first device.
     */
    @SerializedName("sessionkey")
    @Expose
    private String sessionkey;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverMobileNum() {
        return driverMobileNum;
    }

    public void setDriverMobileNum(String driverMobileNum) {
        this.driverMobileNum = driverMobileNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

}
