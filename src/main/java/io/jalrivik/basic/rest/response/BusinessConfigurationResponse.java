package io.jalrivik.basic.rest.response;

/**
 * Configuration of a business, kept in the shared preferences as JSON.
 */
public class BusinessConfigurationResponse {
}
