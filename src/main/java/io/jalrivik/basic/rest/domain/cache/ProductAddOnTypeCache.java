/*
 * Groups related add-on options under one id for Realm storage, with a name, a description, a
 * selected flag and a list of ProductAddOnSubTypeCache entries. Accessors forward to the realmGet$
 * and realmSet$ methods, so an overriding RealmObjectProxy subclass serves all reads and writes
 * and a plain instance uses its fields.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface;

public class ProductAddOnTypeCache extends RealmObject
        implements io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface {
    private String name;

    private String description;

    /**
     * Holds the options of this type; it stays null on a plain instance until a list is set.
     */
    private RealmList<ProductAddOnSubTypeCache> subTypes;

    /**
     * This is the primary key, so each stored add-on type needs a distinct id.
     */
    @PrimaryKey
    private String id;

    private boolean selected;

    public ProductAddOnTypeCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * realmGet$subTypes returns a raw RealmList, which this method hands back as
     * RealmList<ProductAddOnSubTypeCache> through an unchecked conversion, so element types are
     * not checked here.
     */
    public RealmList<ProductAddOnSubTypeCache> getSubTypes() {
        return realmGet$subTypes();
    }

    public void setSubTypes(RealmList<ProductAddOnSubTypeCache> subTypes) {
        realmSet$subTypes(subTypes);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    public void setSelected(boolean selected) {
        realmSet$selected(selected);
    }

    @Override
    public String toString() {
        // Prints only the name, sub-types and description, leaving out id and selected; each
        // sub-type prints through its own toString.
        return "ProductAddOnType{" +
                "name='" + realmGet$name() + '\'' +
                ", subTypes=" + realmGet$subTypes() +
                ", description='" + realmGet$description() + '\'' +
                '}';
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$selected() {
        return selected;
    }

    @Override
    public RealmList realmGet$subTypes() {
        return subTypes;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Accepts a raw list, so any RealmList can be stored here; setSubTypes is the typed entry
     * point.
     */
    @Override
    public void realmSet$subTypes(RealmList subTypes) {
        this.subTypes = subTypes;
    }
}
