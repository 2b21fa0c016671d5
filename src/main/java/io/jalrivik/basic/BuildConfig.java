package io.jalrivik.basic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "io.applova.kiosk.standalone";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kiosk_standalone";
    public static final int VERSION_CODE = 266;
    public static final String VERSION_NAME = "2.18.2.RELEASE";
    // Fields from build type: release
    public static final String ENVIRONMENT = "ENVIRONMENT_PRODUCTION";
}
