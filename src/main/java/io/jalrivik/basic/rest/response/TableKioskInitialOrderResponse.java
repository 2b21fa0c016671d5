/*
 * Nests the item list one level down, where it is read and written only through plain getters and
 * setters.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import java.util.List;

/**
 * Orders already placed for the table, kept in the shared preferences as JSON.
 */
public class TableKioskInitialOrderResponse {
    private TableOrders tableOrders;

    public TableOrders getTableOrders() {
        return tableOrders;
    }

    public void setTableOrders(TableOrders tableOrders) {
        this.tableOrders = tableOrders;
    }

    /**
     * Callers reach the items as getTableOrders().getItems(), and either level stays null until it
     * is set.
     */
    public static class TableOrders {
        private List<PurchaseOrderItem> items;

        public List<PurchaseOrderItem> getItems() {
            return items;
        }

        public void setItems(List<PurchaseOrderItem> items) {
            this.items = items;
        }
    }
}
