/*
 * Checks connection settings: an IPv4 or IPv6 address string through Commons Validator, and a port
 * number, which passes whenever it is above zero.
 */
package io.jalrivik.terminal.paymentsdk.util;

import org.apache.commons.validator.routines.InetAddressValidator;

public class ValidatorUtil {

    private static final InetAddressValidator inetAddressValidator = InetAddressValidator.getInstance();

    public static boolean isIpAddressValid(String ipAddress) {
        return inetAddressValidator.isValid(ipAddress);
    }

    public static boolean isPortValid(int port) {
        return port > 0;
    }

}
