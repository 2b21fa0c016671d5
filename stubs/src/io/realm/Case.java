// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * Whether a string condition compares letters with or without regard to case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
