package io.jalrivik.basic.rest.domain;

/**
 * One choice of a drop-down dynamic field.
 */
public class DynamicUiDropdown {

    private String value;

    public String getValue() {
        return value;
    }
}
