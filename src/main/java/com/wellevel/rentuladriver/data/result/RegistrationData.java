/*
 * Collects the signup form in static strings, each empty until set, whose names match the signup
 * form fields one for one.
 */
package com.wellevel.rentuladriver.data.result;

public class RegistrationData {
    public static String first_name = "";
    public static String last_name = "";
    public static String driver_mobile_num = "";
    public static String whatsapp_avail = "";
    public static String driver_email = "";
    public static String password = "";
    /**
     * The signup call takes aadhar_r_pan before driver_dob, the reverse of the order here, and its
     * arguments are positional, so pass them in signup's order.
     */
    public static String driver_dob = "";
    public static String aadhar_r_pan = "";
    public static String license_num = "";
    public static String make = "";
    public static String vehicle_model = "";
    public static String reg_date = "";
    public static String safety_feature = "";
    public static String numof_passengers = "";
    public static String km_travelled = "";
    public static String vehicle_type = "";
    public static String vehicle_number = "";
}
