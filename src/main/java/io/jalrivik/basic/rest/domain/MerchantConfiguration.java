package io.jalrivik.basic.rest.domain;

/**
 * An extra side-menu entry of the merchant, read from the asset
 * merchant_configurations/merchant_settings.json: its label, the drawable name of its icon and the
 * URL it opens.
 */
public class MerchantConfiguration {

    private String sideNavLabel;
    private String iconName;
    private String url;

    public String getSideNavLabel() {
        return sideNavLabel;
    }

    public String getIconName() {
        return iconName;
    }

    public String getUrl() {
        return url;
    }
}
