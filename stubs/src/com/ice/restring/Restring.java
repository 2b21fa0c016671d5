// Stand-in for Restring (com.ice.restring), written for this project: only the loader interface
// the app implements. Not the real library.
package com.ice.restring;

import java.util.List;
import java.util.Map;

/**
 * Replaces string resources at run time with strings from a loader.
 */
public class Restring {

    private Restring() {
    }

    /**
     * Supplies the replacement strings, by resource name, for each language it names.
     */
    public interface StringsLoader {

        List<String> getLanguages();

        Map<String, String> getStrings(String language);
    }
}
