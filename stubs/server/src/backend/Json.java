// Stand-in for the app's REST backend (not the real service): helpers for the Gson trees it keeps
// its data in.
package backend;

import com.google.gson.*;

import java.util.*;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double d(JsonObject o, String key, double def) {
        String s = s(o, key);
        if (s == null || s.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean b(JsonObject o, String key, boolean def) {
        String s = s(o, key);
        return s == null ? def : Boolean.parseBoolean(s);
    }

    /** The object member, or null. */
    static JsonObject ob(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The array member; a missing one is added empty, so callers may append to it. */
    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        o.add(key, a);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    static List<String> strs(JsonArray a) {
        List<String> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) list.add(e.getAsString());
        return list;
    }

    /** The first object of the list whose key equals the value. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objs(a)) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    /** Sets the default where the key is missing. */
    static void def(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) o.add(key, tree(value));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
