/*
 * Serializable record of who collects a purchase and when it was requested. Both values stay plain
 * strings, so no time format is parsed or checked here. toString prints them single-quoted, or
 * null when unset.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

public class PurchaseCollectionInfo implements Serializable {

    private String collectorName;
    private String requestedCollectionTime;

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getRequestedCollectionTime() {
        return requestedCollectionTime;
    }

    public void setRequestedCollectionTime(String requestedCollectionTime) {
        this.requestedCollectionTime = requestedCollectionTime;
    }

    @Override
    public String toString() {
        return "PurchaseCollectionInfo{" +
                "collectorName='" + collectorName + '\'' +
                ", requestedCollectionTime='" + requestedCollectionTime + '\'' +
                '}';
    }
}
