// Stand-in for the app's REST backend (not the real service): cart quotes, checkout, recorded
// purchases, promo code reservations, receipt e-mails and cloud print requests.
package backend;

import com.google.gson.*;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/**
 * Prices a cart from the store's catalogue and rates: variant price times quantity plus add-ons,
 * less the store discount and the reserved promo, plus service charge, tax, delivery and tip.
 */
final class OrderApi {

    private final Data data;
    private final RewardApi rewards;

    OrderApi(BackendServer s, RewardApi rewards) {
        data = s.data;
        this.rewards = rewards;
        s.route("POST", "/business/([^/]+)/purchases/quote", r -> {
            data.device(r, r.p(1));
            return quote(r.p(1), r.json());
        });
        s.route("POST", "/business/([^/]+)/purchases/mail", r -> send(r, data.mails, true));
        s.route("POST", "/business/([^/]+)/purchases/cloudPrint", r -> send(r, data.prints, false));
        s.route("POST", "/business/([^/]+)/purchases", this::checkout);
        s.route("DELETE", "/business/([^/]+)/purchases/([^/]+)", this::delete);
        s.route("POST", "/business/([^/]+)/promotions/reserve", this::reservePromo);
        s.route("DELETE", "/business/([^/]+)/promotions/reserve/([^/]+)", this::rollbackPromo);
    }

    private Data.Purchase purchase(Http.Req r, String storeId, String transactionId) {
        data.device(r, storeId);
        return data.purchase(transactionId, storeId);
    }

