package hms.iap.api.internal;

import android.os.IBinder;

/**
 * Binder glue for AppStoreService: the app side calls asInterface on the binder it is given when
 * it binds, and talks to the store through the returned proxy.
 */
public final class AppStoreServiceStub {

    private AppStoreServiceStub() {
    }

    /**
     * Returns null for a null binder.
     */
    public static AppStoreService asInterface(IBinder binder) {
        return binder == null ? null : new InAppServiceProxy(binder, "hms.iap.api.internal.AppStoreService");
    }
}
