package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Currency of a cached price: its code and symbol.
 */
public class CurrencyCache extends RealmObject implements Serializable {

    private String code;

    private String symbol;
}
