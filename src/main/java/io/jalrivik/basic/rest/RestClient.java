/*
 * Wraps HttpURLConnection calls to one JSON REST backend and to full URLs given by callers, and
 * turns each response into a Gson-mapped object, an error object, a raw body string or a
 * status-to-body map. Every request method follows the same path: build the URL, get a configured
 * connection from getConnection or getAuthorizationConnection, connect, write a JSON body for
 * POST, PUT or PATCH, read the body through getConnectionInputStream, then choose the result type
 * from the status code and disconnect. The connection builders set the shared JSON, compression
 * and identity headers through addUserDataToHeader, and the authorized variants also add a bearer
 * token and an optional mobile-number header. Shared state is limited to the Android context and
 * one socket factory reused for all https connections. A separate image download writes a fetched
 * file into app-private storage.
 */
package io.jalrivik.basic.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class RestClient {

    /**
     * These method names are compared with equals in the connection builders, and only POST, PUT
     * and PATCH turn on output for https connections.
     */
    private static String PUT = "PUT";
    private static String POST = "POST";
    private static String GET = "GET";
    private static String PATCH = "PATCH";
    private static String DELETE = "DELETE";
    /**
     * Timeout in milliseconds (75 seconds). The builders apply it to both the connect timeout and
     * the read timeout unless a caller passes its own value.
     */
    private static int CONNECTION_TIMEOUT = 75000;
    private static int READ_TIMEOUT = 60000;

    /**
     * Obtained once per client and set on every https connection that this client opens.
     */
    TLSSocketFactory tlsSocketFactory = TLSSocketFactory.getInstance();

    /**
     * Used to read the parent business id, the API version string resource, the package version
     * name and the signed-in account for headers, and to open app-private files.
     */
    private Context context;

    public RestClient(Context context) {
        this.context = context;
    }

    /**
     * Sends a JSON array of requests as a PUT with a bearer token. The array goes through the
     * encoder that keeps HTML characters unescaped, and the result is restResponseClass on a 2xx
     * status and ErrorResponse otherwise.
     */
    public Object putObjectWithAuthorization(String path, String authorization, Request[] request, Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        // Only spaces are escaped. For example, "items/a b" becomes "items/a%20b", and every other
        // character reaches URL unchanged.
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(PUT, authorization, url);
        urlConnection.connect();

        Log.d("Request URL >>", urlString + "\n");
        // The body must be written after connect and before any status or input is read, because
        // HttpURLConnection refuses an output stream once the response has been read.
        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        // The JSON is sent as UTF-8 bytes, so non-ASCII characters keep their meaning whatever the
        // platform default charset is.
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        // This first status lookup makes the connection read the response, so it has to come after
        // the output stream is closed.
        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        // readLine drops the line breaks, so a multi-line JSON body is joined into one line. That
        // is harmless to the Gson parse that follows.
        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        // Any status from 200 to 299 counts as success. For example, 201 maps to
        // restResponseClass, while 404 or 500 maps to ErrorResponse.
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            // When the error status has no error stream, the body is empty and Gson returns null
            // for empty input, so the caller gets null instead of an ErrorResponse.
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Same flow as the array PUT above, sent with the PATCH method.
     */
    public Object patchObjectWithAuthorization(String path, String authorization, Request[] request, Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(PATCH, authorization, url);
        urlConnection.connect();

        Log.d("Request URL >>", urlString + "\n");
        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Takes a complete URL instead of a base-relative path and applies the caller's timeout to
     * both connect and read. Spaces in the URL are not rewritten here.
     */
    public Object getTerminalPaymentWithAuth(String urlVal, String authorization, int timeout, Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        URL url = new URL(urlVal);
        // A null mobile number makes addXMobileNumberHeader skip that header.
        urlConnection = getAuthorizationConnection(GET, authorization, null, url, timeout);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));

        String inputLine;

        while ((inputLine = in.readLine()) != null) {

            output.append(inputLine);

        }


        Log.d("GET Response >>", output.toString());

        Object response;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();
        in.close();
        return response;
    }

    /**
     * Delegates with the default 75-second timeout.
     */
    public Object postObject(String path, Request request, Class<?> restResponseClass) throws Exception {
        return postObject(path, request, CONNECTION_TIMEOUT, restResponseClass);
    }

    /**
     * Posts one request as JSON with the shared identity headers but no Authorization header, then
     * maps a 2xx body to restResponseClass and any other body to ErrorResponse.
     */
    public Object postObject(String path, Request request, int connectionTimeout,
                             Class<?> restResponseClass) throws Exception {

        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();

        // The path is appended to the base URL as given, without the space replacement the GET
        // helpers do.
        URL url = new URL(Property.APITIZER_API_URL + path);

        Log.d("POST URL >>", Property.APITIZER_API_URL + path);

        // connectionTimeout is used for both the connect and the read limit.
        urlConnection = getConnection(POST, url, connectionTimeout);

        urlConnection.connect();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Picks the stream to read from the status: the normal input on 2xx and the error stream
     * otherwise. When there is no error stream, it returns an empty stream so the callers' read
     * loops end at once.
     */
    private InputStream getConnectionInputStream(HttpURLConnection urlConnection) throws Exception {
        InputStream connectionInputStream;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            connectionInputStream = new BufferedInputStream(urlConnection.getInputStream());
        } else {
            InputStream errorStream = urlConnection.getErrorStream();
            if (errorStream == null) {
                return new ByteArrayInputStream(new byte[0]);
            }
            connectionInputStream = new BufferedInputStream(errorStream);
        }

        // Only a Content-Encoding of exactly "gzip" is decompressed here, and any other encoding
        // is returned as read. The request sets Accept-Encoding itself, so compressed bodies reach
        // this code still compressed.
        return "gzip".equals(urlConnection.getContentEncoding()) ? new GZIPInputStream(
                connectionInputStream) : connectionInputStream;
    }

    /**
     * Prefixes the base URL and delegates, so the result rules are those of
     * getObjectWithoutBaseUrl.
     */
    public Object getObject(String path, Class<?> restResponseClass)
            throws Exception {

        String urlString = Property.APITIZER_API_URL + path;

        return getObjectWithoutBaseUrl(urlString, restResponseClass);

    }

    /**
     * Performs an unauthenticated GET on a full URL and maps a 2xx body to restResponseClass and
     * any other body to ErrorResponse.
     */
    public Object getObjectWithoutBaseUrl(String urlString, Class<?> restResponseClass)
            throws Exception {

        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        urlString = urlString.replace(" ", "%20");
        URL url = new URL(urlString);
        urlConnection = getConnection(GET, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {

            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Returns the raw body together with the connection instead of a parsed object, so the caller
     * decides how to interpret the status and the text.
     */
    public Pair<String, HttpURLConnection> getObject(String path,
                                                     Map<String, String> requestProperties) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getConnection(GET, url);

        // Extra headers have to be set before connect, because request properties cannot change
        // once connected. A key such as "accept" replaces the default value set by getConnection.
        setAdditionalRequestHeaders(requestProperties, urlConnection);

        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        StringBuilder output = new StringBuilder();
        try {
            while ((inputLine = in.readLine()) != null) {
                output.append(inputLine);
            }
            Log.d("GET Response >>", output.toString());
        } catch (IOException e) {
            throw e;
        } finally {
            // The connection is disconnected and the reader closed on both the normal and the
            // exception path. The returned connection has therefore already been disconnected.
            urlConnection.disconnect();
            in.close();
        }

        return new Pair<>(output.toString(), urlConnection);
    }

    /**
     * Same steps as getObjectWithoutBaseUrl, with the caller supplying the whole URL.
     */
    public Object getFromOutsideUrl(String urlString, Class<?> restResponseClass)
            throws Exception {

        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        urlString = urlString.replace(" ", "%20");
        URL url = new URL(urlString);
        urlConnection = getConnection(GET, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Performs a bearer-token GET against the base URL. The reader is closed after disconnect, and
     * the result is restResponseClass on a 2xx status or ErrorResponse otherwise.
     */
    public Object getObjectWithAuthorization(String path, String authorization, Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;


        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(GET, authorization, url);

        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();
        in.close();
        return response;
    }


    /**
     * Authorized form of the Pair-returning GET: it returns the raw body and the connection,
     * applying the caller's extra headers on top of the defaults.
     */
    public Pair<String, HttpURLConnection> getObjectWithAuthorization(String path, String authorization,
                                                                      Map<String, String> requestProperties) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(GET, authorization, url);
        setAdditionalRequestHeaders(requestProperties, urlConnection);

        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        StringBuilder output = new StringBuilder();
        try {
            while ((inputLine = in.readLine()) != null) {
                output.append(inputLine);
            }
            Log.d("GET Response >>", output.toString());
        } catch (IOException e) {
            throw e;
        } finally {
            urlConnection.disconnect();
        }

        return new Pair<>(output.toString(), urlConnection);
    }

    /**
     * Copies each map entry onto the connection as a request header and logs it. The map must not
     * be null, since entrySet is called on it directly.
     */
    private void setAdditionalRequestHeaders(Map<String, String> requestProperties, HttpURLConnection urlConnection) {
        for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
            Log.d("Appending Header >>>", "Appending request header [" + entry.getKey() + "] with value [" + entry.getValue() + "] to ["
                    + urlConnection.getURL() + "]");
            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sends a bearer-token GET where success carries no parsed result. A 2xx status returns null,
     * and any other status returns the body parsed as ErrorResponse.
     */
    public Object verifyMobileVerificationCode(String path, String authorization) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;

        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(GET, authorization, url);

        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }

        Object response = null;
        // The success branch leaves response as null, so callers can tell success apart from an
        // ErrorResponse.
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            urlConnection.getResponseCode();
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Here path is a complete URL, with no base prefix, and the 2xx body is parsed into the class
     * passed as code.
     */
    public Object getRequestPaymentWithAuthorization(String path, String authorization, Class<?> code) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        // Only spaces are replaced, the same as in the base-relative helpers.
        path = path.replace(" ", "%20");

        URL url = new URL(path);

        urlConnection = getAuthorizationConnection(GET, authorization, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));

        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }


        Log.d("GET Response >>", output.toString());

        Object response;

        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), code);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Returns a single-entry map from status code to raw body, for example {200: "{...}"} or {400:
     * "..."}, and leaves parsing to the caller. The body is read from the error stream for non-2xx
     * codes.
     */
    public Map<Integer, String> getRequestPaymentWithAuthorization(String path, String authorization) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        path = path.replace(" ", "%20");

        URL url = new URL(path);

        urlConnection = getAuthorizationConnection(GET, authorization, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);

        StringBuilder output = new StringBuilder();

        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }

        final Map<Integer, String> response = new HashMap<>();
        String s = output.toString();
        // The status is read after the body has been consumed. HttpURLConnection keeps the code
        // from the earlier lookup in getConnectionInputStream, so this returns the same value.
        response.put(urlConnection.getResponseCode(), s);

        urlConnection.disconnect();

        return response;
    }


    /**
     * POST counterpart of the map-returning call: it writes the request as JSON to a full URL and
     * returns status code to raw body.
     */
    public Map<Integer, String> postRequestPaymentWithAuthorization(String path, String authorization,
                                                                    Request request) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        path = path.replace(" ", "%20");

        URL url = new URL(path);

        urlConnection = getAuthorizationConnection(POST, authorization, url);
        urlConnection.connect();

        StringBuilder output = new StringBuilder();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        final Map<Integer, String> response = new HashMap<>();
        String s = output.toString();
        response.put(urlConnection.getResponseCode(), s);

        urlConnection.disconnect();

        return response;
    }

    /**
     * Sends a bearer-token DELETE with no request body. A 2xx body is parsed to restResponseClass,
     * and any other body to ErrorResponse.
     */
    public Object deleteWithAuthorization(String path, String authorization, Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(DELETE, authorization, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("GET Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Posts one request as JSON with a bearer token. A 2xx body maps to restResponseClass, and any
     * other body to ErrorResponse.
     */
    public Object postObjectWithAuthorization(String path, String authorization, Request request,
                                              Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();

        URL url = new URL(Property.APITIZER_API_URL + path);

        urlConnection = getAuthorizationConnection(POST, authorization, url);

        urlConnection.connect();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Same as the authorized POST, but it can also send an X-Mobile-Number header when
     * mobileNumber is non-empty.
     */
    public Object postObjectWithAuthorization(String path, String authorization, String mobileNumber, Request request,
                                              Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();

        URL url = new URL(Property.APITIZER_API_URL + path);

        // This overload passes mobileNumber on to the header step. A null or empty value leaves
        // the header out.
        urlConnection = getAuthorizationConnection(POST, authorization, mobileNumber, url);

        urlConnection.connect();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Performs a single-request PUT with a bearer token. It uses the default encoder, which
     * escapes HTML characters, unlike the array PUT.
     */
    public Object putObjectWithAuthorization(String path, String authorization, Request request,
                                              Class<?> restResponseClass) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();

        URL url = new URL(Property.APITIZER_API_URL + path);

        urlConnection = getAuthorizationConnection(PUT, authorization, url);

        urlConnection.connect();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        Object response = null;
        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), restResponseClass);
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Treats only status 204 as success and returns a plain new Object() as a marker. Any other
     * code, including 200 with a body, is parsed as ErrorResponse.
     */
    public Object postObjectEmptyResponseWithAuthorization(String path, String authorization, Request request) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();

        URL url = new URL(Property.APITIZER_API_URL + path);

        urlConnection = getAuthorizationConnection(POST, authorization, url);

        urlConnection.connect();

        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        String encodeResponse = encode(request);
        outputStream.write(encodeResponse.getBytes("UTF-8"));
        outputStream.flush();
        outputStream.close();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }
        Log.d("POST Response >>", output.toString());

        Object response;
        if (urlConnection.getResponseCode() == 204) {
            response = new Object();
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Performs an unauthenticated GET whose result types are fixed: ForgotPasswordResponse on 2xx
     * and ForgotPasswordErrorResponse otherwise.
     */
    public Object getRecoverObject(String path) throws Exception {

        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getConnection(GET, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }

        Object response = null;

        if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 299) {
            response = new Gson().fromJson(output.toString(), ForgotPasswordResponse.class);
        } else {
            response = new Gson().fromJson(output.toString(), ForgotPasswordErrorResponse.class);
        }

        Log.d("GET Recover Response >>", output.toString());

        urlConnection.disconnect();

        return response;
    }

    /**
     * Fetches the full business cache, sending If-Modified-Since when a value is given. On a 200
     * it records the server's last sync date under key through the helper.
     */
    @SuppressLint("LongLogTag")
    public Object getBusinessCacheAllDetails(String path,
                                             String ifModifiedSinceHeader,
                                             BusinessCacheDateAccessHelper helper,
                                             String key) throws Exception {

        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getConnection(GET, url);

        // A null or empty header value sends the request without the condition, so the server
        // returns the full data.
        if (ifModifiedSinceHeader != null && !ifModifiedSinceHeader.isEmpty()) {
            urlConnection.setRequestProperty("If-Modified-Since", ifModifiedSinceHeader);
        }
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }

        Object response = null;

        // Only an exact 200 is parsed, using the Realm-aware Gson built by
        // getGsonSerialzedInstance.
        if (urlConnection.getResponseCode() == 200) {
            Gson serialzedInstance = getGsonSerialzedInstance();
            response = serialzedInstance.fromJson(output.toString(), BusinessCategoryAll.class);
            // The instanceof check also guards the case of an empty body, where Gson returns null,
            // so the sync date is updated only when a cache object was actually parsed.
            if (response instanceof BusinessCategoryAll) {
                helper.updateServerSyncDate(((BusinessCategoryAll) response).getLastSyncDate(), key);
            }
        } else if (urlConnection.getResponseCode() == 204) {
            response = null;
        } else {
            response = getGsonSerialzedInstance().fromJson(output.toString(), ErrorResponse.class);
        }

        Log.d("GET Business Cache Details >>", output.toString());
        urlConnection.disconnect();

        return response;
    }

    /**
     * Sends a bearer-token DELETE where only 204 counts as success and returns a new
     * PromoCodeCallBackSuccessResponse. Any other code, including other 2xx values, is parsed as
     * ErrorResponse.
     */
    public Object deletePromoCodeWithAuthorization(String path, String authorization) throws Exception {
        InputStream inputStream;
        BufferedReader in;
        HttpURLConnection urlConnection;

        StringBuilder output = new StringBuilder();
        String urlString = Property.APITIZER_API_URL + path;
        urlString = urlString.replace(" ", "%20");

        URL url = new URL(urlString);

        urlConnection = getAuthorizationConnection(DELETE, authorization, url);
        urlConnection.connect();

        inputStream = getConnectionInputStream(urlConnection);
        in = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine;

        while ((inputLine = in.readLine()) != null) {
            output.append(inputLine);
        }

        Object response = null;
        if (urlConnection.getResponseCode() == 204) {
            response = new PromoCodeCallBackSuccessResponse();
        } else {
            response = new Gson().fromJson(output.toString(), ErrorResponse.class);
        }

        urlConnection.disconnect();

        return response;
    }

    /**
     * Uses the 75-second default for both the connect and the read timeout.
     */
    private HttpURLConnection getConnection(String method, URL url) throws Exception {
        return getConnection(method, url, CONNECTION_TIMEOUT);
    }

    /**
     * Opens and configures the connection without connecting, so callers can still add headers
     * before connect.
     */
    private HttpURLConnection getConnection(String method, URL url, int timeout) throws Exception {

        HttpURLConnection urlConnection;

        String connectionProtocol = url.getProtocol();
        // The protocol check is an exact lowercase match with "https". Any other protocol takes
        // the second branch and is cast to HttpURLConnection.
        if (connectionProtocol.equals("https")) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // Output is enabled only for POST, PUT and PATCH, so GET and DELETE requests go out
            // without a body.
            httpsURLConnection.setDoOutput(method.equals(POST) || method.equals(PUT) || method.equals(PATCH));
            httpsURLConnection.setSSLSocketFactory(tlsSocketFactory);

            httpsURLConnection.setRequestMethod(method);
            httpsURLConnection.setReadTimeout(timeout);
            httpsURLConnection.setConnectTimeout(timeout);

            // Every request, GET included, declares a JSON Content-Type and JSON acceptance, and
            // asks for gzip or deflate compression.
            String contentType = "application/json";

            httpsURLConnection.setRequestProperty("Content-Type", contentType);
            httpsURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpsURLConnection.setRequestProperty("accept", "application/json");

            addUserDataToHeader(httpsURLConnection);

            urlConnection = httpsURLConnection;
        } else {
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Over plain http, output stays disabled for every method, so body-writing callers
            // depend on the https branch for their output stream.
            httpURLConnection.setDoOutput(false);

            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setConnectTimeout(timeout);

            String contentType = "application/json";

            httpURLConnection.setRequestProperty("Content-Type", contentType);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpURLConnection.setRequestProperty("accept", "application/json");

            addUserDataToHeader(httpURLConnection);

            urlConnection = httpURLConnection;
        }

        return urlConnection;
    }


    /**
     * Authorized connection with no mobile-number header and the default timeout.
     */
    private HttpURLConnection getAuthorizationConnection(String method, String authorization, URL url) throws Exception {
        return getAuthorizationConnection(method, authorization, null, url, CONNECTION_TIMEOUT);
    }

    private HttpURLConnection getAuthorizationConnection(String method, String authorization, String mobileNumber, URL url) throws Exception {
        return getAuthorizationConnection(method, authorization, mobileNumber, url, CONNECTION_TIMEOUT);
    }

    /**
     * Builds on the same header set as getConnection and adds the bearer token and the optional
     * mobile-number header. As with getConnection, it does not connect.
     */
    private HttpURLConnection getAuthorizationConnection(String method, String authorization, String mobileNumber, URL url,
                                                         int timeout) throws Exception {

        HttpURLConnection urlConnection;

        String connectionProtocol = url.getProtocol();
        if (connectionProtocol.equals("https")) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setDoOutput(method.equals(POST) || method.equals(PUT) || method.equals(PATCH));
            httpsURLConnection.setSSLSocketFactory(tlsSocketFactory);

            httpsURLConnection.setRequestMethod(method);
            httpsURLConnection.setReadTimeout(timeout);
            httpsURLConnection.setConnectTimeout(timeout);
            String contentType = "application/json";

            httpsURLConnection.setRequestProperty("Content-Type", contentType);
            httpsURLConnection.setRequestProperty("accept", "application/json");
            httpsURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // The token is appended as given after "Bearer ". A null authorization is sent as the
            // text "Bearer null".
            httpsURLConnection.setRequestProperty("Authorization", "Bearer " + authorization);

            addUserDataToHeader(httpsURLConnection);

            // The two header helpers run in the opposite order in the http branch. The result is
            // the same, because they set different header names.
            addXMobileNumberHeader(httpsURLConnection, mobileNumber);

            urlConnection = httpsURLConnection;
        } else {
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(false);

            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setConnectTimeout(timeout);
            String contentType = "application/json";

            httpURLConnection.setRequestProperty("Content-Type", contentType);
            httpURLConnection.setRequestProperty("accept", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpURLConnection.setRequestProperty("Authorization", "Bearer " + authorization);

            addXMobileNumberHeader(httpURLConnection, mobileNumber);
            addUserDataToHeader(httpURLConnection);

            urlConnection = httpURLConnection;
        }

        return urlConnection;
    }

    private String encode(Request request) {
        Gson gson = new Gson();

        return gson.toJson(request);
    }

    /**
     * Disables HTML escaping, so "a&b" in an array element is sent literally as "a&b".
     */
    private String encode(Request[] request) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson.toJson(request);
    }

    /**
     * Builds a new Gson on each call that skips fields declared directly on RealmObject and uses
     * the registered adapters for the four RealmList cache types.
     */
    private Gson getGsonSerialzedInstance() {
        Type listTypeAppLinks = new TypeToken<RealmList<ApiLinkCache>>() {
        }.getType();
        Type listTypeProductAddOnType = new TypeToken<RealmList<ProductAddOnTypeCache>>() {
        }.getType();
        Type listTypeProductAddOnSubType = new TypeToken<RealmList<ProductAddOnSubTypeCache>>() {
        }.getType();
        Type listTypeProductAddOn = new TypeToken<RealmList<ProductAddOnCache>>() {
        }.getType();

        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Only fields whose declaring class is RealmObject itself are skipped.
                        // Fields declared in subclasses are still mapped.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(listTypeAppLinks, new AppLinksCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOnType, new ProductAddOnTypeCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOnSubType, new ProductAddOnSubTypeCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOn, new ProductAddOnSerializer())
                .create();
    }

    /**
     * Adds the identity headers shared by every request: business id, API version from resources,
     * app version when one is available, and user id.
     */
    private void addUserDataToHeader(HttpURLConnection apiConnection) {

        String xBusinessId = BusinessCacheHelper.getParentBusinessId(context);

        String apiVersion = context.getString(R.string.rest_client_api_version);
        // The app version header is left out when the package version name is null or the package
        // lookup fails. The failure is ignored, so the request proceeds without it.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;

            if (version != null) {
                apiConnection.setRequestProperty("X-App-Version", version);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // The business id is set as returned by BusinessCacheHelper, with no null or empty check
        // here.
        apiConnection.setRequestProperty("X-BusinessId", xBusinessId);
        apiConnection.setRequestProperty("Api-Version", apiVersion);
        // A signed-in account sends its username, and no account sends the fixed value "guest".
        // The account is looked up twice, once for the check and once for the value.
        if (ContextHelper.getUserAccountDetails(context) != null) {
            apiConnection.setRequestProperty("X-UserId", ContextHelper.getUserAccountDetails(context).getUsername());
        } else {
            apiConnection.setRequestProperty("X-UserId", "guest");
        }

    }

    /**
     * Adds X-Mobile-Number only for a non-null, non-empty value, so callers can pass null to leave
     * it out.
     */
    private void addXMobileNumberHeader(HttpURLConnection apiConnection, String mobileNumber) {
        if (mobileNumber != null && !mobileNumber.isEmpty()) {
            apiConnection.setRequestProperty("X-Mobile-Number", mobileNumber);
        }
    }

    /**
     * Downloads the URL's bytes and stores them as fileName in the app's private files directory,
     * replacing any existing file with that name.
     */
    public void downloadImageToInternalStorage(String urlVal,
                                               String fileName) throws IOException {
        URL url = new URL(urlVal);

        // openStream uses a default connection, so none of the custom socket factory, headers or
        // timeouts set by the builders apply here.
        InputStream in = new BufferedInputStream(url.openStream());
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int n;
        byte[] buf = new byte[1024];
        try {
            // The whole download is buffered in memory, 1024 bytes per read, before anything is
            // written. A failed read therefore throws before any file is opened.
            while (-1 != (n = in.read(buf))) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }

        byte[] response = out.toByteArray();

        // MODE_PRIVATE creates the file or truncates an existing one, and the stream is closed
        // even if the write fails.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fos.write(response);
        } finally {
            fos.close();
        }
    }
}
