package hms.iap.api.internal;

/**
 * Identity of this SDK build. SDK_TARGET names the store edition it talks to, and is the suffix of
 * the store and simulator package names.
 */
public final class SdkConstants {

    public static final String SDK_TARGET = "release";

    public static final String SDK_VERSION = "1.0";

    private SdkConstants() {
    }
}
