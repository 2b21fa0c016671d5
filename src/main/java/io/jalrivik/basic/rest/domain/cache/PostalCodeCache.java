package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

/**
 * A cached postal code with the country and suburb it belongs to, looked up by those three fields.
 */
public class PostalCodeCache extends RealmObject {

    private long postalCode;

    private String country;

    private String suburb;
}
