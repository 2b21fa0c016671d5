package io.jalrivik.basic.rest.request;

/**
 * Body of the call that completes the profile of a user signed in through OAuth.
 */
public class OauthUserUpdateRequest extends Request {
}
