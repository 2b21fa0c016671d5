/*
 * Wraps the Google HTTP client on the java.net transport. A single request factory built in the
 * constructor serves every call, and a Jackson-backed JsonFactory turns @Key fields into JSON
 * bodies and back. Each method builds, runs and reads exactly one request. Transport errors,
 * non-success statuses and parse errors reach the caller as IOException.
 */
package io.jalrivik.terminal.paymentsdk.network;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;

import java.io.IOException;

public class NetworkClient {
    private HttpRequestFactory requestFactory;
    private JsonFactory jsonFactory;

    public NetworkClient() {
        this.requestFactory = new NetHttpTransport().createRequestFactory();
        jsonFactory = new JacksonFactory();
    }

    public <T> T getRequest(GenericUrl url, Class<? extends T> clazz) throws IOException {
        HttpRequest request = requestFactory.buildGetRequest(url);
        // parseAs needs an object parser on the request. JsonObjectParser fills the target class's
        // @Key fields from the JSON body.
        request.setParser(new JsonObjectParser(jsonFactory));
        return request.execute().parseAs(clazz);
    }

    public String getRequestAsJson(GenericUrl url) throws IOException {
        HttpRequest request = requestFactory.buildGetRequest(url);
        // parseAsString reads the body as text, so no parser is set here.
        return request.execute().parseAsString();
    }

    public <T> T postRequest(GenericUrl url, Object postData, Class<? extends T> clazz) throws IOException {
        // JsonHttpContent serializes postData from its @Key fields or its map entries.
        JsonHttpContent content = new JsonHttpContent(jsonFactory, postData);
        HttpRequest httpRequest = requestFactory.buildPostRequest(url, content);
        return httpRequest.execute().parseAs(clazz);
    }

    public String postRequestWithStringResponse(GenericUrl url, Object postData, String jwtToken) throws IOException {
        JsonHttpContent content = new JsonHttpContent(jsonFactory, postData);
        HttpHeaders headers = new HttpHeaders();
        // The header is added only when the token is non-null and not the empty string. Any other
        // value is sent after "Bearer ".
        if (jwtToken != null && !jwtToken.equalsIgnoreCase("")) {
            headers.setAuthorization("Bearer " + jwtToken);
        }
        HttpRequest httpRequest = requestFactory.buildPostRequest(url, content);
        // setHeaders replaces the request's header object. The Content-Type still comes from the
        // content when the request runs.
        httpRequest.setHeaders(headers);
        HttpResponse response = httpRequest.execute();
        return response.parseAsString();

    }

    public String postXmlRequestWitStringResult(GenericUrl url, String data, int timeoutInMilli) throws IOException {
        HttpContent content = ByteArrayContent.fromString("text/xml", data);
        HttpRequest httpRequest = requestFactory.buildPostRequest(url, content);
        // The same value serves as both read and connect timeout. NabRestService passes 0, which
        // means wait without limit.
        httpRequest.setReadTimeout(timeoutInMilli);
        httpRequest.setConnectTimeout(timeoutInMilli);
        HttpResponse response = httpRequest.execute();
        return response.parseAsString();

    }
}
