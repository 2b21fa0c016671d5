/*
 * Carries two lists of BusinessDetail objects, one for businesses and one for managed businesses,
 * as a Serializable bean whose getters return the stored ArrayList references unchanged.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.kiosk.merchant.BusinessDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessListResponse implements Serializable {
    /**
     * Package-private fields with no initializer, so both lists are null until set.
     */
    ArrayList<BusinessDetail> businesses;
    ArrayList<BusinessDetail> managedBusinesses;

    public ArrayList<BusinessDetail> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(ArrayList<BusinessDetail> businesses) {
        this.businesses = businesses;
    }

    public ArrayList<BusinessDetail> getManagedBusinesses() {
        return managedBusinesses;
    }

    public void setManagedBusinesses(ArrayList<BusinessDetail> managedBusinesses) {
        this.managedBusinesses = managedBusinesses;
    }
}
