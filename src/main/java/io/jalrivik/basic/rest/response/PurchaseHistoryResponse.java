package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

/**
 * Purchase entry the server returns after a purchase has been patched.
 */
public class PurchaseHistoryResponse extends PurchaseHistory {
}
