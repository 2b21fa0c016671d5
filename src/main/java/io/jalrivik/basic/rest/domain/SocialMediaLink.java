package io.jalrivik.basic.rest.domain;

/**
 * A social media page of a business: which network it is (e.g. "FACEBOOK") and its link.
 */
public class SocialMediaLink {

    private String id;
    private String link;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }
}
