package io.jalrivik.basic.rest.domain;

/**
 * Address layout of a business's country, kept with the business info and handed to the delivery
 * address form. The form reads none of its parts.
 */
public class AddressTemplate {
}
