/*
 * Holds one PlatformConfig per mobile platform, Android and iOS, as two independent fields of the
 * same type; either may be null, and setting one leaves the other untouched.
 */
package io.jalrivik.basic.rest.domain.kiosk.merchant;

public class AppFeatures {
    private PlatformConfig androidConfig;
    private PlatformConfig iosAppConfig;

    public PlatformConfig getAndroidConfig() {
        return androidConfig;
    }

    public void setAndroidConfig(PlatformConfig androidConfig) {
        this.androidConfig = androidConfig;
    }

    public PlatformConfig getIosAppConfig() {
        return iosAppConfig;
    }

    public void setIosAppConfig(PlatformConfig iosAppConfig) {
        this.iosAppConfig = iosAppConfig;
    }
}
