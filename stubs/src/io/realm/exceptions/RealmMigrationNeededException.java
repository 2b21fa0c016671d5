// Stand-in for realm-java 5.x (io.realm.exceptions), written for this project: an in-memory
// store in place of the native database. Not the real library.
package io.realm.exceptions;

/**
 * Signals a stored schema older than the configured one. The in-memory store starts empty in
 * every process, so it never throws this.
 */
public class RealmMigrationNeededException extends RuntimeException {
}
