/*
 * Lets Gson read and write a Realm list of cached full product details as a JSON array. It
 * converts one element at a time through the context, so the element type's mapping decides each
 * entry's shape. The class has no fields, so instances carry nothing between calls.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductFullDetailsSerializer
        implements JsonSerializer<RealmList<ProductFullDetailsCache>>,
        JsonDeserializer<RealmList<ProductFullDetailsCache>> {

    @Override
    public JsonElement serialize(final RealmList<ProductFullDetailsCache> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray retVal = new JsonArray();
        // Serializing through the context, rather than building JSON by hand, picks up any adapter
        // registered for the full-details type.
        for (final ProductFullDetailsCache fullDetailsCache : src) {
            final JsonElement fullDetailsCacheJson = context.serialize(fullDetailsCache);
            retVal.add(fullDetailsCacheJson);
        }
        return retVal;
    }

    @Override
    public RealmList<ProductFullDetailsCache> deserialize(final JsonElement json,
                                                    final Type typeOfT,
                                                    final JsonDeserializationContext context) throws JsonParseException {
        final RealmList<ProductFullDetailsCache> retVal = new RealmList<>();

        // getAsJsonArray rejects JSON objects and primitives with IllegalStateException rather
        // than JsonParseException.
        final JsonArray array = json.getAsJsonArray();
        for (final JsonElement jsonElement : array) {
            final ProductFullDetailsCache thumbnail = context.deserialize(jsonElement, ProductFullDetailsCache.class);
            retVal.add(thumbnail);
        }
        return retVal;
    }
}
