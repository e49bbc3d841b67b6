/*
 * Holds process-wide state in static fields that any class can read or overwrite; the messaging
 * service writes rideLaterStatus here for other classes to read.
 */
package com.wellevel.rentuladriver.data;

import android.location.Location;

public class CommonData {
    public static Location mlocation = null;
    public static Driverlogin mlogininfo = null;
    public static Drivercurrentstatu mdcurrentstatus = null;
    public static String mlaststatus = "0";
    public static String rideLaterStatus = "0";
}
