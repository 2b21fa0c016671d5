package io.jalrivik.basic.util;

public class StringUtils {

    /**
     * True for null or a zero-length string. A string of spaces counts as not empty.
     */
    public static boolean isEmpty(String string) {
        return (string == null || string.isEmpty());
    }
}
