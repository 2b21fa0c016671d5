/*
 * Pairs a business id with a server last-sync date string as a value object whose equality and
 * hash both use the two fields.
 */
package io.jalrivik.basic.util.helper.dao;

public class BusinessServerLastSyncDate {
    String businessId;
    String serverLastSyncDate;

    public BusinessServerLastSyncDate(String businessId, String serverLastSyncDate) {
        this.businessId = businessId;
        this.serverLastSyncDate = serverLastSyncDate;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getServerLastSyncDate() {
        return serverLastSyncDate;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setServerLastSyncDate(String serverLastSyncDate) {
        this.serverLastSyncDate = serverLastSyncDate;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only for the same type with both strings matching. The equals calls run on this
        // object's fields, so these must be non-null here.
        if(obj instanceof BusinessServerLastSyncDate){
            BusinessServerLastSyncDate dateObj= (BusinessServerLastSyncDate) obj;
            return this.businessId.equals(dateObj.businessId) && this.serverLastSyncDate.equals(dateObj.serverLastSyncDate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For example, a businessId hash of h and a null date give 31*h.
        int result = businessId == null ? 0 : businessId.hashCode();
        return 31 * result + (serverLastSyncDate == null ? 0 : serverLastSyncDate.hashCode());
    }
}
