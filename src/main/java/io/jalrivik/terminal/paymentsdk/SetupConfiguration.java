/*
 * Immutable holder for the business ID, device ID and terminal type chosen by the merchant app;
 * the package-private constructor means apps obtain it through SetupConfigurationBuilder.
 */
package io.jalrivik.terminal.paymentsdk;

import java.util.HashMap;
import java.util.Map;

public class SetupConfiguration {

    private String businessId;

    private String deviceId;

    private TerminalType terminalType;

    SetupConfiguration(String businessId, String deviceId, TerminalType terminalType) {
        this.businessId = businessId;
        this.deviceId = deviceId;
        this.terminalType = terminalType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    /**
     * Returns a fresh map on each call; terminalType must be set, since name() on a null type
     * throws NullPointerException.
     */
    public Map<String, String> asMap() {
        return new HashMap<String, String>() {{
            put("businessId", businessId);
            put("deviceId", deviceId);
            put("terminalType", terminalType.name());
        }};
    }
}
