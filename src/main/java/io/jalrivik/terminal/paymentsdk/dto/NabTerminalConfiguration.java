/*
 * Holds a terminal's IP address and port, filled from JSON by the Google HTTP client through the
 * @Key fields, and offers them as a string map for filling URL placeholders.
 */
package io.jalrivik.terminal.paymentsdk.dto;

import com.google.api.client.util.Key;

import java.util.HashMap;
import java.util.Map;

public class NabTerminalConfiguration {
    @Key
    private String ipAddress;
    @Key
    private int port;

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    /**
     * The int port is turned into text, so an unset port gives "0" instead of a missing entry.
     */
    public Map<String, String> asMap() {
        return new HashMap<String, String>() {{
            put("ipAddress", ipAddress);
            put("port", String.valueOf(port));
        }};
    }
}
