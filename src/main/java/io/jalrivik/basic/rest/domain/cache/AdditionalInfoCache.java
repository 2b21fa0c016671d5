package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

/**
 * One cached name/value entry of extra information on a product tag.
 */
public class AdditionalInfoCache extends RealmObject {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
