// Stand-in for the app's REST backend (not the real service): merchant sign-in, kiosk activation
// codes, device registration, the device licence check and kiosk device details.
package backend;

import com.google.gson.*;

import java.util.*;

/**
 * Merchant and kiosk device endpoints. The kiosk plugin is the merchant's billing: it stays unpaid
 * unless the data file says otherwise, and the device licence endpoint always refuses.
 */
final class MerchantApi {

    private static final List<String> PATCHABLE = Arrays.asList("deviceStatus", "requestedDeviceStatus", "deviceName", "deviceOperationMode");

    private final Data data;

    MerchantApi(BackendServer s) {
        data = s.data;
        s.route("POST", "/merchants/login", this::login);
        s.route("GET", "/merchants/businesses", this::businesses);
        s.route("GET", "/merchants/kiosk/([^/]+)/device/details", this::licence);
        s.route("GET", "/mgmt/merchants/kiosk/businesses/([^/]+)/requestCode", this::requestCode);
        s.route("POST", "/mgmt/merchants/kiosk/businesses/([^/]+)/updateActivationCodeAlias", this::setAlias);
        s.route("POST", "/merchants/kiosk/register/usingToken", this::register);
        s.route("GET", "/business/kiosk/([^/]+)/deviceDetailsByDeviceId/([^/]+)", r -> view(kioskDevice(r, "deviceId", r.p(2))));
        s.route("PUT", "/business/kiosk/([^/]+)/deviceDetails/([^/]+)", this::patchDevice);
    }

    private Object login(Http.Req r) {
        JsonObject req = r.json();
        for (JsonObject m : Json.objs(data.list("merchants"))) {
            if (Json.s(m, "username") != null && Json.s(m, "username").equalsIgnoreCase(Json.s(req, "username"))
                    && Json.s(m, "password").equals(Json.s(req, "password"))) {
                String token = Data.newId("MT") + Data.newId("");
                data.merchantSessions.put(token, m);
                return Json.o("accessToken", token);
            }
        }
        throw new Http.ApiError(401, "E1002", "Invalid username or password");
    }

    private Object businesses(Http.Req r) {
        JsonObject m = data.merchant(r);
        return Json.o("businesses", details(Json.a(m, "owned")), "managedBusinesses", details(Json.a(m, "managed")));
    }

