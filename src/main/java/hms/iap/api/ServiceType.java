package hms.iap.api;

/**
 * Kinds of request the in-app service handles: charging the customer's account directly, and
 * asking for direct debits of this app that are still pending.
 */
public enum ServiceType {
    DIRECT_DEBIT,
    QUERY_PENDING_DIRECT_DEBIT
}
