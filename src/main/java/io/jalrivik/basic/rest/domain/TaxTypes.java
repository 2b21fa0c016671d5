package io.jalrivik.basic.rest.domain;

/**
 * Kind of tax a purchase carries, as named in its tax info.
 */
public enum TaxTypes {
    BUSINESS_TAX_ONLY
}
