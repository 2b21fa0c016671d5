// Stand-in for the app's REST backend (not the real service): store details, contact info, string
// overrides, branding images, the catalogue and the kitchen preparation estimate.
package backend;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.*;
import java.util.*;

/**
 * Business and catalogue endpoints. Store details refuse while the merchant's subscription is
 * unpaid (E2103) or the business is suspended (E2110), as the data file says.
 */
final class StoreApi {

    private final Data data;

    StoreApi(BackendServer s) {
        data = s.data;
        s.route("GET", "/business/kiosk/android/messages/(.+)_strings\\.xml", this::strings);
        s.route("GET", "/business/kiosk/([^/]+)/kitchenPreparationEstimate", this::kitchenEstimate);
        s.route("GET", "/business/([^/]+)/stores/details", this::storeDetails);
        s.route("GET", "/business/([^/]+)/info", r -> info(r, r.p(1)));
        s.route("GET", "/business/([^/]+)/catalogue", this::catalogue);
        s.route("GET", "/images/([^/]+)", this::image);
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    /** True when the request's If-Modified-Since is not older than the data. */
    private boolean unchangedSince(Http.Req r) {
        String since = r.header("If-Modified-Since");
        try {
            return since != null && !since.trim().isEmpty() && httpDate().parse(since).getTime() >= data.loadedAt;
        } catch (ParseException e) {
            return false;
        }
    }

    /** BusinessInfoResponse of a store: its record with ids, status, plugins and server URLs filled in. */
    JsonObject info(Http.Req r, String storeId) {
        JsonObject parent = data.parentOf(storeId);
        String text = data.info(storeId).toString().replace("${server}", r.baseUrl());
        JsonObject info = new JsonParser().parse(text).getAsJsonObject();
        info.addProperty("businessId", storeId);
        info.addProperty("parentBusinessId", Json.s(parent, "businessId"));
        info.addProperty("businessStatus", Json.b(parent, "suspended", false) ? "SUSPENDED" : "ACTIVE");
        JsonArray plugins = new JsonArray();
        for (String id : Json.strs(Json.a(parent, "plugins"))) plugins.add(Json.o("id", id));
        info.add("pluginSummary", plugins);
        return info;
    }

    private Object storeDetails(Http.Req r) {
        String id = r.p(1);
        if (r.header("Authorization") != null) data.device(r, id);
        JsonObject b = data.business(id);
        if (Json.b(b, "suspended", false)) throw new Http.ApiError(403, "E2110", "This business is suspended");
        if (!Json.b(b, "subscriptionPaid", false)) throw new Http.ApiError(403, "E2103", "The subscription of this business has expired");
        JsonArray stores = new JsonArray();
        for (String storeId : Json.strs(Json.a(b, "stores"))) stores.add(info(r, storeId));
        return Json.o("businessSummary", info(r, id), "preferredBusiness", stores.get(0), "storedSummaries", stores);
    }

    /** The business's string overrides as <configuration><string key value/></configuration>. */
    private Object strings(Http.Req r) {
        String id = r.p(1);
        if (r.header("Authorization") != null) data.device(r, id);
        JsonObject strings = Json.ob(data.business(id), "strings");
        if (strings == null || strings.size() == 0) throw new Http.ApiError(404, "E2101", "No string overrides for " + id);
        // The HTTP server adds the Date header that the app sends back as If-Modified-Since.
        if (unchangedSince(r)) return new Http.Reply(304, null, null);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configuration>\n");
        for (String key : strings.keySet()) {
            xml.append("  <string key=\"").append(xmlEscape(key)).append("\" value=\"").append(xmlEscape(Json.s(strings, key))).append("\"/>\n");
        }
        return new Http.Reply(200, "application/xml; charset=utf-8", xml.append("</configuration>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A placeholder PNG: a square of one colour, as the data file's "images" entry gives. */
    private Object image(Http.Req r) throws IOException {
        JsonObject spec = Json.ob(Json.ob(data.root, "images"), r.p(1));
        if (spec == null) throw new Http.ApiError(404, "E0404", "No image " + r.p(1));
        int size = (int) Json.d(spec, "size", 64);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(Json.s(spec, "color")));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Http.Reply(200, "image/png", png.toByteArray());
    }

    /** BusinessCategoryAll of a store, or 204 when If-Modified-Since is not older than the data. */
    private Object catalogue(Http.Req r) {
        String storeId = r.p(1);
        JsonObject cat = data.catalogue(storeId);
        if (unchangedSince(r)) return null;
        JsonObject info = data.info(storeId);
        JsonArray categories = new JsonArray();
        for (JsonObject c : Json.objs(Json.a(cat, "categories"))) {
            JsonArray full = new JsonArray();
            for (JsonObject p : Json.objs(Json.a(cat, "products"))) {
                if (Json.strs(Json.a(p, "categories")).contains(Json.s(c, "categoryId"))) {
                    full.add(Json.o("productSummary", summary(p, storeId, info), "product", product(p, storeId, info)));
                }
            }
            JsonObject category = c.deepCopy();
            category.addProperty("categoryId", storeId + "_" + Json.s(c, "categoryId"));
            if (c.has("parentCategoryId")) category.addProperty("parentCategoryId", storeId + "_" + Json.s(c, "parentCategoryId"));
            Json.def(category, "activeForKiosk", true);
            Json.def(category, "activeForOrderAhead", true);
            categories.add(Json.o("category", category, "productsFullDetails", full));
        }
        JsonArray tags = new JsonArray();
        for (JsonObject t : Json.objs(Json.a(cat, "tags"))) {
            JsonObject tag = t.deepCopy();
            tag.addProperty("productTagId", storeId + "_" + Json.s(t, "productTagId"));
            tag.addProperty("businessId", storeId);
            Json.def(tag, "additionalInfo", new JsonArray());
            tags.add(tag);
        }
        JsonObject all = Json.o("businessId", storeId, "lastSyncDate", httpDate().format(new Date(data.loadedAt)),
                "categories", categories, "productTags", tags);
        // product and category images may be served here too
        return new JsonParser().parse(all.toString().replace("${server}", r.baseUrl()));
    }

    private static JsonObject price(String id, double amount, JsonObject currency) {
        return Json.o("id", id, "amount", amount, "currency", currency);
    }

    private static JsonObject summary(JsonObject p, String storeId, JsonObject info) {
        double low = Double.MAX_VALUE, high = 0;
        for (JsonObject v : Json.objs(Json.a(Json.ob(p, "variants"), "types"))) {
            low = Math.min(low, Json.d(v, "price", 0));
            high = Math.max(high, Json.d(v, "price", 0));
        }
        String id = storeId + "_" + Json.s(p, "productId");
        return Json.o("productId", id, "name", Json.s(p, "name"), "description", Json.s(p, "description"),
                "businessId", storeId, "categories", storeIds(storeId, Json.a(p, "categories")), "rating", 0, "image", Json.s(p, "image"),
                "thumbImage", Json.s(p, "image"), "comments", 0, "taxPercentage", Json.d(p, "taxPercentage", Json.d(info, "taxPercentage", 0)),
                "tags", storeIds(storeId, Json.a(p, "tags")), "links", new JsonArray(), "price", Json.o("id", id, "lowest", low, "highest", high));
    }

    /** Ids as the store's own ("BIZ_1001_P_LATTE"): every store has its own products, categories and tags. */
    private static JsonArray storeIds(String storeId, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (String id : Json.strs(ids)) out.add(storeId + "_" + id);
        return out;
    }

    /** ProductCache JSON of a catalogue product, with price objects and the flags the app reads. */
    static JsonObject product(JsonObject source, String storeId, JsonObject info) {
        JsonObject p = source.deepCopy();
        JsonObject currency = Json.ob(info, "currency");
        String id = Json.s(p, "productId");
        p.addProperty("productId", storeId + "_" + id);
        p.addProperty("businessId", storeId);
        for (String key : new String[]{"categories", "tags", "images", "thumbImages", "addOns", "additionalInfo"}) Json.a(p, key);
        p.add("categories", storeIds(storeId, Json.a(p, "categories")));
        p.add("tags", storeIds(storeId, Json.a(p, "tags")));
        for (String key : new String[]{"deliverable", "activeForKiosk", "activeForOrderAhead", "isVisible"}) Json.def(p, key, true);
        Json.def(p, "rating", 0);
        Json.def(p, "comments", 0);
        Json.def(p, "taxPercentage", Json.d(info, "taxPercentage", 0));
        for (JsonObject v : Json.objs(Json.a(Json.ob(p, "variants"), "types"))) {
            v.add("price", price(Json.s(v, "sku"), Json.d(v, "price", 0), currency));
            v.remove("stock");
            Json.def(v, "isVisible", true);
            Json.a(v, "durationGroupPrices");
            Json.a(v, "disabledGroups");
        }
        for (JsonObject addOn : Json.objs(Json.a(p, "addOns"))) {
            Json.def(addOn, "maxSelectionsAllowed", 1);
            Json.def(addOn, "mandatory", false);
            for (JsonObject type : Json.objs(Json.a(addOn, "types"))) {
                for (JsonObject sub : Json.objs(Json.a(type, "subTypes"))) {
                    sub.add("price", price(id + "_" + Json.s(sub, "sku"), Json.d(sub, "price", 0), currency));
                    Json.def(sub, "defaultSelection", false);
                }
            }
        }
        return p;
    }

    /** Minutes per order from the store's record times its open orders (placed recently, not done). */
    private Object kitchenEstimate(Http.Req r) {
        String storeId = r.p(1);
        data.device(r, storeId);
        JsonObject kitchen = Json.ob(data.store(storeId), "kitchen");
        long since = System.currentTimeMillis() - (long) (Json.d(kitchen, "openOrderMinutes", 60) * 60000);
        int open = 0;
        for (Data.Purchase p : data.purchases.values()) {
            String status = Json.s(p.body, "purchaseStatus");
            if (p.storeId.equals(storeId) && p.placedAt >= since && ("PENDING".equals(status) || "ACCEPTED".equals(status))) open++;
        }
        return Json.o("estimatedTimeInMinutes", (int) Math.round(open * Json.d(kitchen, "minutesPerOrder", 0)));
    }
}
