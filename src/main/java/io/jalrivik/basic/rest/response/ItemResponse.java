package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ItemApiBean;
import java.util.List;

/**
 * Item list of an app: a status code and the items.
 */
public class ItemResponse {
    private String statusCode;
    private List<ItemApiBean> items;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<ItemApiBean> getItems() {
        return items;
    }

    public void setItems(List<ItemApiBean> items) {
        this.items = items;
    }
}
