package io.jalrivik.basic.rest.domain;

/**
 * The client that places an order, sent with each checkout request: a platform description such as
 * "Android os - 9 running on Pixel 3" and the app's version name.
 */
public class AppClient {

    private String platform;
    private String version;

    public AppClient(String platform, String version) {
        this.platform = platform;
        this.version = version;
    }
}
