/*
 * Fetches a per-business XML strings file in the background and turns it into a key/value map for
 * the callback. doInBackground builds the request URL and headers, choosing an authorized or plain
 * request by whether a user token exists. handleResponse sorts the HTTP status into three
 * outcomes: a parsed map on 2xx, an empty map on 304, and a one-entry map on 404. Any other
 * status, an exception or unparseable XML gives null. On a 2xx response the server's Date header
 * is saved, and generateAdditionalHeaders sends it back as If-Modified-Since on later runs.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.sharedPreference.RestringsPreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The Object result is always a Map<String, String> or null, and onPostExecute passes it on
 * unchanged.
 */
public class BusinessStoresConfigAsyncTask extends AsyncTask<String, Activity, Object> {
    public static final String TAG = BusinessStoresConfigAsyncTask.class.getSimpleName();

    /**
     * Attribute and element names read from each <string key="..." value="..."> entry of the XML.
     */
    private static String STRING_KEY = "key";
    private static String STRING_VALUE = "value";
    private static String STRING_ENTRY = "string";

    private static String IF_MODIFIED_SINCE_HEADER = "If-Modified-Since";
    private static String REQUEST_DATE_HEADER = "Date";
    /**
     * Matches the HTTP date layout of the Date header, which has a day name, day, month, year,
     * time and zone. isValidDate uses it to check a header before it is stored.
     */
    private static String IF_MODIFIED_SINCE_HEADER_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private static String XML_ROOT = "configuration";

    private AsyncTaskCallBack asyncTaskCallBack;
    private Context context;

