/*
 * Wraps a single AppFeatures value, which stays null until setAppFeatures is called; there is no
 * other state.
 */
package io.jalrivik.basic.rest.domain.kiosk.merchant;

public class AppConfig {
    private AppFeatures appFeatures;

    public AppFeatures getAppFeatures() {
        return appFeatures;
    }

    public void setAppFeatures(AppFeatures appFeatures) {
        this.appFeatures = appFeatures;
    }
}
