package io.jalrivik.basic.rest.domain;

/**
 * Delivery-form wording of one country, read from the asset
 * delivery_configurations/country_delivery_ui.json: the country name and its own words for city,
 * state and zip code (e.g. "Suburb", "State", "Postcode").
 */
public class Country {

    private String name;
    private String cityAka;
    private String stateAka;
    private String zipCodeAka;

    public String getName() {
        return name;
    }

    public String getCityAka() {
        return cityAka;
    }

    public String getStateAka() {
        return stateAka;
    }

    public String getZipCodeAka() {
        return zipCodeAka;
    }
}
