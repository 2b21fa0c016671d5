/*
 * Replaces each {name} placeholder in a text with its value from the map, using Commons Text's
 * StringSubstitutor; names missing from the map stay unchanged.
 */
package io.jalrivik.terminal.paymentsdk.util;

import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

public class ApiUtil {

    public static String replacePlaceholders(String text, Map<String, String> properties) {
        StringSubstitutor stringSubstitutor = new StringSubstitutor(properties, "{", "}");
        return stringSubstitutor.replace(text);
    }

}
