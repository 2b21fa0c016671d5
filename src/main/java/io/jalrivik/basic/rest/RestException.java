package io.jalrivik.basic.rest;

/**
 * Signals a failed REST call. UserNotificationsAsyncTask catches it apart from other failures.
 */
public class RestException extends Exception {
}
