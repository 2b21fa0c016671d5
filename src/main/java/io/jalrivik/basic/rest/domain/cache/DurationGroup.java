package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A reference to a duration-based price group by its groupId, with the price that applies while
 * the group is active. Variant types list them for their timed prices and for the times they are
 * disabled; kiosk devices list them for their scheduled offline times.
 */
public class DurationGroup extends RealmObject implements Serializable {

    private String groupId;

    private double price;

    public String getGroupId() {
        return groupId;
    }

    public double getPrice() {
        return price;
    }
}
