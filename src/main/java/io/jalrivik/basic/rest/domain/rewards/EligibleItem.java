/*
 * Groups the products available at one reward milestone. The class is Serializable. milestone
 * defaults to 0 and products to null until set, and the list is held by reference.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.io.Serializable;
import java.util.ArrayList;

public class EligibleItem implements Serializable {
    private int milestone;
    private ArrayList<EligibleProducts> products;

    public int getMilestone() {
        return milestone;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public ArrayList<EligibleProducts> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<EligibleProducts> products) {
        this.products = products;
    }
}
