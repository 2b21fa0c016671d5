/*
 * Mutable description of one payment provider: a provider name, one additional-info string, and a
 * map of extra provider details. All three fields start null. The map getter returns the stored
 * map itself, so edits made through it change this object.
 */
package io.jalrivik.basic.rest.domain;

import java.util.Map;

public class PaymentProviders {
    private String paymentProvider;
    private String additionalInfo;
    private Map<String,String> providerAdditionalInfo;

    public PaymentProviders() {
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Map<String, String> getProviderAdditionalInfo() {
        return providerAdditionalInfo;
    }

    public void setProviderAdditionalInfo(Map<String, String> providerAdditionalInfo) {
        this.providerAdditionalInfo = providerAdditionalInfo;
    }
}
