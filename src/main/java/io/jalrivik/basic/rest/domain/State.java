package io.jalrivik.basic.rest.domain;

/**
 * One state of a country, read from the asset delivery_configurations/states/&lt;country
 * code&gt;.json and keyed by its code.
 */
public class State {

    private String code;

    public String getCode() {
        return code;
    }
}
