package hms.iap.api.internal;

/**
 * Lowest versionCode of the store app and of the simulator that provide the in-app service. An
 * older installation is treated as absent.
 */
public final class VersionConfig {

    public static final int MIN_APP_STORE_VERSION = 1;

    public static final int MIN_SIMULATOR_VERSION = 1;

    private VersionConfig() {
    }
}
