// Stand-in for the app's REST backend (not the real service): request, reply and error types of
// its small HTTP layer.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

final class Http {

    private Http() {
    }

    /** One request: path parameters, headers and the whole body (chunked or not). */
    static final class Req {
        final HttpExchange ex;
        final BackendServer server;
        private final Matcher path;
        private final byte[] body;

        Req(HttpExchange ex, Matcher path, BackendServer server) throws IOException {
            this.ex = ex;
            this.path = path;
            this.server = server;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            body = out.toByteArray();
        }

        /** The i-th path parameter, URL-decoded. */
        String p(int i) {
            return decode(path.group(i));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The token of an "Authorization: Bearer x" header, or null. */
        String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(text());
            if (!e.isJsonObject()) throw new ApiError(400, "E0400", "A JSON object body is required");
            return e.getAsJsonObject();
        }

        JsonArray jsonArray() {
            JsonElement e = new JsonParser().parse(text());
            if (!e.isJsonArray()) throw new ApiError(400, "E0400", "A JSON array body is required");
            return e.getAsJsonArray();
        }

        /** http://host:port of this server as the client addressed it. */
        String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "localhost:" + server.port());
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A reply with any status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object tree) {
            return new Reply(status, "application/json; charset=utf-8",
                    Json.GSON.toJson(Json.tree(tree)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal, sent as the app's ErrorResponse {code, message, errorMessages}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final JsonArray errorMessages = new JsonArray();

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        /** Adds an ErrorMessage {correlationId, type}; type may be null. */
        ApiError with(String correlationId, String type) {
            errorMessages.add(Json.o("correlationId", correlationId, "type", type));
            return this;
        }

        Reply reply() {
            return Reply.json(status, Json.o("code", code, "message", getMessage(), "errorMessages", errorMessages));
        }
    }
}
