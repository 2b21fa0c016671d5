/*
 * Returns the device serial from Build.SERIAL, or the Settings.Secure ANDROID_ID read through the
 * context when the serial is null, empty or "unknown" in any case.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceSerialUtil {
    public static String getDeviceSerial(Context context){
        String deviceSerialNumber = Build.SERIAL;

        if (deviceSerialNumber == null ||
                deviceSerialNumber.equalsIgnoreCase("") ||
                deviceSerialNumber.equalsIgnoreCase("unknown")){

            deviceSerialNumber = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        }

        return deviceSerialNumber;
    }
}
