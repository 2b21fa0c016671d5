// Stand-in for the NAB payment terminal device on the kiosk's LAN, not a real terminal (it reads no
// card): it answers the XML <DETAIL> request with an approved <RESPONSE> for the amount, or a
// declined one where the data file marks the kiosk device to decline.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/** An HTTP listener on 127.0.0.1 and a free port, started and stopped with the backend stand-in. */
final class NabTerminal {

    private final Data data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Random random = new Random();
    private int transactions;

    NabTerminal(Data data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
    }

    /** True where the paying kiosk device (USER_DATA_1) of the store (USER_DATA_2) is set to decline. */
    private boolean declines(String storeId, String deviceId) {
        synchronized (data) {
            try {
                JsonObject d = data.deviceBy(storeId, "deviceId", deviceId);
                return d != null && Json.b(d, "declinePayments", false);
            } catch (Http.ApiError | NullPointerException e) {
                return false;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (InputStream is = ex.getRequestBody()) {
            for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
        }
        String xml = new String(in.toByteArray(), StandardCharsets.UTF_8);
        String amount = tag(xml, "AMOUNT");
        int status = 200;
        String out;
        if (!"POST".equals(ex.getRequestMethod()) || !xml.contains("<DETAIL") || amount == null) {
            status = 400;
            out = "<RESPONSE><AUTH_RESP>12</AUTH_RESP><AUTH_RESP_TEXT>INVALID REQUEST</AUTH_RESP_TEXT></RESPONSE>";
        } else {
            boolean declined = declines(tag(xml, "USER_DATA_2"), tag(xml, "USER_DATA_1"));
            Date now = new Date();
            // The approval code is a random six-digit number and TERMINAL_NBR is this listener's
            // port, so neither comes from a card issuer or a physical terminal; approval or
            // decline depends only on the device's declinePayments flag in the data file.
            String[] reply = {"TRAN_TYPE", tag(xml, "TRAN_TYPE"), "TRAN_NBR", String.valueOf(++transactions),
                    "INVOICE_NBR", tag(xml, "INVOICE_NBR"), "AUTH_RESP", declined ? "05" : "00",
                    "AUTH_RESP_TEXT", declined ? "DECLINED" : "APPROVED",
                    "AUTH_CODE", declined ? null : String.format("%06d", random.nextInt(1000000)),
                    "AUTH_AMOUNT_REQUESTED", amount, "AUTH_AMOUNT", declined ? "0.00" : amount, "CURRENCY_CODE", tag(xml, "USER_DATA_3"),
                    "USER_DATA_1", tag(xml, "USER_DATA_1"), "USER_DATA_2", tag(xml, "USER_DATA_2"), "USER_DATA_3", tag(xml, "USER_DATA_3"),
                    "TERMINAL_NBR", String.valueOf(port()), "LOCAL_DATE", new SimpleDateFormat("yyyyMMdd").format(now),
                    "LOCAL_TIME", new SimpleDateFormat("HHmmss").format(now)};
            StringBuilder sb = new StringBuilder("<RESPONSE>");
            for (int i = 0; i < reply.length; i += 2) {
                if (reply[i + 1] != null) sb.append(String.format("<%s>%s</%1$s>", reply[i], StoreApi.xmlEscape(reply[i + 1])));
            }
            out = sb.append("</RESPONSE>").toString();
        }
        byte[] body = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
