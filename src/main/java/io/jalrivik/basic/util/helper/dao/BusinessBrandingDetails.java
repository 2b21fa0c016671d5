/*
 * Mutable holder for a business's branding: URLs for the brand logo, the icon image and the
 * starter-screen background, plus a theme color string. Each field has a plain getter and setter
 * with no validation or defaults, so unset fields read as null.
 */
package io.jalrivik.basic.util.helper.dao;

public class BusinessBrandingDetails {
    private String brandLogoUrl;
    private String iconImageUrl;
    private String starterScreenBackgroundUrl;
    private String themeColor;

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getStarterScreenBackgroundUrl() {
        return starterScreenBackgroundUrl;
    }

    public void setStarterScreenBackgroundUrl(String starterScreenBackgroundUrl) {
        this.starterScreenBackgroundUrl = starterScreenBackgroundUrl;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }
}
