/*
 * Serializable settings object that extends KitchenPrepTime with a business id, an enabled flag,
 * nested banner styles, a text map and an accepted-order limit. Two static nested classes form the
 * style tree: KitchenPreparationEstimationStyles holds one KitchenPreparationEstimationStyle for
 * the kiosk, and that style holds two colour strings. Each of the three classes overrides toString
 * to print its own fields, and the outer toString nests the inner output through concatenation.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;
import java.util.HashMap;

public class KitchenPreparationEstimationConfig extends KitchenPrepTime implements Serializable {
    private String businessId;
    /**
     * Has a getter, isEnabled, but no setter. The constructor sets it to false, which is also the
     * Java default for a boolean field.
     */
    private boolean isEnabled;

    private KitchenPreparationEstimationStyles styles;
    private HashMap<String,String> text;

    /**
     * Plain int, so it reads 0 until setAcceptedOrderLimit is called.
     */
    private int acceptedOrderLimit;


    /**
     * The implicit super() call to KitchenPrepTime runs before isEnabled is set.
     */
    public KitchenPreparationEstimationConfig() {
        this.isEnabled = false;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public KitchenPreparationEstimationStyles getStyles() {
        return styles;
    }

    public void setStyles(KitchenPreparationEstimationStyles styles) {
        this.styles = styles;
    }



    public HashMap<String, String> getText() {
        return text;
    }

    public void setText(HashMap<String, String> text) {
        this.text = text;
    }

    public int getAcceptedOrderLimit() {
        return acceptedOrderLimit;
    }

    public void setAcceptedOrderLimit(int acceptedOrderLimit) {
        this.acceptedOrderLimit = acceptedOrderLimit;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public String toString() {
        // Calls toString on styles, which in turn prints the kiosk style, so one call shows the
        // whole tree. A null styles or text prints as the word null.
        return "KitchenPreparationEstimationConfig{" +
                "businessId='" + businessId + '\'' +
                ", styles=" + styles +
                ", text=" + text +
                ", acceptedOrderLimit=" + acceptedOrderLimit +
                ", isEnabled=" + isEnabled +
                '}';
    }

    /**
     * Implements Serializable because it is reachable from the outer config. A non-serializable
     * object in that graph would make serializing the config fail with NotSerializableException.
     */
    public static class KitchenPreparationEstimationStyles implements Serializable{
        private KitchenPreparationEstimationStyle kiosk;


        public KitchenPreparationEstimationStyles() {
        }

        public KitchenPreparationEstimationStyle getKiosk() {
            return kiosk;
        }

        public void setKiosk(KitchenPreparationEstimationStyle kiosk) {
            this.kiosk = kiosk;
        }

        @Override
        public String toString() {
            return "KitchenPreparationEstimationStyles{" +
                    "kiosk=" + kiosk +
                    '}';
        }
    }

    /**
     * Leaf of the style tree holding two colour strings with no format check. Both print
     * single-quoted in toString.
     */
    public static class KitchenPreparationEstimationStyle implements Serializable{
        private String bannerBgColor;
        private String bannerTextColor;

        public KitchenPreparationEstimationStyle() {
        }

        public String getBannerBgColor() {
            return bannerBgColor;
        }

        public void setBannerBgColor(String bannerBgColor) {
            this.bannerBgColor = bannerBgColor;
        }

        public String getBannerTextColor() {
            return bannerTextColor;
        }

        public void setBannerTextColor(String bannerTextColor) {
            this.bannerTextColor = bannerTextColor;
        }

        @Override
        public String toString() {
            return "KitchenPreparationEstimationStyle{" +
                    "bannerBgColor='" + bannerBgColor + '\'' +
                    ", bannerTextColor='" + bannerTextColor + '\'' +
                    '}';
        }
    }
}
