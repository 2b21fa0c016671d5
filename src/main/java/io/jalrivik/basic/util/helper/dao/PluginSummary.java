package io.jalrivik.basic.util.helper.dao;

/**
 * A plugin enabled for a business, known by its id.
 */
public class PluginSummary {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
