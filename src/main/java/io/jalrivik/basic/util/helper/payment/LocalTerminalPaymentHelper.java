/*
 * Picks the terminal payment provider that is enabled for kiosk use from the business info and
 * uses it to get a terminal payment helper from the payment SDK. init() checks the business info
 * and its provider list, then takes the first provider flagged for kiosk use. It builds an SDK
 * setup configuration for that provider through buildSetupConfiguration and returns the SDK result
 * on success. Every failure path logs an error and returns null, so callers must null-check what
 * init() gives back.
 */
package io.jalrivik.basic.util.helper.payment;

import android.util.Log;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.terminal.paymentsdk.ITerminalPaymentHelper;
import io.jalrivik.terminal.paymentsdk.ServiceResponse;
import io.jalrivik.terminal.paymentsdk.SetupConfiguration;
import io.jalrivik.terminal.paymentsdk.SetupConfigurationBuilder;
import io.jalrivik.terminal.paymentsdk.TerminalPaymentHelper;
import io.jalrivik.terminal.paymentsdk.TerminalType;

import java.util.List;

public class LocalTerminalPaymentHelper {

    private static final String TAG = LocalTerminalPaymentHelper.class.getSimpleName();

    private MainActivity mainActivity;

    private BusinessInfo businessInfo;

    public LocalTerminalPaymentHelper(BusinessInfo businessInfo, MainActivity mainActivity) {
        this.businessInfo = businessInfo;
        this.mainActivity = mainActivity;
    }

    /**
     * Returns the SDK helper or null, in this order of checks: missing business info, null or
     * empty provider list, no provider flagged for kiosk use, unsuccessful SDK response.
     */
    public ITerminalPaymentHelper init() {

        if (businessInfo == null) {
            Log.e(TAG, "Business info not found in store");
            return null;
        }
        List<PaymentProviders> terminalPaymentProviders = businessInfo.getTerminalPaymentProviders();
        if (terminalPaymentProviders == null || terminalPaymentProviders.size() == 0) {
            Log.e(TAG, "Terminal payment providers not configured for this business");
            return null;
        }

        // first provider that is enabled for kiosk use
        PaymentProviders paymentProvider = null;
        for (PaymentProviders item : terminalPaymentProviders) {
            // The flag is stored as a string, so a missing map, a missing key or any value other
            // than "true" (in any letter case) skips the provider. If two providers are enabled,
            // only the earlier one in list order is used.
            if (item.getProviderAdditionalInfo() != null &&
                    item.getProviderAdditionalInfo().get("isEnabledForKiosk") != null &&
                    item.getProviderAdditionalInfo().get("isEnabledForKiosk").equalsIgnoreCase("true")) {
                paymentProvider = item;
                break;
            }
        }
        if (paymentProvider == null) {
            Log.e(TAG, "Terminal payment providers not configured for this business");
            return null;
        }

        // buildSetupConfiguration returns null for any provider key other than "nab", and
        // getInstance receives that null as it is.
        ServiceResponse<TerminalPaymentHelper> serviceResponse = TerminalPaymentHelper.getInstance(buildSetupConfiguration(paymentProvider));
        if (serviceResponse.isSuccess()) {
            return serviceResponse.getResult();
        } else {
            Log.e(TAG, "Failed to initialize local terminal payment helper [" + serviceResponse + "]");
            return null;
        }
    }

    /**
     * Maps the provider key to SDK settings with an exact, case-sensitive match, so "NAB" falls
     * through to null. The device id comes from the activity's device serial, and the business id
     * comes from the stored business info.
     */
    private SetupConfiguration buildSetupConfiguration(PaymentProviders paymentProvider) {
        switch (paymentProvider.getPaymentProvider()) {
            case "nab":
                return new SetupConfigurationBuilder()
                        .setBusinessId(businessInfo.getBusinessId())
                        .setDeviceId(DeviceSerialUtil.getDeviceSerial(mainActivity))
                        .setTerminalType(TerminalType.NAB)
                        .build();
        }
        return null;
    }
}
