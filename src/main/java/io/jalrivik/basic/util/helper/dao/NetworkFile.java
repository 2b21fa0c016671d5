package io.jalrivik.basic.util.helper.dao;

import java.io.Serializable;

/**
 * A file to download from a URL and the local file name it is saved under.
 */
public class NetworkFile implements Serializable {
    private String fileName;
    private String url;

    public NetworkFile(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
