/*
 * Maps the BusinessCategoryCache model onto a Realm table with a string primary key "id", a single
 * link "category" to CategoryCache and a list link "productsFullDetails" to
 * ProductFullDetailsCache. A managed instance reads and writes its row through proxyState and the
 * column indexes in columnInfo, both filled by realm$injectObjectContext from a thread-local
 * object context that callers set just before constructing the proxy and clear right after. Static
 * helpers bring data in from JSON objects, JSON streams and plain object graphs (copy,
 * copyOrUpdate, insert, insertOrUpdate), recursing into the CategoryCache and
 * ProductFullDetailsCache helpers. Each of these passes one identity cache map through the
 * recursion, so an object reached twice maps to one row. createDetachedCopy goes the other way and
 * builds plain unmanaged objects down to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of BusinessCategoryCache whose accessor overrides read and write the backing
 * row instead of the Java fields; an instance is only usable once proxyState has been injected.
 */
@SuppressWarnings("all")
public class io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy extends BusinessCategoryCache
    implements RealmObjectProxy, io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface {

    /**
     * Holds the native column indexes of the three persisted properties, looked up by name in the
     * schema; the copy methods let the schema hand out separate mutable or immutable copies of the
     * same indexes.
     */
    static final class BusinessCategoryCacheColumnInfo extends ColumnInfo {
        long idIndex;
        long categoryIndex;
        long productsFullDetailsIndex;

        BusinessCategoryCacheColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 3 matches the three addColumnDetails calls below and must grow if a
            // property is added.
            super(3);
            // The schema is looked up by the internal name "BusinessCategoryCache", which must
            // stay equal to getSimpleClassName and ClassNameHelper.INTERNAL_CLASS_NAME.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BusinessCategoryCache");
            // Each call registers the Java field name and the column name (the same string here)
            // and returns the column index used by every accessor.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.productsFullDetailsIndex = addColumnDetails("productsFullDetails", "productsFullDetails", objectSchemaInfo);
        }

        /**
         * The super constructor copies the base state and copy(src, this) then fills in the three
         * indexes that only this subclass knows.
         */
        BusinessCategoryCacheColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BusinessCategoryCacheColumnInfo(this, mutable);
        }

        /**
         * Both casts throw ClassCastException if either argument is another ColumnInfo subclass; a
         * new property needs its index copied here too, or copies would keep a default index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BusinessCategoryCacheColumnInfo src = (BusinessCategoryCacheColumnInfo) rawSrc;
            final BusinessCategoryCacheColumnInfo dst = (BusinessCategoryCacheColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.productsFullDetailsIndex = src.productsFullDetailsIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs; supplies the column indexes used by every
     * accessor.
     */
    private BusinessCategoryCacheColumnInfo columnInfo;
    /**
     * Null until injection; realm$injectObjectContext uses that null to run only once, and the
     * proxy constructor needs it already set.
     */
    private ProxyState<BusinessCategoryCache> proxyState;
    /**
     * Built lazily by realmGet$productsFullDetails so repeated calls return the same RealmList
     * wrapper over the native list.
     */
    private RealmList<ProductFullDetailsCache> productsFullDetailsRealmList;

    /**
     * Built once when the class is loaded and shared by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The constructor body dereferences proxyState, so injection must have happened before it.
     * Marking construction finished ends the phase in which setters apply default values and the
     * exclude list instead of doing normal writes.
     */
    io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes realm, row, column info, default-value flag and excluded field names from the
     * thread-local context that the creator set just before the constructor call.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent, so a second call cannot swap the row under an existing
        // proxy.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BusinessCategoryCacheColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BusinessCategoryCache>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        // Checks the Realm instance before the row is read; each getter repeats this check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key is given to createObjectInternal when the row is made, so a write during
     * construction is dropped, and any later write throws.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs first, so a closed or invalid Realm fails here before the
        // primary-key error is raised.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null link returns null; otherwise the linked row index is wrapped as a CategoryCache
     * through realm.get with defaults not accepted and nothing excluded, giving a new wrapper
     * object on every call.
     */
    @SuppressWarnings("cast")
    @Override
    public CategoryCache realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryIndex)) {
            return null;
        }
        return (CategoryCache) proxyState.getRealm$realm().get(CategoryCache.class, proxyState.getRow$realm().getLink(columnInfo.categoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths: the construction phase, which applies default values from field initializers,
     * and the normal managed write below.
     */
    @Override
    public void realmSet$category(CategoryCache value) {
        // During construction the value is written only if defaults are accepted and "category" is
        // not excluded; the JSON path excludes fields it sets itself, so the default is not stored
        // and then overwritten.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("category")) {
                return;
            }
            // A link can only point at a row, so an unmanaged value is first copied into this
            // Realm and the managed copy is linked; a managed value is used as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.categoryIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // Links through the table with this row's index, and the final true marks the write as
            // a default value, unlike the normal path.
            row.getTable().setLink(columnInfo.categoryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Outside construction a null clears the link; any other value is checked with
        // checkValidObject before its proxy row index is stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.categoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.categoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<ProductFullDetailsCache> realmGet$productsFullDetails() {
        // The list is tied to this row, so once built it stays valid and is reused instead of
        // wrapping the native list again.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (productsFullDetailsRealmList != null) {
            return productsFullDetailsRealmList;
        } else {
            // getModelList returns the native list of row links; the RealmList wraps it, so add,
            // set and clear on the result change the stored row directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productsFullDetailsIndex);
            productsFullDetailsRealmList = new RealmList<ProductFullDetailsCache>(ProductFullDetailsCache.class, osList, proxyState.getRealm$realm());
            return productsFullDetailsRealmList;
        }
    }

    /**
     * Replaces the stored link list with the given one. A null argument empties the list.
     */
    @Override
    public void realmSet$productsFullDetails(RealmList<ProductFullDetailsCache> value) {
        // During construction the default-value gate and exclude list apply as for category.
        // Unlike category, this branch does not return, so execution falls through to the write
        // below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("productsFullDetails")) {
                return;
            }
            // An unmanaged list is rebuilt into a new RealmList in which each unmanaged item is
            // replaced by its copyToRealm copy, while null items and managed items are kept as
            // they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProductFullDetailsCache> original = value;
                value = new RealmList<ProductFullDetailsCache>();
                for (ProductFullDetailsCache item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // With equal sizes each slot is overwritten in place; otherwise the list is emptied and
        // refilled. For example, 3 stored links and a 3-item value give three setRow calls, while
        // a 2-item value gives removeAll and then two addRow calls.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productsFullDetailsIndex);
        // Lists of equal length are updated element by element.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProductFullDetailsCache linkedObject = value.get(i);
                // Each element must pass checkValidObject before being cast to RealmObjectProxy.
                // Outside construction the list is not converted, so an unmanaged element reaches
                // this check unchanged.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            // A null value stops after removeAll, so null and an empty list both leave the stored
            // list empty.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProductFullDetailsCache linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the shared schema description built at class load; the same instance is returned
     * each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Describes three persisted properties and no computed ones. "id" is a nullable string primary
     * key with an index, and the two links name their target tables by internal class name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessCategoryCache", 3, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "CategoryCache");
        builder.addPersistedLinkProperty("productsFullDetails", RealmFieldType.LIST, "ProductFullDetailsCache");
        return builder.build();
    }

    /**
     * Creates fresh column indexes for this table from the given schema.
     */
    public static BusinessCategoryCacheColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinessCategoryCacheColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "BusinessCategoryCache";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BusinessCategoryCache";
    }

    /**
     * With update true, an existing row with the JSON key is reused and wrapped with defaults off.
     * Otherwise a new row is created with defaults on, except for fields present in the JSON. Only
     * the fields present in the JSON are then written, so absent fields keep their stored or
     * default values.
     */
    @SuppressWarnings("cast")
    public static BusinessCategoryCache createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 2 matches the two non-key fields that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(BusinessCategoryCache.class);
            long pkColumnIndex = ((BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. With update and no "id", this
            // looks for the row with a null key; if none exists, the creation branch then throws
            // for the missing key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context is filled just before new, so the proxy's injection
                // picks up this row, and it is cleared in finally so a failed construction cannot
                // leave it set for the next object.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BusinessCategoryCache.class), false, Collections.<String> emptyList());
                    obj = new io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Fields that the JSON will set are
        // excluded from default-value writes on the new row.
        if (obj == null) {
            if (json.has("category")) {
                excludeFields.add("category");
            }
            if (json.has("productsFullDetails")) {
                excludeFields.add("productsFullDetails");
            }
            // has() tells a missing key from an explicit null. An explicit null creates a row with
            // a null key, while a missing key throws IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy) realm.createObjectInternal(BusinessCategoryCache.class, null, true, excludeFields);
                } else {
                    obj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy) realm.createObjectInternal(BusinessCategoryCache.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // The new proxy is now managed, so the setters below take the normal write path and each
        // write goes straight to the row.
        final io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface objProxy = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) obj;
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                // The nested object is created or updated recursively with the same update flag,
                // and the returned managed object is linked.
                CategoryCache categoryObj = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                objProxy.realmSet$category(categoryObj);
            }
        }
        if (json.has("productsFullDetails")) {
            if (json.isNull("productsFullDetails")) {
                objProxy.realmSet$productsFullDetails(null);
            } else {
                // A non-null array replaces the stored list rather than merging into it. For
                // example, a stored [A, B] with a JSON array of one object C ends as [C].
                objProxy.realmGet$productsFullDetails().clear();
                JSONArray array = json.getJSONArray("productsFullDetails");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // otherwise.
                    ProductFullDetailsCache item = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$productsFullDetails().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain unmanaged BusinessCategoryCache, field by field, then
     * copies the finished object into the Realm in one step. Unknown names are skipped and missing
     * fields keep the model's own defaults.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static BusinessCategoryCache createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy, so the realmSet$ calls below store into its fields
        // and no row exists until copyToRealm.
        final BusinessCategoryCache obj = new BusinessCategoryCache();
        final io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface objProxy = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // An explicit null key is stored as null and still counts as present for the check
                // after the loop.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                } else {
                    // The nested object is read from the same reader, which consumes the whole
                    // nested JSON object before the loop continues.
                    CategoryCache categoryObj = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$category(categoryObj);
                }
            } else if (name.equals("productsFullDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productsFullDetails(null);
                } else {
                    // A fresh empty list is assigned first so the appends below have a list to go
                    // into.
                    objProxy.realmSet$productsFullDetails(new RealmList<ProductFullDetailsCache>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProductFullDetailsCache item = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$productsFullDetails().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue consumes the entire value of an unknown name, including nested objects
                // or arrays, keeping the reader in step.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so the reader has consumed the full object even
        // when the key was missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Writes the object and the objects it links to as rows without creating proxies, and returns
     * the row index. An object already managed by a Realm at the same path is not written again;
     * its own row index is returned.
     */
    @SuppressWarnings("cast")
    public static long insert(Realm realm, BusinessCategoryCache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(BusinessCategoryCache.class);
        long tableNativePtr = table.getNativePtr();
        BusinessCategoryCacheColumnInfo columnInfo = (BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null key is looked up as the row whose key column is null, so at most one null-keyed
        // row can exist.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        } else {
            // insert never overwrites: finding an existing key raises the duplicate-key exception,
            // so the code after it is not reached.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the links are followed, so a link chain that leads back
        // to this object gets the same row instead of a second insert.
        cache.put(object, rowIndex);
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface businessCategoryCacheObj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object;

        CategoryCache categoryObj = businessCategoryCacheObj.realmGet$category();
        if (categoryObj != null) {
            // A linked category already written in this run is reused from the cache; otherwise it
            // is inserted recursively, which also records it in the cache.
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.insert(realm, categoryObj, cache);
            }
            // A null category is skipped here; the row is new, so its link is unset anyway.
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
        }

        RealmList<ProductFullDetailsCache> productsFullDetailsList = businessCategoryCacheObj.realmGet$productsFullDetails();
        if (productsFullDetailsList != null) {
            // The list of the new row starts empty, so links are appended in source order with
            // addRow.
            OsList productsFullDetailsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productsFullDetailsIndex);
            for (ProductFullDetailsCache productsFullDetailsItem : productsFullDetailsList) {
                Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                if (cacheItemIndexproductsFullDetails == null) {
                    cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insert(realm, productsFullDetailsItem, cache);
                }
                productsFullDetailsOsList.addRow(cacheItemIndexproductsFullDetails);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insert logic to every object from the iterator, with the table and
     * column info fetched once. Objects already in the cache, for example ones written earlier as
     * a link of another object, are skipped.
     */
    @SuppressWarnings("cast")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusinessCategoryCache.class);
        long tableNativePtr = table.getNativePtr();
        BusinessCategoryCacheColumnInfo columnInfo = (BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        BusinessCategoryCache object = null;
        while (objects.hasNext()) {
            object = (BusinessCategoryCache) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // A same-Realm managed object is recorded with its existing row index and
                    // nothing is written for it.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                } else {
                    // As in the single-object insert, an existing key raises the duplicate-key
                    // exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface businessCategoryCacheObj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object;

                CategoryCache categoryObj = businessCategoryCacheObj.realmGet$category();
                if (categoryObj != null) {
                    Long cachecategory = cache.get(categoryObj);
                    if (cachecategory == null) {
                        cachecategory = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.insert(realm, categoryObj, cache);
                    }
                    // The link is set through the Table object here; the single-object version
                    // uses the static native call with the same arguments.
                    table.setLink(columnInfo.categoryIndex, rowIndex, cachecategory, false);
                }

                RealmList<ProductFullDetailsCache> productsFullDetailsList = businessCategoryCacheObj.realmGet$productsFullDetails();
                if (productsFullDetailsList != null) {
                    OsList productsFullDetailsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productsFullDetailsIndex);
                    for (ProductFullDetailsCache productsFullDetailsItem : productsFullDetailsList) {
                        Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                        if (cacheItemIndexproductsFullDetails == null) {
                            cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insert(realm, productsFullDetailsItem, cache);
                        }
                        productsFullDetailsOsList.addRow(cacheItemIndexproductsFullDetails);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused instead of rejected, and every field is
     * written. A null category clears the link, and a null list empties the stored list.
     */
    @SuppressWarnings("cast")
    public static long insertOrUpdate(Realm realm, BusinessCategoryCache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(BusinessCategoryCache.class);
        long tableNativePtr = table.getNativePtr();
        BusinessCategoryCacheColumnInfo columnInfo = (BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        // A new row is created only when no row has this key; otherwise the existing row is
        // overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface businessCategoryCacheObj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object;

        CategoryCache categoryObj = businessCategoryCacheObj.realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
        } else {
            // The existing row may hold an old link, so a null category must clear it explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
        }

        OsList productsFullDetailsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productsFullDetailsIndex);
        RealmList<ProductFullDetailsCache> productsFullDetailsList = businessCategoryCacheObj.realmGet$productsFullDetails();
        // With equal sizes each slot is overwritten in place; otherwise the list is rebuilt. For
        // example, a stored list of 2 and a source list of 5 give removeAll and then five addRow
        // calls.
        if (productsFullDetailsList != null && productsFullDetailsList.size() == productsFullDetailsOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = productsFullDetailsList.size();
            for (int i = 0; i < objects; i++) {
                ProductFullDetailsCache productsFullDetailsItem = productsFullDetailsList.get(i);
                // List items already written in this run come from the cache; the others are
                // upserted recursively, which also caches them.
                Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                if (cacheItemIndexproductsFullDetails == null) {
                    cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insertOrUpdate(realm, productsFullDetailsItem, cache);
                }
                productsFullDetailsOsList.setRow(i, cacheItemIndexproductsFullDetails);
            }
        } else {
            productsFullDetailsOsList.removeAll();
            if (productsFullDetailsList != null) {
                for (ProductFullDetailsCache productsFullDetailsItem : productsFullDetailsList) {
                    Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                    if (cacheItemIndexproductsFullDetails == null) {
                        cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insertOrUpdate(realm, productsFullDetailsItem, cache);
                    }
                    productsFullDetailsOsList.addRow(cacheItemIndexproductsFullDetails);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Runs the single-object upsert logic over every object from the iterator, sharing the cache,
     * so an object that appears both in the batch and as a link of another object is written once.
     */
    @SuppressWarnings("cast")
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusinessCategoryCache.class);
        long tableNativePtr = table.getNativePtr();
        BusinessCategoryCacheColumnInfo columnInfo = (BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        BusinessCategoryCache object = null;
        while (objects.hasNext()) {
            object = (BusinessCategoryCache) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // A same-Realm managed object is only recorded with its current row index, and
                    // its fields are not rewritten.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface businessCategoryCacheObj = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object;

                CategoryCache categoryObj = businessCategoryCacheObj.realmGet$category();
                if (categoryObj != null) {
                    Long cachecategory = cache.get(categoryObj);
                    if (cachecategory == null) {
                        cachecategory = io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
                }

                // Same list reconciliation as in the single-object upsert: slots are overwritten
                // in place when sizes match, otherwise the list is cleared and rebuilt.
                OsList productsFullDetailsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productsFullDetailsIndex);
                RealmList<ProductFullDetailsCache> productsFullDetailsList = businessCategoryCacheObj.realmGet$productsFullDetails();
                if (productsFullDetailsList != null && productsFullDetailsList.size() == productsFullDetailsOsList.size()) {
                    // Lists of equal length are updated element by element.
                    int objectsCount = productsFullDetailsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        ProductFullDetailsCache productsFullDetailsItem = productsFullDetailsList.get(i);
                        Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                        if (cacheItemIndexproductsFullDetails == null) {
                            cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insertOrUpdate(realm, productsFullDetailsItem, cache);
                        }
                        productsFullDetailsOsList.setRow(i, cacheItemIndexproductsFullDetails);
                    }
                } else {
                    productsFullDetailsOsList.removeAll();
                    if (productsFullDetailsList != null) {
                        for (ProductFullDetailsCache productsFullDetailsItem : productsFullDetailsList) {
                            Long cacheItemIndexproductsFullDetails = cache.get(productsFullDetailsItem);
                            if (cacheItemIndexproductsFullDetails == null) {
                                cacheItemIndexproductsFullDetails = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.insertOrUpdate(realm, productsFullDetailsItem, cache);
                            }
                            productsFullDetailsOsList.addRow(cacheItemIndexproductsFullDetails);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a plain unmanaged copy, following links down to maxDepth. The cache maps each managed
     * object to its copy and the shallowest depth at which it was copied, so shared or cyclic
     * references map to one copy. For example, with maxDepth 0 the category comes back null and
     * the list is null; with maxDepth 1 the category and list items are copied, but their own
     * links are not.
     */
    public static BusinessCategoryCache createDetachedCopy(BusinessCategoryCache realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, and for a null source, the result is null, which ends the
        // recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BusinessCategoryCache unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BusinessCategoryCache();
            // The copy is cached before its links are followed, so a cycle back to this object
            // returns the copy being built instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BusinessCategoryCache)cachedObject.object;
            }
            unmanagedObject = (BusinessCategoryCache)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface unmanagedCopy = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) unmanagedObject;
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface realmSource = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) realmObject;
        // The target is a plain object, so the key is set as an ordinary field value.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of category
        unmanagedCopy.realmSet$category(io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.createDetachedCopy(realmSource.realmGet$category(), currentDepth + 1, maxDepth, cache));

        // Deep copy of productsFullDetails
        if (currentDepth == maxDepth) {
            // At the last allowed level the list becomes null rather than empty, so a caller can
            // tell "not copied" from "no items".
            unmanagedCopy.realmSet$productsFullDetails(null);
        } else {
            RealmList<ProductFullDetailsCache> managedproductsFullDetailsList = realmSource.realmGet$productsFullDetails();
            RealmList<ProductFullDetailsCache> unmanagedproductsFullDetailsList = new RealmList<ProductFullDetailsCache>();
            // The empty list is attached before it is filled; the items are added to the same
            // instance afterwards.
            unmanagedCopy.realmSet$productsFullDetails(unmanagedproductsFullDetailsList);
            int nextDepth = currentDepth + 1;
            int size = managedproductsFullDetailsList.size();
            for (int i = 0; i < size; i++) {
                ProductFullDetailsCache item = io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.createDetachedCopy(managedproductsFullDetailsList.get(i), nextDepth, maxDepth, cache);
                unmanagedproductsFullDetailsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the links of an existing managed row with those of newObject. The key is not
     * touched because the row was found by that key. Linked objects already handled in this run
     * come from the cache; the others go through copyOrUpdate with update forced to true.
     */
    static BusinessCategoryCache update(Realm realm, BusinessCategoryCache realmObject, BusinessCategoryCache newObject, Map<RealmModel, RealmObjectProxy> cache) {
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface realmObjectTarget = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) realmObject;
        io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface realmObjectSource = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) newObject;

        CategoryCache categoryObj = realmObjectSource.realmGet$category();
        if (categoryObj == null) {
            realmObjectTarget.realmSet$category(null);
        } else {
            CategoryCache cachecategory = (CategoryCache) cache.get(categoryObj);
            if (cachecategory != null) {
                realmObjectTarget.realmSet$category(cachecategory);
            } else {
                realmObjectTarget.realmSet$category(io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.copyOrUpdate(realm, categoryObj, true, cache));
            }
        }

        RealmList<ProductFullDetailsCache> productsFullDetailsList = realmObjectSource.realmGet$productsFullDetails();
        RealmList<ProductFullDetailsCache> productsFullDetailsRealmList = realmObjectTarget.realmGet$productsFullDetails();
        // -1 marks a null source list, so it never matches a stored size and falls into the branch
        // that clears the list.
        int objects = -1;
        if (productsFullDetailsList != null) {
            objects = productsFullDetailsList.size();
        }
        // For example, a stored list of 3 and a source list of 3 give three in-place set calls,
        // while a null source list leaves the stored list empty after clear.
        if (objects != -1 && objects == productsFullDetailsRealmList.size()) {
            // Lists of equal length are updated element by element.
            for (int i = 0; i < objects; i++) {
                ProductFullDetailsCache productsFullDetailsItem = productsFullDetailsList.get(i);
                ProductFullDetailsCache cacheproductsFullDetails = (ProductFullDetailsCache) cache.get(productsFullDetailsItem);
                if (cacheproductsFullDetails != null) {
                    productsFullDetailsRealmList.set(i, cacheproductsFullDetails);
                } else {
                    productsFullDetailsRealmList.set(i, io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.copyOrUpdate(realm, productsFullDetailsItem, true, cache));
                }
            }
        } else {
            productsFullDetailsRealmList.clear();
            if (productsFullDetailsList != null) {
                for (int i = 0; i < productsFullDetailsList.size(); i++) {
                    ProductFullDetailsCache productsFullDetailsItem = productsFullDetailsList.get(i);
                    ProductFullDetailsCache cacheproductsFullDetails = (ProductFullDetailsCache) cache.get(productsFullDetailsItem);
                    if (cacheproductsFullDetails != null) {
                        productsFullDetailsRealmList.add(cacheproductsFullDetails);
                    } else {
                        productsFullDetailsRealmList.add(io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.copyOrUpdate(realm, productsFullDetailsItem, true, cache));
                    }
                }
            }
        }

        return realmObject;
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state holding this proxy's Realm and row; the copy and insert helpers use it
        // to detect objects that are already managed.
        return proxyState;
    }

    /**
     * Returns a managed object for object. A managed object from another thread throws; one from a
     * Realm at the same path is returned unchanged. An object seen earlier in this run returns its
     * cached result. Otherwise, with update and an existing row with the same key, that row is
     * overwritten through update(); in every other case a new row is made by copy().
     */
    public static BusinessCategoryCache copyOrUpdate(Realm realm, BusinessCategoryCache object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache holds results already produced in this copy run, which covers repeated and
        // cyclic references inside one object graph.
        Object cachedObject = (RealmObjectProxy) cache.get(object);
        if (cachedObject != null) {
            return (BusinessCategoryCache) cachedObject;
        } else {
            io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(BusinessCategoryCache.class);
                long pkColumnIndex = ((BusinessCategoryCacheColumnInfo) realm.getSchema().getColumnInfo(BusinessCategoryCache.class)).idIndex;
                long rowIndex = Table.NO_MATCH;
                Object value = ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) object).realmGet$id();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, (String)value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // The context is set only for the construction of the wrapper proxy, with
                        // defaults off, and cleared in finally.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BusinessCategoryCache.class), false, Collections.<String> emptyList());
                        realmObject = new io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxy();
                        // The wrapper is cached before update() follows the links, so a link back
                        // to this object resolves to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row has this key, so the call falls back to creating a new row even
                    // though an update was requested.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's id, then copies the links. The new proxy is cached
     * right after creation and before the links are followed, so cyclic references reuse it.
     * Linked objects go through copyOrUpdate with the caller's update flag.
     */
    public static BusinessCategoryCache copy(Realm realm, BusinessCategoryCache newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BusinessCategoryCache) cachedRealmObject;
        } else {
            // default values are not accepted for the copy.
            BusinessCategoryCache realmObject = realm.createObjectInternal(BusinessCategoryCache.class, ((io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface realmObjectSource = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) newObject;
            io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface realmObjectCopy = (io_jalrivik_basic_rest_domain_cache_BusinessCategoryCacheRealmProxyInterface) realmObject;

            CategoryCache categoryObj = realmObjectSource.realmGet$category();
            if (categoryObj == null) {
                realmObjectCopy.realmSet$category(null);
            } else {
                CategoryCache cachecategory = (CategoryCache) cache.get(categoryObj);
                if (cachecategory != null) {
                    realmObjectCopy.realmSet$category(cachecategory);
                } else {
                    realmObjectCopy.realmSet$category(io_jalrivik_basic_rest_domain_cache_CategoryCacheRealmProxy.copyOrUpdate(realm, categoryObj, update, cache));
                }
            }

            RealmList<ProductFullDetailsCache> productsFullDetailsList = realmObjectSource.realmGet$productsFullDetails();
            // A null source list leaves the new row's list as it was created; otherwise the list
            // is cleared and filled in source order.
            if (productsFullDetailsList != null) {
                RealmList<ProductFullDetailsCache> productsFullDetailsRealmList = realmObjectCopy.realmGet$productsFullDetails();
                productsFullDetailsRealmList.clear();
                for (int i = 0; i < productsFullDetailsList.size(); i++) {
                    ProductFullDetailsCache productsFullDetailsItem = productsFullDetailsList.get(i);
                    ProductFullDetailsCache cacheproductsFullDetails = (ProductFullDetailsCache) cache.get(productsFullDetailsItem);
                    if (cacheproductsFullDetails != null) {
                        productsFullDetailsRealmList.add(cacheproductsFullDetails);
                    } else {
                        productsFullDetailsRealmList.add(io_jalrivik_basic_rest_domain_cache_ProductFullDetailsCacheRealmProxy.copyOrUpdate(realm, productsFullDetailsItem, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Built from Realm path, table name and row index, so two proxies for the same row hash equal.
     * It reads proxyState directly, so it needs an injected, managed proxy.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for example,
        // row 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
