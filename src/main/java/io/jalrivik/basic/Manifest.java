/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package io.jalrivik.basic;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "io.applova.kiosk.standalone.permission.C2D_MESSAGE";
    }
}
