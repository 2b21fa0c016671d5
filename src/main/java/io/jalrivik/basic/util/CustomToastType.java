/*
 * Names the four kinds a custom toast can take: success, failed, warning or default.
 */
package io.jalrivik.basic.util;

public enum CustomToastType {SUCCESS, FAILED, WARNING, DEFAULT}
