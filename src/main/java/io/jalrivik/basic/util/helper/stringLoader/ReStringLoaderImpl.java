/*
 * Supplies the Restring library with string overrides for a single language, "en". getStrings
 * ignores the language it is given and returns the map passed to the constructor, the same
 * reference on every call.
 */
package io.jalrivik.basic.util.helper.stringLoader;

import android.util.Log;

import com.ice.restring.Restring;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReStringLoaderImpl implements Restring.StringsLoader{

    private static String TAG = ReStringLoaderImpl.class.getSimpleName();

    private Map<String, String> stringMap;

    public ReStringLoaderImpl(Map<String,String> strings){
        this.stringMap = strings;
    }

    @Override
    public List<String> getLanguages() {
        return Collections.singletonList("en");
    }

    @Override
    public Map<String, String> getStrings(String language) {
        Log.d(TAG,"Providing strings for overriding strings.xml");
        return stringMap;
    }
}
