// Stand-in for the app's REST backend (not the real service): kiosk customers and the stamp-card
// service (cards, campaigns, reward reservations).
package backend;

import com.google.gson.*;

import java.util.List;

/**
 * Customers are found or made by mobile number. Each checkout with a mobile number adds one stamp
 * to the customer's card of every campaign of the business; a card with the campaign's stamps is
 * redeemable, a reserved one is redeemed (its stamps spent) by the checkout that names it.
 */
final class RewardApi {

    private final Data data;

    RewardApi(BackendServer s) {
        data = s.data;
        s.route("POST", "/business/kiosk/([^/]+)/consumers/retrieve", this::retrieveCustomer);
        s.route("POST", "/stampcards/v1/kiosk/rewards", this::rewards);
        s.route("POST", "/stampcards/v1/kiosk/rewards/reserve", this::reserve);
        s.route("POST", "/stampcards/v1/kiosk/rewards/reserve/cancel", this::cancel);
    }

    private Object retrieveCustomer(Http.Req r) {
        data.device(r, r.p(1));
        JsonObject req = r.json();
        String raw = Json.s(req, "msisdn") != null ? Json.s(req, "msisdn") : r.header("X-Mobile-Number");
        String mobile = Data.msisdn(raw, data.parentOf(r.p(1)));
        if (mobile == null) throw new Http.ApiError(400, "E1114", "Invalid mobile number");
        return Json.o("mobileNumber", Json.s(data.customer(mobile, true), "mobileNumber"));
    }

    private static String status(JsonObject card, JsonObject campaign) {
        if (Json.s(card, "reserveId") != null) return "RESERVE";
        return Json.d(card, "stamps", 0) >= Json.d(campaign, "stampsRequired", 1) ? "REDEEMABLE" : null;
    }

    /** The customer's redeemable and reserved cards, and the campaigns with this store's products. */
    private Object rewards(Http.Req r) {
        JsonObject req = r.json();
        String storeId = Json.s(req, "businessId");
        data.device(r, storeId);
        JsonObject parent = data.parentOf(storeId);
        String mobile = Data.msisdn(Json.s(req, "mobileNumber"), parent);
        JsonObject customer = mobile == null ? null : data.customer(mobile, false);
        JsonObject info = data.info(storeId);
        JsonArray cards = new JsonArray(), campaigns = new JsonArray();
        for (JsonObject c : Json.objs(Json.a(parent, "campaigns"))) {
            JsonArray items = new JsonArray();
            for (JsonObject ri : Json.objs(Json.a(c, "rewardItems"))) {
                JsonArray products = new JsonArray();
                for (String pid : Json.strs(Json.a(ri, "productIds"))) {
                    JsonObject p = data.product(storeId, pid);
                    if (p != null) products.add(StoreApi.product(p, storeId, info));
                }
                items.add(Json.o("groupId", ri.get("groupId"), "count", ri.get("count"), "caption", Json.s(ri, "caption"), "products", products));
            }
            campaigns.add(Json.o("id", Json.s(c, "id"), "description", Json.s(c, "description"), "rewardItems", items));
            for (JsonObject card : customer == null ? Json.objs(null) : Json.objs(Json.a(customer, "stampCards"))) {
                String status = status(card, c);
                if (Json.s(c, "id").equals(Json.s(card, "campaignId")) && status != null) {
                    cards.add(Json.o("id", Json.s(card, "id"), "campaignId", Json.s(c, "id"), "campaignTitle", Json.s(c, "title"),
                            "campaignBanner", Json.s(c, "banner"), "reserveId", Json.s(card, "reserveId"), "status", status));
                }
            }
        }
        return Json.o("stampCards", Json.o("redeemableCards", cards), "campaigns", campaigns);
    }

    /** The card of the customer with this mobile number in the device's business. */
    private JsonObject card(Http.Req r, JsonObject req, String key, String value) {
        JsonObject parent = data.business(Json.s(data.device(r, null), "businessId"));
        JsonObject customer = data.customer(Data.msisdn(Json.s(req, "msisdn"), parent), false);
        JsonObject card = customer == null ? null : Json.find(Json.a(customer, "stampCards"), key, value);
        if (card == null || Json.find(Json.a(parent, "campaigns"), "id", Json.s(card, "campaignId")) == null) {
            throw new Http.ApiError(404, "ES101", "Stamp card not found");
        }
        return card;
    }

    private Object reserve(Http.Req r) {
        JsonObject req = r.json();
        JsonObject card = card(r, req, "id", Json.s(req, "stampCardId"));
        JsonObject campaign = Json.find(Json.a(data.business(Json.s(data.device(r, null), "businessId")), "campaigns"),
                "id", Json.s(card, "campaignId"));
        if (!"REDEEMABLE".equals(status(card, campaign))) throw new Http.ApiError(409, "ES102", "This stamp card cannot be redeemed now");
        for (JsonObject reward : Json.objs(Json.a(req, "rewards"))) {
            JsonObject ri = null;
            for (JsonObject item : Json.objs(Json.a(campaign, "rewardItems"))) {
                if (Json.d(item, "groupId", -1) == Json.d(reward, "groupId", -2)) ri = item;
            }
            if (ri == null) throw new Http.ApiError(400, "ES103", "No such reward group in this campaign");
            int quantity = 0;
            List<String> allowed = Json.strs(Json.a(ri, "productIds"));
            for (JsonObject item : Json.objs(Json.a(reward, "items"))) {
                String pid = String.valueOf(Json.s(item, "productId"));
                quantity += (int) Json.d(item, "quantity", 1);
                if (allowed.stream().noneMatch(id -> pid.equals(id) || pid.endsWith("_" + id))) {
                    throw new Http.ApiError(400, "ES103", "Product " + pid + " is not a reward of this campaign");
                }
            }
            if (quantity > Json.d(ri, "count", 0)) throw new Http.ApiError(400, "ES103", "Too many reward items");
        }
        card.addProperty("reserveId", Data.newId("SR"));
        return Json.o("reserveId", Json.s(card, "reserveId"));
    }

    private Object cancel(Http.Req r) {
        JsonObject req = r.json();
        card(r, req, "reserveId", Json.s(req, "reserveId")).remove("reserveId");
        return null;
    }

    /** Redeems the reserved cards a checkout names and stamps the customer's cards. */
    void onCheckout(String storeId, List<String> reservationIds, String mobileHeader) {
        JsonObject parent = data.parentOf(storeId);
        for (JsonObject campaign : Json.objs(Json.a(parent, "campaigns"))) {
            for (JsonObject customer : Json.objs(data.list("customers"))) {
                for (JsonObject card : Json.objs(Json.a(customer, "stampCards"))) {
                    if (reservationIds.contains(Json.s(card, "reserveId")) && Json.s(campaign, "id").equals(Json.s(card, "campaignId"))) {
                        card.addProperty("stamps", (int) (Json.d(card, "stamps", 0) - Json.d(campaign, "stampsRequired", 1)));
                        card.remove("reserveId");
                    }
                }
            }
        }
        String mobile = Data.msisdn(mobileHeader, parent);
        if (mobile == null) return;
        JsonArray cards = Json.a(data.customer(mobile, true), "stampCards");
        for (JsonObject campaign : Json.objs(Json.a(parent, "campaigns"))) {
            JsonObject card = Json.find(cards, "campaignId", Json.s(campaign, "id"));
            if (card == null) {
                card = Json.o("id", Data.newId("SC"), "campaignId", Json.s(campaign, "id"), "stamps", 0);
                cards.add(card);
            }
            card.addProperty("stamps", (int) Json.d(card, "stamps", 0) + 1);
        }
    }
}
