/*
 * Groups full BusinessInfoResponse objects into a business summary, a preferred business and a
 * list of stored summaries; each is set and read independently, and nothing here requires the
 * preferred business to appear in the list.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

public class BusinessStoresResponse {
    private BusinessInfoResponse businessSummary;
    private BusinessInfoResponse preferredBusiness;
    private List<BusinessInfoResponse> storedSummaries;

    public BusinessInfoResponse getBusinessSummary() {
        return businessSummary;
    }

    public void setBusinessSummary(BusinessInfoResponse businessSummary) {
        this.businessSummary = businessSummary;
    }

    public List<BusinessInfoResponse> getStoredSummaries() {
        return storedSummaries;
    }

    public void setStoredSummaries(List<BusinessInfoResponse> storedSummaries) {
        this.storedSummaries = storedSummaries;
    }

    public BusinessInfoResponse getPreferredBusiness() {
        return preferredBusiness;
    }

    public void setPreferredBusiness(BusinessInfoResponse preferredBusiness) {
        this.preferredBusiness = preferredBusiness;
    }

    @Override
    public String toString() {
        // Nests each BusinessInfoResponse's own toString, so output grows with every stored
        // summary; the list is printed before preferredBusiness, unlike the field order.
        return "BusinessStoresResponse{" +
                "businessSummary=" + businessSummary +
                ", storedSummaries=" + storedSummaries +
                ", preferredBusiness=" + preferredBusiness +
                '}';
    }
}
