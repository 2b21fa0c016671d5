package io.jalrivik.basic.util.cache;

import android.content.Context;
import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class JalrivikRealmMigration implements RealmMigration {
    private static final String TAG = JalrivikRealmMigration.class.getSimpleName();

    private Context context;

    public JalrivikRealmMigration(Context context) {
        this.context = context;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        return (o instanceof RealmMigration);
    }

    /**
     * This will convert all the old versions of schemas to latest version
     */
    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        Log.d(TAG, "Schema Migration called for old database version >>> " + String.valueOf(oldVersion) + " to new database version >>> " + String.valueOf(newVersion));
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        // Migrate from version 0: add activeForKiosk and activeForOrderAhead fields to Product and Category caches
        if (oldVersion == 0) {
            // Both classes must exist in the stored schema; get returns null otherwise, and the
            // next call fails.
            RealmObjectSchema productCacheSchema = schema.get("ProductCache");
            RealmObjectSchema categoryCacheSchema = schema.get("CategoryCache");

            // New boolean fields would read false on existing rows. Each transform sets them to
            // true, so products and categories stay active for both kiosk and order-ahead after
            // the upgrade.
            productCacheSchema.addField("activeForKiosk", boolean.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("activeForKiosk", true);
                }
            }).addField("activeForOrderAhead", boolean.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("activeForOrderAhead", true);
                }
            });

            categoryCacheSchema.addField("activeForKiosk", boolean.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("activeForKiosk", true);
                }
            }).addField("activeForOrderAhead", boolean.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("activeForOrderAhead", true);
                }
            });
        }
    }

}
