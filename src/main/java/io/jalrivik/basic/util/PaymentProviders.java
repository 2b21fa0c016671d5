/*
 * Maps each payment provider constant to a lowercase string id and back. The static block fills a
 * shared id-to-constant map once when the enum loads, after all constants exist, and get reads
 * from that map.
 */
package io.jalrivik.basic.util;

import java.util.HashMap;
import java.util.Map;

public enum  PaymentProviders {

    PAYCORP("paycorp"),
    NMI("nmi"),
    TAP_CASS("tap-cas"),
    IPG_PAYMENT("ipg-payment"),
    CREDIT_CALL("creditcall"),
    APRIVA("apriva"),
    JALRIVIK_PGW("jalrivik-pgw"),
    KIOSK_PAY_NOW("kiosk-pay-now"),
    TERMINAL_PGW("terminal-pgw");


    private static final Map<String, PaymentProviders> providers = new HashMap<>();

    private final String id;

    PaymentProviders(String id) {
        this.id = id;
    }

    static {
        for (PaymentProviders provider : values()) {
            providers.put(provider.getId(), provider);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Exact, case-sensitive lookup; an unknown or null id returns null rather than throwing.
     */
    public static PaymentProviders get(String id) {
        return providers.get(id);
    }

}