    public BusinessStoresConfigAsyncTask(Context context, AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected Object doInBackground(String... params) {
        Log.d(TAG, "Initializing async network task to obtain business configuration");
        try {
            // The parent business id fills the file name, so each parent business reads its own
            // strings file.
            String businessResourceUrl = String.format("/business/kiosk/android/messages/%s_strings.xml", BusinessCacheHelper.getParentBusinessId(context));
            Log.d(TAG, "Loading Business Configuration from " + businessResourceUrl);
            String token = ContextHelper.getUserToken(context);
            // The headers are built first so the request can be conditional.
            Map<String, String> headers = generateAdditionalHeaders();
            // A null or empty token falls back to the unauthenticated request.
            return handleResponse(isValidToken(token)
                    ? new RestClient(context).getObjectWithAuthorization(businessResourceUrl, token, headers)
                    : new RestClient(context).getObject(businessResourceUrl, headers));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
            return null;
        }
    }

    private Map<String, String> handleResponse(Pair<String, HttpURLConnection> response) throws IOException {
        // response.first holds the body and response.second holds the open connection, which is
        // read for the status and the Date header.
        int code = response.second.getResponseCode();
        if (code >= 200 && code <= 299) {
            Log.d(TAG, "New business configuration found");
            // The date is saved before the body is parsed, so it is stored even if parsing then
            // returns null.
            updateLastModifiedSincePreferences(response.second);
            return generateMapFromXmlString(response.first);
        } else if (code == 304) {
            Log.d(TAG, "The configuration has not changed");
            // An empty map tells the callback that nothing changed.
            return new HashMap<>();
        } else if (code == 404) {
            Log.d(TAG, "The configuration has been removed from the server");
            return getRevertingMap();
        } else {
            Log.d(TAG, "There was an error while obtaining the business configuration");
            return null;
        }
    }

    /**
     * Return a dummy map that just reverts all the texts back to defaults from server.
     *
     * @return dummy map
     */
    private Map<String, String> getRevertingMap() {
        // The single entry keeps this map non-empty, so the callback can tell it apart from the
        // empty 304 map and from a null error.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("unused_key", "unused_value");
        return resultMap;
    }

    private Map<String, String> generateMapFromXmlString(Object configData) {
        String xmlString = (String) configData;
        Document doc = null;
        try {
            doc = parseToXml(xmlString);
        } catch (SAXException | ParserConfigurationException | IOException e) {
            Log.w(TAG, "Error occurred while parsing xml from string " + e.getMessage());
        }
        // When parsing fails, doc stays null and the caller gets null.
        if (doc == null) return null;
        return parseXmlToMap(doc);
    }

    @NonNull
    private Map<String, String> parseXmlToMap(Document doc) {
        Log.d(TAG, "Parsing XML Document to map");
        // Finds matching elements at any depth, in document order.
        NodeList stringElements = doc.getElementsByTagName(STRING_ENTRY);
        Map<String, String> resultMap = new HashMap<>();
        for (int i = 0; i < stringElements.getLength(); i++) {
            Element stringElement = (Element) stringElements.item(i);
            // A later element with the same key overwrites an earlier one. A missing attribute is
            // read by the DOM API as an empty string.
            resultMap.put(stringElement.getAttribute(STRING_KEY), stringElement.getAttribute(STRING_VALUE));
        }
        return resultMap;
    }

    private Document parseToXml(String xmlString) throws SAXException, IOException, ParserConfigurationException {
        // The string is turned back into bytes because DocumentBuilder.parse here takes a stream.
        ByteArrayInputStream xmlByteStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        Document doc;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Do not expand entity references from the fetched document
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        doc = db.parse(xmlByteStream);
        return doc;
    }

    private Map<String, String> generateAdditionalHeaders() {
        Map<String, String> additionalHeaderMap = new HashMap<>();
        String lastLoadedDate = ContextHelper.getLastConfigLoadedDate(context);
        boolean restringsPrefEmpty = RestringsPreferenceHelper.isEmpty(context);
        Log.d(TAG, "Last config loaded date is: " + lastLoadedDate + " and Restrings pref empty: " + restringsPrefEmpty);
        // The conditional header is sent only when a stored date exists and the strings preference
        // has data. Otherwise the full file is requested, so an empty store is refilled instead of
        // being answered with 304.
        if (lastLoadedDate != null && !restringsPrefEmpty) {
            additionalHeaderMap.put(IF_MODIFIED_SINCE_HEADER, lastLoadedDate);
        }
        return additionalHeaderMap;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground and hands over the map, empty map or null.
        asyncTaskCallBack.onTaskCompleted(result);
    }

    private void updateLastModifiedSincePreferences(HttpURLConnection urlConnection) {
        Log.d(TAG, "Validating and saving new last modified date of config load");
        // The server's Date header is what gets saved, not a Last-Modified header.
        String responseDate = urlConnection.getHeaderField(REQUEST_DATE_HEADER);
        if (responseDate != null) {
            // Only a value that parses with the header pattern is stored, so any If-Modified-Since
            // sent later has a known layout.
            boolean isValidDate = isValidDate(responseDate);
            if (isValidDate) {
                Log.d(TAG, "Valid date for [" + REQUEST_DATE_HEADER + "] [" + responseDate + "] found");
                ContextHelper.saveLastConfigLoadedDate(context, responseDate);
            } else {
                Log.w(TAG, "Error occured while saving date to shared preference. Invalid format" + responseDate);
            }
        } else {
            Log.w(TAG, "Unable to update config last modified date since the header " + REQUEST_DATE_HEADER + " was not found");
        }
    }

    private boolean isValidToken(String token) {
        return token != null && !token.equals("");
    }

    private boolean isValidDate(String dateStr) {
        // Locale.US lets English day and month names parse whatever the device locale is. A new
        // formatter is made on each call, so no instance is shared.
        DateFormat sdf = new SimpleDateFormat(IF_MODIFIED_SINCE_HEADER_DATE_PATTERN, Locale.US);
        try {
            // The parsed Date is discarded, and only the success or failure of parse is used.
            sdf.parse(dateStr);
        } catch (ParseException e) {
            Log.w(TAG, "The date format saved in shared preferences was in the wrong format" + e.getMessage());
            return false;
        }
        return true;
    }


}
