package io.jalrivik.basic.rest.request;

/**
 * Body of the social (OAuth) user sign-in call.
 */
public class OauthUserLoginRequest extends Request {
}
