/*
 * Lets Gson turn a Realm list of cached API links into a JSON array and rebuild the list from one,
 * handing each element to the Gson context so the link type's own mapping is used. The class keeps
 * no state, so one instance can serve any number of calls.
 */
package io.jalrivik.basic.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.realm.RealmList;

import java.lang.reflect.Type;

public class AppLinksCacheSerializer
        implements JsonSerializer<RealmList<ApiLinkCache>>,
        JsonDeserializer<RealmList<ApiLinkCache>> {

    @Override
    public JsonElement serialize(final RealmList<ApiLinkCache> src,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        final JsonArray retVal = new JsonArray();
        // Walks the list in order, so the array keeps the element order; an empty list gives an
        // empty array.
        for (final ApiLinkCache link : src) {
            final JsonElement linkJson = context.serialize(link);
            retVal.add(linkJson);
        }
        return retVal;
    }

    @Override
    public RealmList<ApiLinkCache> deserialize(final JsonElement json,
                                               final Type typeOfT,
                                               final JsonDeserializationContext context)
            throws JsonParseException {
        final RealmList<ApiLinkCache> retVal = new RealmList<>();

        final JsonArray array = json.getAsJsonArray();
        for (final JsonElement jsonElement : array) {
            // Passes ApiLinkCache.class because typeOfT describes the whole list, not one element.
            final ApiLinkCache linkCache = context.deserialize(jsonElement, ApiLinkCache.class);
            retVal.add(linkCache);
        }
        return retVal;
    }

}
