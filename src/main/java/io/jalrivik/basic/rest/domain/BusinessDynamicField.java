package io.jalrivik.basic.rest.domain;

import java.util.List;

/**
 * A custom field a business asks its customers to fill in: label, hint, input kind (uiType
 * "TEXT_INPUT" or "TEXT_DROP_DOWN"), display order, whether it is mandatory, the choices of a
 * drop-down, and where it appears (e.g. "AT_CHECKOUT").
 */
public class BusinessDynamicField {

    private String label;
    private String hint;
    private String uiType;
    private Integer order;
    private boolean mandatory;
    private List<DynamicUiDropdown> options;
    private String appearance;

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getUiType() {
        return uiType;
    }

    public Integer getOrder() {
        return order;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public List<DynamicUiDropdown> getOptions() {
        return options;
    }

    public String getAppearance() {
        return appearance;
    }
}
