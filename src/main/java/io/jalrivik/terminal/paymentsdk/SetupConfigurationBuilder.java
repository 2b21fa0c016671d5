/*
 * Fluent builder that collects the three setup values; build() performs no validation, so any
 * setter not called leaves its field null in the resulting SetupConfiguration.
 */
package io.jalrivik.terminal.paymentsdk;

public class SetupConfigurationBuilder {

    private String businessId;

    private String deviceId;

    private TerminalType terminalType;

    public SetupConfigurationBuilder setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }

    public SetupConfigurationBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SetupConfigurationBuilder setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    /**
     * Each call creates a new configuration, so the builder can be reused after further setter
     * calls.
     */
    public SetupConfiguration build() {
        return new SetupConfiguration(this.businessId, this.deviceId, this.terminalType);
    }

}
