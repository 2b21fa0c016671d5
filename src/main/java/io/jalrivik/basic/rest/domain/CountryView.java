package io.jalrivik.basic.rest.domain;

/**
 * One country of the country list read from the asset delivery_configurations/countries.json.
 * No screen reads its parts.
 */
public class CountryView {
}
