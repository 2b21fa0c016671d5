/*
 * Maps a Realm list of cached add-on types to a JSON array and back for Gson. Serialization and
 * deserialization both delegate each element to the context and keep the list order. No state is
 * shared between calls.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnTypeCacheSerializer
        implements JsonSerializer<RealmList<ProductAddOnTypeCache>>,
        JsonDeserializer<RealmList<ProductAddOnTypeCache>> {

    @Override
    public JsonElement serialize(final RealmList<ProductAddOnTypeCache> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray retVal = new JsonArray();
        for (final ProductAddOnTypeCache addOnTypeCache : src) {
            final JsonElement addOnTypeCacheJson = context.serialize(addOnTypeCache);
            retVal.add(addOnTypeCacheJson);
        }
        return retVal;
    }

    @Override
    public RealmList<ProductAddOnTypeCache> deserialize(final JsonElement json,
                                                           final Type typeOfT,
                                                           final JsonDeserializationContext context) throws JsonParseException {
        // The list starts empty, so an empty JSON array yields an empty but non-null list.
        final RealmList<ProductAddOnTypeCache> retVal = new RealmList<>();

        final JsonArray array = json.getAsJsonArray();
        for (final JsonElement jsonElement : array) {
            // A JsonParseException thrown for any one element propagates out, and the partly
            // filled list is never returned.
            final ProductAddOnTypeCache thumbnail = context.deserialize(jsonElement, ProductAddOnTypeCache.class);
            retVal.add(thumbnail);
        }
        return retVal;
    }
}
