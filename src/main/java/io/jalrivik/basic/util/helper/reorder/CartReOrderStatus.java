package io.jalrivik.basic.util.helper.reorder;

/**
 * How a product from an earlier order compares with the current catalogue.
 */
public enum CartReOrderStatus {
    UNMODIFIED,
    MODIFIED,
    REMOVED
}
