package hms.iap.api.internal;

import android.os.IBinder;

/**
 * Binder glue for SimulatorService: the app side calls asInterface on the binder it is given when
 * it binds, and talks to the simulator through the returned proxy.
 */
public final class SimulatorServiceStub {

    private SimulatorServiceStub() {
    }

    /**
     * Returns null for a null binder.
     */
    public static SimulatorService asInterface(IBinder binder) {
        return binder == null ? null : new InAppServiceProxy(binder, "hms.iap.api.internal.SimulatorService");
    }
}
