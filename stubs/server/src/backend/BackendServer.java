// Stand-in for the app's REST backend and for the payment gateway's terminal endpoints, not the real
// services: a small HTTP server here that answers the app's calls from one JSON data file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Starts the backend stand-in and the NAB terminal stand-in, and routes each request to the handler
 * of its area. Handlers return a JSON tree (200), a {@link Http.Reply} or null (204), and refuse
 * with {@link Http.ApiError}.
 */
public final class BackendServer {

    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    /** A receipt e-mail or a cloud print job the app asked for; recipients is null for prints. */
    public static final class Sent {
        public final String storeId, transactionId, recipients, text;

        Sent(String storeId, String transactionId, String recipients, String text) {
            this.storeId = storeId;
            this.transactionId = transactionId;
            this.recipients = recipients;
            this.text = text;
        }
    }

    final Data data;
    final NabTerminal terminal;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Object[]> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private BackendServer(int port, Path dataFile) throws IOException {
        data = new Data(dataFile);
        terminal = new NabTerminal(data);
        new MerchantApi(this);
        new StoreApi(this);
        new OrderApi(this, new RewardApi(this));
        new TerminalApi(this);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on the port (0 = a free one) with the data file; it serves until stop(). */
    public static BackendServer start(int port, Path dataFile) {
        try {
            return new BackendServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        terminal.stop();
        executor.shutdownNow();
    }

    /** Receipt e-mails the app asked for, oldest first. */
    public List<Sent> sentMails() {
        synchronized (data) {
            return new ArrayList<>(data.mails);
        }
    }

    /** Cloud print jobs the app asked for, oldest first. */
    public List<Sent> cloudPrints() {
        synchronized (data) {
            return new ArrayList<>(data.prints);
        }
    }

    /** The recorded purchases (CheckoutResponse JSON), oldest first. */
    public List<String> purchases() {
        synchronized (data) {
            List<String> all = new ArrayList<>();
            for (Data.Purchase p : data.purchases.values()) all.add(p.body.toString());
            return all;
        }
    }

    /** The recorded purchase (CheckoutResponse JSON) with this transaction id, or null. */
    public String purchase(String transactionId) {
        synchronized (data) {
            Data.Purchase p = data.purchases.get(transactionId);
            return p == null ? null : p.body.toString();
        }
    }

    /** The requests answered so far, oldest first, each as "METHOD path status". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Adds a category to a catalogue (e.g. "cafe"), as the merchant's portal does; the data gets a newer version date. */
    public void addCategory(String catalogue, String categoryId, String name) {
        synchronized (data) {
            Json.a(Json.ob(Json.ob(data.root, "catalogues"), catalogue), "categories").add(Json.o("categoryId", categoryId, "name", name));
            data.loadedAt = Math.max(System.currentTimeMillis() / 1000 * 1000, data.loadedAt + 1000);
        }
    }

    /** A field of the kiosk device record with this device id (e.g. "deviceStatus"), or null. */
    public String kioskDevice(String deviceId, String field) {
        synchronized (data) {
            return Json.s(Json.find(data.list("devices"), "deviceId", deviceId), field);
        }
    }

    /** Changes a field of a kiosk device record, as the merchant's portal does (e.g. "requestedDeviceStatus"). */
    public void setKioskDevice(String deviceId, String field, String value) {
        synchronized (data) {
            Json.find(data.list("devices"), "deviceId", deviceId).addProperty(field, value);
        }
    }

    void route(String method, String regex, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(regex), handler});
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object out;
        URI uri = ex.getRequestURI();
        // A request line "//x/y" parses as authority "x"; here it is a path.
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        String path = raw.replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
        try {
            out = new Http.ApiError(404, "E0404", "No such resource: " + path);
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (!m.matches()) continue;
                out = new Http.ApiError(405, "E0405", "Method not allowed");
                if (!route[0].equals(ex.getRequestMethod())) continue;
                Http.Req req = new Http.Req(ex, m, this);
                synchronized (data) {
                    out = ((Handler) route[2]).handle(req);
                }
                break;
            }
        } catch (Http.ApiError e) {
            out = e;
        } catch (com.google.gson.JsonParseException e) {
            out = new Http.ApiError(400, "E0400", "Malformed JSON body: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = new Http.ApiError(500, "E0500", "Internal error: " + e);
        }
        Http.Reply reply = out instanceof Http.ApiError ? ((Http.ApiError) out).reply()
                : out instanceof Http.Reply ? (Http.Reply) out
                : out == null ? new Http.Reply(204, null, null) : Http.Reply.json(200, out);
        synchronized (requests) {
            requests.add(ex.getRequestMethod() + " " + path + " " + reply.status);
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body == null || reply.status == 204 || reply.status == 304;
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    /** Arguments: dataFile [port, default 8480]. Prints the URL and serves until killed. */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data.json> [port]");
            System.exit(2);
        }
        BackendServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 8480, Paths.get(args[0]));
        System.out.println("backend stand-in on http://localhost:" + server.port()
                + " (NAB terminal stand-in on port " + server.terminal.port() + ")");
    }
}
