package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KioskProvisioningActivityTest {

    @Test
    public void startsOnTheProvisioningMessageWithItsSignInButton() {
        Device device = new Device().boot();

        assertTrue(device.activity() instanceof KioskProvisioningActivity);
        String screen = device.screen();
        System.out.println(screen);
        assertTrue(screen, device.find("loginBtn").isShown());
    }
}
