// Stand-in for Fabric (io.fabric.sdk.android), written for this project: kits are accepted and
// nothing is started or sent. Not the real SDK.
package io.fabric.sdk.android;

/**
 * A component that Fabric starts, such as Crashlytics.
 */
public abstract class Kit {
}
