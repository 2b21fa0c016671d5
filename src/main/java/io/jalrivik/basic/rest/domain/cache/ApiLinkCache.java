package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

/**
 * A cached API link of a product summary. The links are kept with the catalogue, but no screen
 * follows or reads them.
 */
public class ApiLinkCache extends RealmObject {
}
