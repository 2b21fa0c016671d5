/*
 * Storefront settings: one boolean flag, false by default, and a list of string-to-string maps
 * that stays null until setConfigs runs. The getter returns the stored list itself, not a copy.
 */
package io.jalrivik.basic.rest.domain;

import java.util.HashMap;
import java.util.List;

public class StoreFrontConfigurations {
    private boolean showTaxInclusiveProductPrices;
    private List<HashMap<String,String>> configs;

    public boolean isShowTaxInclusiveProductPrices() {
        return showTaxInclusiveProductPrices;
    }

    public void setShowTaxInclusiveProductPrices(boolean showTaxInclusiveProductPrices) {
        this.showTaxInclusiveProductPrices = showTaxInclusiveProductPrices;
    }

    public List<HashMap<String, String>> getConfigs() {
        return configs;
    }

    public void setConfigs(List<HashMap<String, String>> configs) {
        this.configs = configs;
    }
}
