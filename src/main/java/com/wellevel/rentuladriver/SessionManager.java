/*
 * Stores the driver's session in a private SharedPreferences file. The file holds a login flag,
 * the profile fields and the vehicle details. The constructor opens this file and a separate
 * tutorial file, each with one editor that is reused by every writer. createREGISTRATION stores
 * the profile and sets the login flag, and creatvechinf stores the vehicle fields. The getters
 * read these values back into maps, returning null for keys never written. checkLogin sends the
 * user to MainActivity while the flag is unset, and logoutUser wipes the main file, which also
 * clears the flag.
 */
package com.wellevel.rentuladriver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SessionManager {

    /**
     * These constants are both the preference keys and the keys of the maps the getters return, so
     * callers look values up with the same constants.
     */
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_DRIVER_MOBILE_NO = "driver_mobile_num";
    public static final String KEY_WHATSAPP_AVAIL = "whatsapp_avail";
    public static final String KEY_DRIVER_EMAIL = "driver_email";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DRIVER_DOB = "driver_dob";
    public static final String KEY_AADHAR_R_PAN = "aadhar_r_pan";
    public static final String KEY_LICENSE_NUM = "license_num";
    public static final String KEY_MAKE = "make";
    public static final String KEY_VEHICLE_MODEL = "vehicle_model";
    public static final String KEY_REG_DATE = "reg_date";
    public static final String KEY_SAFETY_FEATURES = "safety_feature";
    public static final String KEY_NUMOF_PASSENGERS = "numof_passengers";
    public static final String KEY_km_TRAVELLED = "km_travelled";
    public static final String KEY_VEHICLE_TYPE = "vehicle_type";
    public static final String KEY_VEHICLE_NUMBER = "vehicle_number";
    // Tutorial Status name
    private static final String PREF_TUTORIAL = "TutorialStatus";
    // Sharedpref file name
    private static final String PREF_NAME = "AndroidHivePref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_STATUS = "IsStatusIn";
    // Context
    Context context;
    // MainPref Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Tutorial Shared pref mode
    int TUTORIAL_MODE = Context.MODE_PRIVATE;
    // MainPref Shared Preferences
    SharedPreferences pref;
    // Editor for MainPref Shared preferences
    SharedPreferences.Editor editor;
    // Tutorial Shared Preferences
    SharedPreferences Tutorial_sharePref;
    // Editor for Tutorial Shared preferences
    SharedPreferences.Editor tutorial_editor;

    /**
     * Editors are created once per instance; every put goes through the shared editor and becomes
     * visible only after a commit.
     */
    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        Tutorial_sharePref = context.getSharedPreferences(PREF_TUTORIAL, TUTORIAL_MODE);
        tutorial_editor = Tutorial_sharePref.edit();
    }

    /**
     * The map always holds all nine keys, each mapped to null when nothing was stored, so callers
     * must null-check values rather than keys.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_FIRST_NAME, pref.getString(KEY_FIRST_NAME, null));
        user.put(KEY_LAST_NAME, pref.getString(KEY_LAST_NAME, null));
        user.put(KEY_DRIVER_MOBILE_NO, pref.getString(KEY_DRIVER_MOBILE_NO, null));
        user.put(KEY_WHATSAPP_AVAIL, pref.getString(KEY_WHATSAPP_AVAIL, null));
        user.put(KEY_DRIVER_EMAIL, pref.getString(KEY_DRIVER_EMAIL, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_DRIVER_DOB, pref.getString(KEY_DRIVER_DOB, null));
        user.put(KEY_AADHAR_R_PAN, pref.getString(KEY_AADHAR_R_PAN, null));
        user.put(KEY_LICENSE_NUM, pref.getString(KEY_LICENSE_NUM, null));
        // Keep the password out of the log
        HashMap<String, String> logged = new HashMap<>(user);
        // Only the copy used for logging loses the password; the returned map still contains it.
        logged.remove(KEY_PASSWORD);
        Log.e("user", "" + logged);
        return user;
    }

    /**
     * Returns true when it has launched the redirect and false when the user is already logged in,
     * so a caller can stop its own work on true.
     */
    public boolean checkLogin() {
        boolean val = false;
        // Check login status

        if (!this.isLoggedIn()) {

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is required when the context is not an Activity, for example an application
            // context; CLEAR_TOP closes any activities above an existing MainActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            context.startActivity(i);

            val = true;
        }
        return val;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from MainPref
        editor.clear();
        // clear() removes every key in the main file, including IS_LOGIN, so isLoggedIn() becomes
        // false; the tutorial file is left untouched.
        editor.commit();
    }


    boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }


    /**
     * Returns all eight vehicle keys, each mapped to null if creatvechinf never stored it.
     */
    public HashMap<String, String> getVechile() {
        HashMap<String, String> vehicle = new HashMap<>();
        vehicle.put(KEY_MAKE, pref.getString(KEY_MAKE, null));
        vehicle.put(KEY_VEHICLE_MODEL, pref.getString(KEY_VEHICLE_MODEL, null));
        vehicle.put(KEY_REG_DATE, pref.getString(KEY_REG_DATE, null));
        vehicle.put(KEY_SAFETY_FEATURES, pref.getString(KEY_SAFETY_FEATURES, null));
        vehicle.put(KEY_NUMOF_PASSENGERS, pref.getString(KEY_NUMOF_PASSENGERS, null));
        vehicle.put(KEY_km_TRAVELLED, pref.getString(KEY_km_TRAVELLED, null));
        vehicle.put(KEY_VEHICLE_TYPE, pref.getString(KEY_VEHICLE_TYPE, null));
        vehicle.put(KEY_VEHICLE_NUMBER, pref.getString(KEY_VEHICLE_NUMBER, null));
        Log.e("userr", "" + vehicle);
        return vehicle;
    }


    /**
     * Writes only the vehicle keys; the login flag and profile values already in the file stay as
     * they are.
     */
    public void creatvechinf(String make, String vehicle_model, String reg_date, String safety_feature, String numof_passengers,
                             String km_travelled, String vehicle_type, String vehicle_number) {
        Log.e("", "" + make);
        Log.e("vehicle_model", "" + vehicle_model);
        Log.e("reg_date", "" + reg_date);
        Log.e("safety_feature", "" + safety_feature);
        Log.e("numof_passengers", "" + numof_passengers);
        Log.e("km_travelled", "" + km_travelled);
        Log.e("vehicle_type", "" + vehicle_type);
        editor.putString(KEY_MAKE, make);
        editor.putString(KEY_VEHICLE_MODEL, vehicle_model);
        editor.putString(KEY_REG_DATE, reg_date);
        editor.putString(KEY_SAFETY_FEATURES, safety_feature);
        editor.putString(KEY_NUMOF_PASSENGERS, numof_passengers);
        editor.putString(KEY_km_TRAVELLED, km_travelled);
        editor.putString(KEY_VEHICLE_TYPE, vehicle_type);
        editor.putString(KEY_VEHICLE_NUMBER, vehicle_number);
        // commit() writes synchronously on the calling thread and returns a success flag, which is
        // not checked here.
        editor.commit();
    }

    /**
     * Sets IS_LOGIN together with the profile, so after this call checkLogin no longer redirects
     * and getUserDetails returns these values.
     */
    public void createREGISTRATION(String first_name, String last_name, String driver_mobile_num, String whatsapp_avail, String driver_email, String password, String
            driver_dob, String aadhar_r_pan, String license_num) {
        // Storing registration details in MainPref
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_FIRST_NAME, first_name);
        editor.putString(KEY_LAST_NAME, last_name);
        editor.putString(KEY_DRIVER_MOBILE_NO, driver_mobile_num);
        editor.putString(KEY_WHATSAPP_AVAIL, whatsapp_avail);
        editor.putString(KEY_DRIVER_EMAIL, driver_email);
        editor.putString(KEY_PASSWORD, password);
        editor.putString(KEY_DRIVER_DOB, driver_dob);
        editor.putString(KEY_AADHAR_R_PAN, aadhar_r_pan);
        editor.putString(KEY_LICENSE_NUM, license_num);
        // commit changes
        editor.commit();

    }


}
