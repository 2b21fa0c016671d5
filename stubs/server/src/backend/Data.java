// Stand-in for the app's REST backend (not the real service): the data file, read once at start,
// and what the calls so far changed, kept in memory only.
package backend;

import com.google.gson.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * The data file's tree (merchants, businesses, stores, catalogues, customers, devices, images) plus
 * the sessions, purchases and reservations made since the start. Callers hold its lock.
 */
final class Data {

    /** A recorded purchase: its store, when it was placed and its CheckoutResponse JSON. */
    static final class Purchase {
        final String storeId;
        final long placedAt;
        final JsonObject body;

        Purchase(String storeId, long placedAt, JsonObject body) {
            this.storeId = storeId;
            this.placedAt = placedAt;
            this.body = body;
        }
    }

    final JsonObject root;
    /** When the data was loaded, in whole seconds: the version date of catalogues and strings. */
    final long loadedAt = System.currentTimeMillis() / 1000 * 1000;
    final Map<String, JsonObject> merchantSessions = new HashMap<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    final Map<String, Integer> orderNumbers = new HashMap<>();
    final Map<String, JsonObject> promoReservations = new HashMap<>();
    final Map<String, String> terminalOutcomes = new HashMap<>();
    final List<BackendServer.Sent> mails = new ArrayList<>();
    final List<BackendServer.Sent> prints = new ArrayList<>();

    Data(Path file) throws IOException {
        root = load(file);
    }

    /**
     * Reads a data file. One with "extends" (a path found from its own folder or a folder above it)
     * is that file with this one's top-level keys replaced and its "businessChanges" {id: {field:
     * value}} and "storeChanges" {storeId: {info field: value}} applied, so test data can differ
     * from the shipped data in a few lines.
     */
    private static JsonObject load(Path file) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        String base = Json.s(data, "extends");
        if (base == null) return data;
        Path dir = file.toAbsolutePath().getParent();
        while (dir != null && !Files.exists(dir.resolve(base))) dir = dir.getParent();
        JsonObject root = load(dir == null ? Paths.get(base) : dir.resolve(base));
        JsonObject changes = Json.ob(data, "businessChanges");
        for (String key : data.keySet()) if (!key.equals("extends") && !key.endsWith("Changes")) root.add(key, data.get(key));
        for (String id : changes == null ? Collections.<String>emptySet() : changes.keySet()) {
            JsonObject business = Json.find(Json.a(root, "businesses"), "businessId", id);
            for (String field : changes.getAsJsonObject(id).keySet()) business.add(field, changes.getAsJsonObject(id).get(field));
        }
        JsonObject storeChanges = Json.ob(data, "storeChanges");
        for (String id : storeChanges == null ? Collections.<String>emptySet() : storeChanges.keySet()) {
            JsonObject info = Json.ob(Json.ob(Json.ob(root, "stores"), id), "info");
            for (String field : storeChanges.getAsJsonObject(id).keySet()) info.add(field, storeChanges.getAsJsonObject(id).get(field));
        }
        return root;
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    }

    static Http.ApiError notFound(String what) {
        return new Http.ApiError(404, "E2101", what + " not found");
    }

    JsonArray list(String name) {
        return Json.a(root, name);
    }

    /** A merchant-level (parent) business. */
    JsonObject business(String id) {
        JsonObject b = Json.find(list("businesses"), "businessId", id);
        if (b == null) throw notFound("Business " + id);
        return b;
    }

    /** The parent business whose stores include this store (a parent is its own first store). */
    JsonObject parentOf(String storeId) {
        for (JsonObject b : Json.objs(list("businesses"))) {
            if (Json.strs(Json.a(b, "stores")).contains(storeId)) return b;
        }
        throw notFound("Business " + storeId);
    }

    JsonObject store(String storeId) {
        JsonObject s = Json.ob(Json.ob(root, "stores"), storeId);
        if (s == null) throw notFound("Store " + storeId);
        return s;
    }

    JsonObject info(String storeId) {
        return Json.ob(store(storeId), "info");
    }

    JsonObject catalogue(String storeId) {
        JsonObject c = Json.ob(Json.ob(root, "catalogues"), Json.s(store(storeId), "catalogue"));
        if (c == null) throw notFound("Catalogue of " + storeId);
        return c;
    }

    /** A product of the store's catalogue by its id, also in the app's "business_product" form. */
    JsonObject product(String storeId, String productId) {
        for (JsonObject p : Json.objs(Json.a(catalogue(storeId), "products"))) {
            String id = Json.s(p, "productId");
            if (id.equals(productId) || productId != null && productId.endsWith("_" + id)) return p;
        }
        return null;
    }

    /** The merchant of a "Bearer" session token from /merchants/login. */
    JsonObject merchant(Http.Req r) {
        JsonObject m = merchantSessions.get(r.bearer());
        if (m == null) throw new Http.ApiError(401, "E1001", "Authentication failed, please sign in again");
        return m;
    }

    /** The kiosk device of a "Bearer" device token; with a store id, the device must belong to it. */
    JsonObject device(Http.Req r, String storeId) {
        JsonObject d = Json.find(list("devices"), "deviceToken", r.bearer());
        if (d == null || storeId != null && !Json.s(parentOf(storeId), "businessId").equals(Json.s(d, "businessId"))) {
            throw new Http.ApiError(401, "E1001", "Device authentication failed");
        }
        return d;
    }

    /** The device registered to the store's parent business whose key (e.g. "deviceId") is the value, or null. */
    JsonObject deviceBy(String storeId, String key, String value) {
        String parent = Json.s(parentOf(storeId), "businessId");
        for (JsonObject d : Json.objs(list("devices"))) {
            if (parent.equals(Json.s(d, "businessId")) && value != null && value.equals(Json.s(d, key))) return d;
        }
        return null;
    }

    Purchase purchase(String transactionId, String storeId) {
        Purchase p = purchases.get(transactionId);
        if (p == null || !Json.s(parentOf(p.storeId), "businessId").equals(Json.s(parentOf(storeId), "businessId"))) {
            throw new Http.ApiError(404, "E2001", "Purchase " + transactionId + " not found");
        }
        return p;
    }

    /** The customer with this mobile number ("+" and digits), made on first use when create is set. */
    JsonObject customer(String mobileNumber, boolean create) {
        JsonObject c = Json.find(list("customers"), "mobileNumber", mobileNumber);
        if (c == null && create) {
            c = Json.o("mobileNumber", mobileNumber, "stampCards", new JsonArray());
            list("customers").add(c);
        }
        return c;
    }

    /** "+" and 8 to 15 digits; a leading 0 is replaced by the business's calling code. */
    static String msisdn(String raw, JsonObject business) {
        if (raw == null) return null;
        String digits = raw.replaceAll("[^0-9]", "");
        if (!raw.trim().startsWith("+") && digits.startsWith("0")) {
            digits = Json.s(business, "callingCode") + digits.substring(1);
        }
        return digits.length() < 8 || digits.length() > 15 ? null : "+" + digits;
    }
}
