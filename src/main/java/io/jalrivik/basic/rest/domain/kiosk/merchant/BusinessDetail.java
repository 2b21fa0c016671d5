/*
 * Pairs a Business with a BusinessUserGroup for one business. Both fields lack an access modifier,
 * so code in the same package can read or write them without the accessors. toString prints each
 * one through its own toString.
 */
package io.jalrivik.basic.rest.domain.kiosk.merchant;

public class BusinessDetail {
    Business business;
    BusinessUserGroup businessUserGroup;

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public BusinessUserGroup getBusinessUserGroup() {
        return businessUserGroup;
    }

    public void setBusinessUserGroup(BusinessUserGroup businessUserGroup) {
        this.businessUserGroup = businessUserGroup;
    }

    @Override
    public String toString() {
        return "BusinessDetail{" +
                "business=" + business +
                ", businessUserGroup=" + businessUserGroup +
                '}';
    }
}
