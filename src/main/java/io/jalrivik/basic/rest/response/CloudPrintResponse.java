/*
 * Declares an empty response type with no fields or methods.
 */
package io.jalrivik.basic.rest.response;

public class CloudPrintResponse {

}