    /** The variant, add-on or other entry whose sku is the id, also in the app's prefixed form. */
    private static JsonObject bySku(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            String sku = Json.s(o, "sku");
            if (id != null && (id.equals(sku) || id.endsWith("_" + sku))) return o;
        }
        return null;
    }

    /** CartQuoteResponse JSON for the request's purchases in this store. */
    private JsonObject quote(String storeId, JsonObject req) {
        JsonObject info = data.info(storeId);
        JsonArray entries = new JsonArray();
        Map<String, Integer> wanted = new HashMap<>();
        double sub = 0;
        for (JsonObject item : Json.objs(Json.a(req, "purchases"))) {
            String pid = Json.s(item, "productId"), vid = Json.s(item, "variantId");
            int qty = (int) Json.d(item, "quantity", 1);
            JsonObject p = data.product(storeId, pid);
            if (p == null) throw new Http.ApiError(400, "E3001", "Product not found").with(pid, null);
            if (!Json.b(p, "activeForKiosk", true)) throw new Http.ApiError(400, "E3004", "Product not available").with(pid, null);
            JsonObject v = bySku(Json.objs(Json.a(Json.ob(p, "variants"), "types")), vid);
            if (v == null) throw new Http.ApiError(400, "E3002", "Product variant not found").with(pid + "|" + vid, null);
            String key = Json.s(p, "productId") + "|" + Json.s(v, "sku");
            wanted.merge(key, qty, Integer::sum);
            if (v.has("stock") && wanted.get(key) > Json.d(v, "stock", 0)) {
                throw new Http.ApiError(400, "E3006", "Not enough stock").with(pid + "|" + vid, "PRODUCT_STOCK_INSUFFICIENT");
            }
            double unit = Json.d(v, "price", 0);
            JsonArray addOns = new JsonArray();
            List<JsonObject> chosenGroups = new ArrayList<>();
            for (String aid : Json.strs(Json.a(item, "addOnSubTypeIds"))) {
                JsonObject hit = null;
                for (JsonObject group : Json.objs(Json.a(p, "addOns"))) {
                    for (JsonObject type : Json.objs(Json.a(group, "types"))) {
                        JsonObject s = bySku(Json.objs(Json.a(type, "subTypes")), aid);
                        if (s != null && hit == null) {
                            hit = Json.o("addOnName", Json.s(group, "name"), "addOnTypeName", Json.s(type, "name"),
                                    "addOnSubTypeName", Json.s(s, "name"), "addOnSubTypeDisplaySku", Json.s(s, "sku"),
                                    "addOnSubTypeId", aid, "addOnPrice", Json.d(s, "price", 0));
                            chosenGroups.add(group);
                        }
                    }
                }
                if (hit == null) throw new Http.ApiError(400, "E3003", "Add-on not found").with(pid + "|" + aid, null);
                unit += Json.d(hit, "addOnPrice", 0);
                addOns.add(hit);
            }
            for (JsonObject group : Json.objs(Json.a(p, "addOns"))) {
                if (Json.b(group, "mandatory", false) && !chosenGroups.contains(group)) {
                    throw new Http.ApiError(400, "E3003", "Add-on " + Json.s(group, "name") + " is required").with(pid, null);
                }
            }
            sub += unit * qty;
            entries.add(Json.o("lineItemId", "LI-" + (entries.size() + 1), "productId", pid, "variantId", vid,
                    "productName", Json.s(p, "name"), "variantName", Json.s(v, "name"), "variantDisplayId", Json.s(v, "sku"),
                    "variantPrice", Json.d(v, "price", 0), "itemPrice", Json.money(unit), "taxExclusivePrice", Json.money(unit),
                    "count", qty, "rewardItem", false, "addOns", addOns));
        }
        double promo = 0, promoPercentage = 0;
        String reservation = Json.s(req, "promoReservationId");
        if (reservation != null && !reservation.isEmpty()) {
            JsonObject code = reservedPromo(storeId, reservation);
            promo = promoDiscount(code, Json.objs(entries));
            promoPercentage = Json.d(code, "percentage", 0);
        }
        double deliveryCharge = 0;
        if ("DELIVER".equals(Json.s(req, "collectionMethod"))) {
            String area = Json.s(Json.ob(req, "deliveryInfo"), "deliveryArea");
            JsonObject hit = null, settings = Json.ob(info, "deliverySettings");
            for (JsonObject a : Json.objs(settings == null ? null : settings.getAsJsonArray("deliverySupportedAreas"))) {
                if (area != null && (area.equals(Json.s(a, "deliveryAreaId")) || area.equalsIgnoreCase(Json.s(a, "locality")))) hit = a;
            }
            if (hit == null) throw new Http.ApiError(400, "E4001", "Delivery area not found");
            deliveryCharge = Json.d(hit, "deliveryCharge", 0);
        }
        double discountPct = Json.d(info, "discountPercentage", 0), servicePct = Json.d(info, "serviceChargePercentage", 0);
        double taxPct = Json.d(info, "taxPercentage", 0), tip = Json.d(req, "tipAmount", 0);
        double discount = Json.money(sub * discountPct / 100);
        double net = Math.max(0, sub - discount - promo);
        double service = Json.money(net * servicePct / 100);
        double tax = Json.money((net + service) * taxPct / 100);
        JsonObject q = Json.o("purchaseEntries", entries, "subTotalAmount", Json.money(sub),
                "taxExclusiveSubTotalAmount", Json.money(sub), "taxInclusiveSubTotalAmount", Json.money(sub * (1 + taxPct / 100)),
                "discount", Json.o("amount", discount, "percentage", discountPct),
                "promo", Json.o("amount", Json.money(promo), "percentage", promoPercentage),
                "serviceCharge", Json.o("amount", service, "percentage", servicePct),
                "tax", Json.o("amount", tax, "percentage", taxPct, "taxTypes", "BUSINESS_TAX_ONLY"),
                "deliveryCharge", Json.o("amount", String.valueOf(Json.money(deliveryCharge))),
                "tip", Json.o("amount", Json.money(tip)),
                "totalProductDiscountAmount", 0,
                "totalAmount", Json.money(net + service + tax + deliveryCharge + tip),
                "currency", Json.ob(info, "currency"));
        for (String key : new String[]{"collectionMethod", "paymentMethod", "externalTransactionId", "additionalComments",
                "collectionInfo", "deliveryInfo", "additionalInfo"}) {
            if (req.has(key)) q.add(key, req.get(key));
        }
        // A purchase is always picked up or delivered; a request that names neither is a pick-up.
        Json.def(q, "collectionMethod", "PICK_UP");
        JsonArray dynamic = new JsonArray();
        JsonObject fields = Json.ob(req, "dynamicFields");
        if (fields != null) for (String k : fields.keySet()) dynamic.add(Json.o("key", k, "value", fields.get(k)));
        q.add("dynamicEntries", dynamic);
        return q;
    }

    /** Records the purchase with the next order number of the store and a new transaction id. */
    private Object checkout(Http.Req r) {
        String storeId = r.p(1);
        data.device(r, storeId);
        JsonObject req = r.json();
        JsonObject q = quote(storeId, req);
        for (JsonObject e : Json.objs(q.getAsJsonArray("purchaseEntries"))) {
            JsonObject p = data.product(storeId, Json.s(e, "productId"));
            JsonObject v = bySku(Json.objs(Json.a(Json.ob(p, "variants"), "types")), Json.s(e, "variantId"));
            if (v.has("stock")) v.addProperty("stock", Json.d(v, "stock", 0) - Json.d(e, "count", 0));
        }
        String reservation = Json.s(req, "promoReservationId");
        if (reservation != null && !reservation.isEmpty() && !Json.b(data.promoReservations.get(reservation), "used", false)) {
            // Counted once; a retried checkout (e.g. "pay at the counter" after a declined card) reuses it.
            JsonObject code = reservedPromo(storeId, reservation);
            code.addProperty("usedCount", (int) Json.d(code, "usedCount", 0) + 1);
            data.promoReservations.get(reservation).addProperty("used", true);
        }
        rewards.onCheckout(storeId, Json.strs(Json.a(req, "stampCardReservationIds")), r.header("X-Mobile-Number"));
        if (req.has("stampCardReservationIds")) q.add("stampCardReservationIds", req.get("stampCardReservationIds"));
        int number = data.orderNumbers.merge(storeId, 1, Integer::sum);
        String zone = Json.s(data.info(storeId), "timezoneId");
        q.addProperty("transactionId", Data.newId("TX"));
        q.addProperty("orderNumber", String.valueOf(number));
        q.addProperty("purchaseDate", ZonedDateTime.now(zone != null ? ZoneId.of(zone) : ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
        q.addProperty("purchaseStatus", "PENDING");
        q.addProperty("paymentStatus", "PENDING");
        q.add("payment", Json.o("paymentChannel", "KIOSK"));
        data.purchases.put(Json.s(q, "transactionId"), new Data.Purchase(storeId, System.currentTimeMillis(), q));
        return q;
    }

    private Object delete(Http.Req r) {
        Data.Purchase p = purchase(r, r.p(1), r.p(2));
        data.purchases.remove(r.p(2));
        p.body.addProperty("purchaseStatus", "REJECTED");
        return p.body;
    }

    /** Receipt text of a purchase, as mailed or printed. */
    static String receipt(Data.Purchase p, JsonObject info) {
        JsonObject b = p.body;
        String symbol = Json.s(Json.ob(b, "currency"), "symbol");
        StringBuilder t = new StringBuilder(Json.s(info, "businessName")).append("\nOrder #").append(Json.s(b, "orderNumber"))
                .append("  ").append(Json.s(b, "purchaseDate")).append('\n');
        for (JsonObject e : Json.objs(b.getAsJsonArray("purchaseEntries"))) {
            t.append(Json.s(e, "count")).append(" x ").append(Json.s(e, "productName")).append(" - ").append(Json.s(e, "variantName"))
                    .append(String.format(Locale.ROOT, "  %s%.2f%n", symbol, Json.d(e, "itemPrice", 0) * Json.d(e, "count", 0)));
        }
        return t.append(String.format(Locale.ROOT, "Total %s%.2f%n", symbol, Json.d(b, "totalAmount", 0))).toString();
    }

    /** Records a receipt e-mail (to the request's recipients) or a cloud print job for a purchase. */
    private Object send(Http.Req r, List<BackendServer.Sent> outbox, boolean mail) {
        JsonObject req = r.json();
        Data.Purchase p = purchase(r, r.p(1), Json.s(req, "transactionId"));
        String to = mail ? Json.s(req, "recipients") : null;
        if (mail && (to == null || !to.contains("@"))) throw new Http.ApiError(400, "E0400", "A recipient e-mail address is required");
        // Nothing is mailed or printed here: the receipt text is only added to the outbox list,
        // and the mail check requires only an "@" in the recipients.
        outbox.add(new BackendServer.Sent(r.p(1), Json.s(req, "transactionId"), to, receipt(p, data.info(p.storeId))));
        return new JsonObject();
    }

    /** The promo code of a reservation made for this store. */
    private JsonObject reservedPromo(String storeId, String reservationId) {
        JsonObject res = data.promoReservations.get(reservationId);
        if (res == null || !storeId.equals(Json.s(res, "storeId"))) {
            throw new Http.ApiError(400, "EAP0103", "Unknown promo reservation " + reservationId);
        }
        return Json.find(Json.a(data.parentOf(storeId), "promoCodes"), "code", Json.s(res, "code"));
    }

    /** Lines whose product the promo applies to (all products when it lists none). */
    private static List<JsonObject> promoLines(JsonObject promo, List<JsonObject> lines) {
        List<String> products = Json.strs(Json.a(promo, "productIds"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : lines) {
            String pid = String.valueOf(Json.s(l, "productId"));
            if (products.isEmpty() || products.stream().anyMatch(id -> pid.equals(id) || pid.endsWith("_" + id))) hits.add(l);
        }
        return hits;
    }

    /** Percentage of the matching lines, or a fixed amount capped at their total. */
    private static double promoDiscount(JsonObject promo, List<JsonObject> lines) {
        double base = 0;
        for (JsonObject l : promoLines(promo, lines)) base += Json.d(l, "taxExclusivePrice", 0) * Json.d(l, "count", 1);
        return Json.money(Math.min(base, base * Json.d(promo, "percentage", 0) / 100 + Json.d(promo, "amount", 0)));
    }

    private Object reservePromo(Http.Req r) {
        String storeId = r.p(1);
        data.device(r, storeId);
        JsonObject req = r.json();
        String code = Json.s(req, "promoCode") == null ? "" : Json.s(req, "promoCode").trim().toUpperCase();
        JsonObject promo = Json.find(Json.a(data.parentOf(storeId), "promoCodes"), "code", code);
        if (promo == null) throw new Http.ApiError(400, "EAP0103", "Invalid promo code");
        String expiry = Json.s(promo, "expiryDate");
        if (expiry != null && LocalDate.parse(expiry).isBefore(LocalDate.now())
                || Json.d(promo, "usedCount", 0) >= Json.d(promo, "maxUses", Double.MAX_VALUE)) {
            throw new Http.ApiError(400, "EAP0104", "This promo is no longer available");
        }
        List<JsonObject> hits = promoLines(promo, Json.objs(Json.a(req, "lineItems")));
        if (hits.isEmpty()) throw new Http.ApiError(400, "EAP0110", "Promo is not applicable for the ordered items");
        if (Json.d(req, "amount", 0) < Json.d(promo, "minAmount", 0)) {
            throw new Http.ApiError(400, "EAP0112", "Promo is not applicable for the order amount");
        }
        String id = Data.newId("PR");
        data.promoReservations.put(id, Json.o("code", code, "storeId", storeId, "used", false));
        JsonArray discounted = new JsonArray();
        for (JsonObject l : hits) {
            discounted.add(Json.o("itemId", Json.s(l, "itemId"), "productId", Json.s(l, "productId"), "variantId", Json.s(l, "variantId")));
        }
        return Json.o("transactionId", id, "discount", Json.o("discountedLineItems", discounted));
    }

    private Object rollbackPromo(Http.Req r) {
        data.device(r, r.p(1));
        JsonObject res = data.promoReservations.get(r.p(2));
        if (res == null || !r.p(1).equals(Json.s(res, "storeId")) || Json.b(res, "used", false)) {
            throw new Http.ApiError(404, "EAP0103", "Unknown promo reservation " + r.p(2));
        }
        data.promoReservations.remove(r.p(2));
        return null;
    }
}
