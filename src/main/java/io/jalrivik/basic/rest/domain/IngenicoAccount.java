package io.jalrivik.basic.rest.domain;

/**
 * Ingenico terminal account of a store, as returned with the Ingenico credentials. The app reads
 * none of its parts.
 */
public class IngenicoAccount {
}
