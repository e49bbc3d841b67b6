/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.wellevel.rentuladriver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.wellevel.chalodrivers.permission.C2D_MESSAGE";
    }
}
