/*
 * Gson model for one entry of the driver-accept response, carrying the customer's name, phone,
 * special request, pickup and drop addresses and both coordinate pairs, with plain getters and
 * setters. Gson fills each field from the JSON key named in its annotation. The Java names can
 * therefore be renamed freely, but the annotation strings must match the server's keys exactly as
 * spelled.
 */
package com.wellevel.rentuladriver.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Daccept {

    /**
     * This is a boxed Integer, so it stays null when the response has no status key, and unboxing
     * it into an int would then throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("special_request")
    @Expose
    private String specialRequest;
    /**
     * The key is spelled the way the server sends it; changing the spelling in the annotation
     * would stop this field from being filled.
     */
    @SerializedName("moblie_number")
    @Expose
    private String moblieNumber;
    @SerializedName("from_location")
    @Expose
    private String fromLocation;
    @SerializedName("to_location")
    @Expose
    private String toLocation;
    /**
     * Coordinates are kept as strings, so any numeric use needs parsing, and a value that is not a
     * number fails only at that point, not during deserialization.
     */
    @SerializedName("customer_lattitude")
    @Expose
    private String customerLattitude;
    @SerializedName("customer_longtitude")
    @Expose
    private String customerLongtitude;
    @SerializedName("to_lattitude")
    @Expose
    private String toLattitude;
    @SerializedName("to_longtitude")
    @Expose
    private String toLongtitude;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public String getMoblieNumber() {
        return moblieNumber;
    }

    public void setMoblieNumber(String moblieNumber) {
        this.moblieNumber = moblieNumber;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getCustomerLattitude() {
        return customerLattitude;
    }

    public void setCustomerLattitude(String customerLattitude) {
        this.customerLattitude = customerLattitude;
    }

    public String getCustomerLongtitude() {
        return customerLongtitude;
    }

    public void setCustomerLongtitude(String customerLongtitude) {
        this.customerLongtitude = customerLongtitude;
    }

    public String getToLattitude() {
        return toLattitude;
    }

    public void setToLattitude(String toLattitude) {
        this.toLattitude = toLattitude;
    }

    public String getToLongtitude() {
        return toLongtitude;
    }

    public void setToLongtitude(String toLongtitude) {
        this.toLongtitude = toLongtitude;
    }

}
