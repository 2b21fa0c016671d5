package io.jalrivik.basic.rest;

/**
 * Signals that the server could not be reached for a REST call. UserNotificationsAsyncTask
 * catches it apart from other failures.
 */
public class ConnectionRefusedException extends Exception {
}
