/*
 * Converts a Realm list of cached add-on sub-types to a JSON array and back. Each element passes
 * through the Gson context in both directions, so nested fields follow the sub-type's own mapping.
 * A round trip keeps the element count and order.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnSubTypeCacheSerializer
        implements JsonSerializer<RealmList<ProductAddOnSubTypeCache>>,
        JsonDeserializer<RealmList<ProductAddOnSubTypeCache>> {

    @Override
    public JsonElement serialize(final RealmList<ProductAddOnSubTypeCache> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray retVal = new JsonArray();
        // Each context.serialize call yields exactly one array entry, so the array length equals
        // the list size.
        for (final ProductAddOnSubTypeCache addOnSubTypeCache : src) {
            final JsonElement addOnSubTypeCacheJson = context.serialize(addOnSubTypeCache);
            retVal.add(addOnSubTypeCacheJson);
        }
        return retVal;
    }

    @Override
    public RealmList<ProductAddOnSubTypeCache> deserialize(final JsonElement json,
                                                    final Type typeOfT,
                                                    final JsonDeserializationContext context) throws JsonParseException {
        final RealmList<ProductAddOnSubTypeCache> retVal = new RealmList<>();

        // Fails with IllegalStateException when the JSON is not an array, before any element is
        // read.
        final JsonArray array = json.getAsJsonArray();
        for (final JsonElement jsonElement : array) {
            final ProductAddOnSubTypeCache thumbnail = context.deserialize(jsonElement, ProductAddOnSubTypeCache.class);
            retVal.add(thumbnail);
        }
        return retVal;
    }
}