    private JsonArray details(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonObject e : Json.objs(entries)) {
            String id = Json.s(e, "businessId");
            out.add(Json.o("business", Json.o("businessId", id, "name", Json.s(data.business(id), "name")),
                    "businessUserGroup", Json.o("groupId", Json.s(e, "groupId"))));
        }
        return out;
    }

    /** A business the signed-in merchant owns or manages. */
    private JsonObject merchantBusiness(Http.Req r, String id) {
        JsonObject m = data.merchant(r);
        if (Json.find(Json.a(m, "owned"), "businessId", id) == null && Json.find(Json.a(m, "managed"), "businessId", id) == null) {
            throw Data.notFound("Business " + id);
        }
        return data.business(id);
    }

    /** The licence server's device check: there is no licence to hand out, so it always refuses. */
    private Object licence(Http.Req r) {
        data.merchant(r);
        throw new Http.ApiError(403, "E14002", "No kiosk device licence is available for this business");
    }

    private Object requestCode(Http.Req r) {
        JsonObject b = merchantBusiness(r, r.p(1));
        if (!Json.b(b, "kioskPluginPaid", false)) {
            throw new Http.ApiError(403, "E2422", "The kiosk plugin is not active for this business");
        }
        JsonArray tokens = Json.a(b, "activationTokens");
        int quota = (int) Json.d(b, "kioskDeviceQuota", 0);
        if (tokens.size() < quota) tokens.add(Json.o("activationToken", Data.newId("AC"), "used", false));
        JsonArray unused = new JsonArray();
        for (int i = tokens.size() - 1; i >= 0; i--) {
            JsonObject t = tokens.get(i).getAsJsonObject();
            if (!Json.b(t, "used", false)) unused.add(Json.o("activationToken", Json.s(t, "activationToken"), "alias", Json.s(t, "alias")));
        }
        if (unused.size() == 0) throw new Http.ApiError(403, "E14002", "All kiosk devices of this plan are activated");
        return Json.o("activationTokens", unused, "notIssuedCount", quota - tokens.size());
    }

    private Object setAlias(Http.Req r) {
        JsonObject b = merchantBusiness(r, r.p(1));
        JsonObject req = r.json();
        JsonObject t = Json.find(Json.a(b, "activationTokens"), "activationToken", Json.s(req, "activationToken"));
        if (t == null) throw new Http.ApiError(404, "E1002", "Unknown activation code");
        t.addProperty("alias", Json.s(req, "alias"));
        return Json.o("activationToken", Json.s(t, "activationToken"), "alias", Json.s(t, "alias"));
    }

    private Object register(Http.Req r) {
        JsonObject req = r.json();
        JsonObject b = data.parentOf(Json.s(req, "businessId"));
        String parentId = Json.s(b, "businessId");
        JsonObject t = Json.find(Json.a(b, "activationTokens"), "activationToken", Json.s(req, "activationToken"));
        if (t == null) throw new Http.ApiError(400, "E1002", "Invalid activation code");
        if (Json.b(t, "used", false)) throw new Http.ApiError(409, "E14001", "This activation code has already been used");
        String deviceId = Json.s(req, "deviceId");
        if (deviceId == null) throw new Http.ApiError(400, "E0400", "deviceId is required");
        t.addProperty("used", true);
        JsonObject d = data.deviceBy(parentId, "deviceId", deviceId);
        if (d == null) {
            d = Json.o("deviceRegistrationId", Data.newId("DR"), "businessId", parentId, "deviceId", deviceId);
            data.list("devices").add(d);
        }
        Json.def(d, "deviceStatus", "ONLINE");
        Json.def(d, "requestedDeviceStatus", "ONLINE");
        Json.def(d, "deviceOperationMode", "MANUAL");
        Json.def(d, "deviceScheduledOfflineDurationGroups", new JsonArray());
        d.addProperty("deviceName", Json.s(t, "alias") != null ? Json.s(t, "alias") : deviceId);
        d.addProperty("deviceType", Json.s(req, "deviceType"));
        d.addProperty("status", "ACTIVE");
        d.addProperty("deviceToken", Data.newId("DT") + Data.newId(""));
        Json.def(d, "consumerId", "kiosk-" + Json.s(d, "deviceRegistrationId").toLowerCase());
        return Json.o("deviceToken", Json.s(d, "deviceToken"), "businessId", parentId, "consumerId", Json.s(d, "consumerId"));
    }

    private JsonObject kioskDevice(Http.Req r, String key, String value) {
        data.device(r, r.p(1));
        JsonObject d = data.deviceBy(r.p(1), key, value);
        if (d == null) throw new Http.ApiError(404, "E2101", "Kiosk device " + value + " not found");
        return d;
    }

    /** KioskDeviceDetails: the record without its token and stand-in settings. */
    private static JsonObject view(JsonObject d) {
        JsonObject v = d.deepCopy();
        for (String key : new String[]{"deviceToken", "declinePayments", "nabTerminal", "consumerId"}) v.remove(key);
        return v;
    }

    /** Applies JSON-patch "replace" (or "add") operations on the top-level device fields. */
    private Object patchDevice(Http.Req r) {
        JsonObject d = kioskDevice(r, "deviceRegistrationId", r.p(2));
        for (JsonObject op : Json.objs(r.jsonArray())) {
            String field = Json.s(op, "path") == null ? "" : Json.s(op, "path").replaceFirst("^/", "");
            if (!Arrays.asList("replace", "add").contains(Json.s(op, "op")) || !PATCHABLE.contains(field)) {
                throw new Http.ApiError(400, "E0400", "Unsupported patch " + op);
            }
            d.add(field, op.get("value"));
        }
        return view(d);
    }
}
