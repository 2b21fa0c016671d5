package io.jalrivik.basic.rest.response;

/**
 * Base type of REST response bodies. It has no fields of its own.
 */
public class Response {
}
