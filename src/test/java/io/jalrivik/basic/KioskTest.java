package io.jalrivik.basic;

import android.app.Application;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import backend.BackendServer;
import host.Device;
import io.jalrivik.basic.fcm.db.FireBaseDbUpdateReceiver;
import io.jalrivik.basic.util.Property;
import io.jalrivik.terminal.paymentsdk.TerminalPaymentHelper;

/**
 * Base of the Robolectric tests: the backend stand-in on a free port with a data file, the app's
 * base URLs pointed at it, and the device booted from the manifest's launcher.
 */
public abstract class KioskTest {

    public static final String SHIPPED_DATA = "stubs/server/data.json";
    public static final String PAID_DATA = "src/test/resources/backend/paid-data.json";
    /** PAID_DATA with other store settings (order types, table number, tags, age limit) and a larger menu. */
    public static final String MENU_DATA = "src/test/resources/backend/menu-data.json";
    public static final String MERCHANT = "owner@harbourcafe.test";
    public static final String PASSWORD = "harbour-kiosk-1";

    protected BackendServer backend;
    protected Device device;

    protected Device boot(String dataFile) {
        backend = BackendServer.start(0, Paths.get(dataFile));
        Property.APITIZER_API_URL = "http://localhost:" + backend.port();
        Property.STAMP_CARD_API_URL = Property.APITIZER_API_URL;
        Property.TERMINAL_PAYMENT_API_URL = Property.APITIZER_API_URL;
        // settings that are not the app's own (the terminal SDK's terminal_config.yml) name port 8480
        Device.forward(8480, backend.port());
        newProcess();
        device = new Device().boot();
        return device;
    }

    /**
     * Each test is a new start of the app's process, but the JVM keeps the statics of the earlier
     * tests: the terminal SDK's process-wide helper forgets its terminal, the database listener
     * its path.
     */
    private static void newProcess() {
        try {
            Class<?> holder = Class.forName(TerminalPaymentHelper.class.getName() + "$SingletonHolder");
            Field instance = holder.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Field terminal = TerminalPaymentHelper.class.getDeclaredField("terminalDevice");
            terminal.setAccessible(true);
            terminal.set(instance.get(null), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FireBaseDbUpdateReceiver.destroy();
    }

    @After
    public void stopBackend() {
        if (device != null) {
            device.shutdown();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected Device signIn(String password) {
        return device.click("loginBtn").type("emailEditText", MERCHANT).type("passwordEditText", password).click("successBtn");
    }

    /** Merchant sign-in, the business, a device name and registration: ends on the landing page. */
    protected Device activate() {
        return signIn(PASSWORD).click("Harbour Cafe").type("nameEditText", "Front counter").click("activateDeviceBtn");
    }

    /** Activation, then "Start Order", the store and the customer's name: ends on the store's categories. */
    protected Device startOrder(String store, String customer) {
        return activate().click("Start Order").click(store).type("nameEditText", customer).click("Start");
    }
}
