// Stand-in for the payment gateway's terminal endpoints (cloud terminal V1/V2, NAB local terminal
// service), not the real gateway: it approves the recorded purchase's amount, or declines where the
// data file marks the kiosk device to decline.
package backend;

import com.google.gson.*;

import java.util.Locale;

/** Terminal payment endpoints; a successful payment marks the purchase paid and accepted. */
final class TerminalApi {

    private static final String PGW = "/pgw/terminal-payments";
    private static final String NAB = "/pgw/nab/ltp/business/([^/]+)/device/([^/]+)";

    private final Data data;
    private final NabTerminal terminal;

    TerminalApi(BackendServer s) {
        data = s.data;
        terminal = s.terminal;
        s.route("GET", PGW + "/business/([^/]+)/device/([^/]+)/transaction/([^/]+)/invoke", this::invokeV1);
        s.route("GET", PGW + "/v1/business/([^/]+)/device/([^/]+)/transaction/([^/]+)/invoke/kiosk", this::invokeV2);
        s.route("GET", PGW + "/v1/business/([^/]+)/device/([^/]+)/transaction/([^/]+)/status", this::status);
        s.route("GET", NAB + "/terminal-info", this::terminalInfo);
        s.route("GET", NAB + "/transaction/([^/]+)/generate-terminal-request", this::generateRequest);
        s.route("POST", NAB + "/transaction/([^/]+)/validate", this::validate);
    }

    /** The kiosk device of the token, which must be the device named in the path. */
    private JsonObject device(Http.Req r) {
        JsonObject d = data.device(r, r.p(1));
        if (!r.p(2).equals(Json.s(d, "deviceId"))) throw new Http.ApiError(404, "E2003", "Unknown device " + r.p(2));
        return d;
    }

    /** A device registered to the store's business, without a token (the NAB SDK sends none). */
    private JsonObject registeredDevice(Http.Req r) {
        JsonObject d = data.deviceBy(r.p(1), "deviceId", r.p(2));
        if (d == null) throw new Http.ApiError(404, "E2003", "Unknown device " + r.p(2));
        return d;
    }

    /** The purchase to charge, refused when it is paid already. */
    private Data.Purchase unpaid(Http.Req r) {
        Data.Purchase p = data.purchase(r.p(3), r.p(1));
        if ("PAID".equals(Json.s(p.body, "paymentStatus"))) throw new Http.ApiError(409, "E6303", "This purchase is paid already");
        return p;
    }

    static String amount(Data.Purchase p) {
        return String.format(Locale.ROOT, "%.2f", Json.d(p.body, "totalAmount", 0));
    }

    /** TerminalPaymentResponse {paymentReceipt, paymentStatus, purchaseEntry}. */
    private JsonObject result(Data.Purchase p, JsonObject device, String status, String authCode) {
        JsonObject b = p.body;
        if ("SUCCESS".equals(status)) {
            b.addProperty("paymentStatus", "PAID");
            b.addProperty("purchaseStatus", "ACCEPTED");
            b.add("payment", Json.o("paymentChannel", "TERMINAL"));
        }
        JsonObject info = data.info(p.storeId);
        JsonArray before = new JsonArray(), after = new JsonArray();
        for (String line : new String[]{Json.s(info, "businessName"), Json.s(info, "address"), "PURCHASE",
                "Order #" + Json.s(b, "orderNumber"), "Invoice " + Json.s(b, "transactionId"),
                "AMOUNT " + Json.s(Json.ob(b, "currency"), "symbol") + amount(p),
                "SUCCESS".equals(status) ? "APPROVED" : status, authCode == null ? null : "AUTH " + authCode}) {
            if (line != null) before.add(line);
        }
        after.add("Device " + Json.s(device, "deviceName"));
        after.add(String.valueOf(Json.s(b, "purchaseDate")));
        return Json.o("paymentReceipt", Json.o("linesBeforeSignature", before, "linesAfterSignature", after),
                "paymentStatus", Json.o("status", status, "errorMessage", "DECLINED".equals(status) ? "The card was declined" : null),
                "purchaseEntry", b);
    }

    private Object invokeV1(Http.Req r) {
        JsonObject d = device(r);
        Data.Purchase p = unpaid(r);
        if (Json.b(d, "declinePayments", false)) throw new Http.ApiError(402, "E6301", "The card was declined");
        return result(p, d, "SUCCESS", null);
    }

    /** Starts the payment; the outcome is read through status. */
    private Object invokeV2(Http.Req r) {
        JsonObject d = device(r);
        Data.Purchase p = unpaid(r);
        String outcome = Json.b(d, "declinePayments", false) ? "DECLINED" : "SUCCESS";
        data.terminalOutcomes.put(r.p(3), outcome);
        result(p, d, outcome, null);
        return Json.o("transactionId", r.p(3));
    }

    private Object status(Http.Req r) {
        JsonObject d = device(r);
        Data.Purchase p = data.purchase(r.p(3), r.p(1));
        String outcome = data.terminalOutcomes.get(r.p(3));
        return outcome == null ? Json.o("paymentStatus", Json.o("status", "PENDING"), "purchaseEntry", p.body) : result(p, d, outcome, null);
    }

    /**
     * NabTerminalConfiguration: the LAN terminal of a store that offers the "nab" provider, the
     * terminal stand-in unless the device's data names its own ("nabTerminal": {ipAddress, port}).
     */
    private Object terminalInfo(Http.Req r) {
        JsonObject d = registeredDevice(r);
        if (Json.find(Json.a(data.info(r.p(1)), "terminalPaymentProviders"), "paymentProvider", "nab") == null) {
            throw new Http.ApiError(404, "E2003", "No NAB terminal for " + r.p(1));
        }
        JsonObject own = Json.ob(d, "nabTerminal");
        return Json.o("ipAddress", own != null && own.has("ipAddress") ? Json.s(own, "ipAddress") : "127.0.0.1",
                "port", own != null && own.has("port") ? (int) Json.d(own, "port", 0) : terminal.port());
    }

    /** NabTerminalPaymentGeneratedRequest for the purchase's amount. */
    private Object generateRequest(Http.Req r) {
        registeredDevice(r);
        Data.Purchase p = unpaid(r);
        return Json.o("tranType", "PURCHASE", "amount", amount(p), "currencyType", Json.s(Json.ob(p.body, "currency"), "code"),
                "invoiceNbr", r.p(3), "payerId", r.p(2), "payeeId", r.p(1));
    }

    /** Checks the terminal's reply (approved, right invoice and amount) and settles the purchase. */
    private Object validate(Http.Req r) {
        JsonObject d = device(r);
        Data.Purchase p = data.purchase(r.p(3), r.p(1));
        JsonObject reply = r.json();
        boolean approved = "00".equals(Json.s(reply, "authResp")) && r.p(3).equals(Json.s(reply, "invoiceNbr"))
                && Math.abs(Json.d(reply, "authAmount", -1) - Json.d(p.body, "totalAmount", 0)) < 0.005;
        if (!approved) {
            throw new Http.ApiError(402, "E6302", "00".equals(Json.s(reply, "authResp")) ? "The terminal reply does not match the purchase"
                    : "Payment declined: " + Json.s(reply, "authRespText"));
        }
        return result(p, d, "SUCCESS", Json.s(reply, "authCode"));
    }
}
