/*
 * Lets Gson write a Realm list of cached product add-ons as a JSON array and read one back. Every
 * element is delegated to the serialization context, so the add-on type's field mapping or its own
 * adapter applies. The class holds no fields, so the two methods are independent.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class ProductAddOnSerializer
    implements JsonSerializer<RealmList<ProductAddOnCache>>,
        JsonDeserializer<RealmList<ProductAddOnCache>> {

    @Override
    public JsonElement serialize(final RealmList<ProductAddOnCache> src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray retVal = new JsonArray();
        for (final ProductAddOnCache addOnCache : src) {
            final JsonElement addOnCacheJson = context.serialize(addOnCache);
            retVal.add(addOnCacheJson);
        }
        return retVal;
    }

    @Override
    public RealmList<ProductAddOnCache> deserialize(final JsonElement json,
                                                final Type typeOfT,
                                                final JsonDeserializationContext context) throws JsonParseException {
        // A list made with the constructor is unmanaged, so the result lives only in memory until
        // it is copied into a Realm.
        final RealmList<ProductAddOnCache> retVal = new RealmList<>();

        final JsonArray array = json.getAsJsonArray();
        for (final JsonElement jsonElement : array) {
            // The element class is named explicitly because typeOfT describes the whole list, not
            // one entry.
            final ProductAddOnCache thumbnail = context.deserialize(jsonElement, ProductAddOnCache.class);
            retVal.add(thumbnail);
        }
        return retVal;
    }
}
