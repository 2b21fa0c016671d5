package io.jalrivik.basic.util.cache;

/**
 * State of the last catalogue write to Realm, saved by name in the preferences: PENDING while the
 * write runs, then SUCCESS or FAILED.
 */
public enum RealmDbUpdateStatus {
    PENDING,
    SUCCESS,
    FAILED
}
