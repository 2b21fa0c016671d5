// Stand-in for Fabric (io.fabric.sdk.android), written for this project: kits are accepted and
// nothing is started or sent. Not the real SDK.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts reporting kits. No kit here has anything to start.
 */
public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
