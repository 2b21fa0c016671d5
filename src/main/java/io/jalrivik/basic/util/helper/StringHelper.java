package io.jalrivik.basic.util.helper;

/**
 * Removes trailing whitespace only, keeping leading whitespace; null becomes an empty string.
 */
public class StringHelper {

    public static CharSequence trimTrailingWhitespace(CharSequence text) {
        if (text == null) {
            return "";
        }

        int i = text.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(text.charAt(i))) {
        }

        // If every character is whitespace, i ends at -1 and the result is empty.
        return text.subSequence(0, i + 1);
    }

}
