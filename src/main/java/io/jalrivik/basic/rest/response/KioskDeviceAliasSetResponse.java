/*
 * Reuses the kiosk alias request's fields unchanged as a response type.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.request.KioskAliasRequest;

public class KioskDeviceAliasSetResponse extends KioskAliasRequest {

}
