package io.jalrivik.terminal.paymentsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The terminal SDK's public API against the payment gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TerminalPaymentHelperTest extends KioskTest {

    private static ServiceResponse<TerminalPaymentHelper> helperFor(String deviceId) {
        return TerminalPaymentHelper.getInstance(new SetupConfigurationBuilder()
                .setBusinessId("BIZ_1001").setDeviceId(deviceId).setTerminalType(TerminalType.NAB).build());
    }

    @Test
    public void getInstanceRefusesTerminalsItCannotUseAndKeepsTheFirstThatItCan() {
        boot(PAID_DATA);

        assertEquals(ServiceResponse.TERMINAL_DETAILS_NOT_FOUND, helperFor("UNKNOWN-KIOSK").getStatus());
        ServiceResponse<TerminalPaymentHelper> byName = helperFor("TERMINAL-BY-NAME-KIOSK");
        assertEquals(ServiceResponse.INVALID_IP_ADDRESS, byName.getStatus());
        assertEquals("nab-terminal.local", byName.getDescription());
        ServiceResponse<TerminalPaymentHelper> noPort = helperFor("TERMINAL-NO-PORT-KIOSK");
        assertEquals(ServiceResponse.INVALID_PORT_NUMBER, noPort.getStatus());
        assertEquals("0", noPort.getDescription());

        // a kiosk with the LAN terminal stand-in (which declines its cards, later, at payment)
        ServiceResponse<TerminalPaymentHelper> usable = helperFor("DECLINING-KIOSK");
        assertTrue(usable.isSuccess());
        // the process-wide helper keeps its terminal, whatever later setups say
        assertSame(usable.getResult(), helperFor("TERMINAL-NO-PORT-KIOSK").getResult());
    }
}
