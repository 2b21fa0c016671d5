package io.jalrivik.basic.rest.request;

/**
 * Base type of the JSON request bodies that RestClient sends. It has no fields of its own,
 * so a plain instance is sent as {}.
 */
public class Request {
}
