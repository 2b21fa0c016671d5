/*
 * Holds branding values for one platform as three strings: a theme colour, a logo URL and an app
 * publish link. Values are stored exactly as given, with no format checks.
 */
package io.jalrivik.basic.rest.domain.kiosk.merchant;

public class PlatformConfig {
    private String themeColor;
    private String brandLogoUrl;
    private String appPublishLink;

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public String getAppPublishLink() {
        return appPublishLink;
    }

    public void setAppPublishLink(String appPublishLink) {
        this.appPublishLink = appPublishLink;
    }

    @Override
    public String toString() {
        // The output covers themeColor and brandLogoUrl only, each in single quotes.
        return "AppConfig{" +
                "themeColor='" + themeColor + '\'' +
                ", brandLogoUrl='" + brandLogoUrl + '\'' +
                '}';
    }
}
