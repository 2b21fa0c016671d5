/*
 * Carries everything needed to place one order: the purchased items, the collection and payment
 * choices, optional delivery details, and reservation identifiers from earlier promo-code and
 * stamp-card steps. It also holds free-form fields, the calling client and a tip. It extends
 * Request and adds no logic beyond plain accessors and a toString for logging. Most choices are
 * held as strings, so the nested CollectionMethod enum does not constrain what a caller may set
 * for collectionMethod.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Request to place an order
 */
public class CheckoutRequest extends Request{
    private String collectionMethod;
    private String paymentMethod;
    private List<CheckoutItem> purchases;
    private String externalTransactionId;
    private String additionalComments;
    private PurchaseCollectionInfo collectionInfo;
    private DeliveryInfoRequest deliveryInfo; //should be set if delivery is selected
    /**
     * Identifier of a prior promo-code reservation; this is a single value, whereas stamp cards
     * below may carry several reservations.
     */
    private String promoReservationId;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type; null
     * until set.
     */
    private ArrayList<String> stampCardReservationIds;
    /**
     * Open key/value pairs with string values only; the class does not restrict which keys appear.
     */
    private Map<String, String> dynamicFields;
    /**
     * A list of separate string maps, so the same key may recur across entries.
     */
    private List<Map<String, String>> additionalInfo;
    private AppClient client;
    /**
     * Held as a float and 0.0 by default, whereas TipAmountReserveRequest keeps its tip as a
     * double.
     */
    private float tipAmount;


    public AppClient getClient() {
        return client;
    }

    public void setClient(AppClient client) {
        this.client = client;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public List<CheckoutItem> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<CheckoutItem> purchases) {
        this.purchases = purchases;
    }

    public String getExternalTransactionId() {
        return externalTransactionId;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public String getAdditionalComments() {
        return additionalComments;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public PurchaseCollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public void setCollectionInfo(PurchaseCollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public DeliveryInfoRequest getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfoRequest deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPromoReservationId() {
        return promoReservationId;
    }

    public void setPromoReservationId(String promoReservationId) {
        this.promoReservationId = promoReservationId;
    }

    public ArrayList<String> getStampCardReservationIds() {
        return stampCardReservationIds;
    }

    public void setStampCardReservationIds(ArrayList<String> stampCardReservationIds) {
        this.stampCardReservationIds = stampCardReservationIds;
    }

    public Map<String, String> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(Map<String, String> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public List<Map<String, String>> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(List<Map<String, String>> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public float getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(float tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public String toString() {
        // Starts with purchases and ends with client. String fields are quoted, lists and maps
        // print through their own toString, and null fields appear as null.
        return "CheckoutRequest{" +
                "purchases=" + purchases +
                ", externalTransactionId='" + externalTransactionId + '\'' +
                ", additionalComments='" + additionalComments + '\'' +
                ", collectionInfo=" + collectionInfo +
                ", deliveryInfo=" + deliveryInfo +
                ", collectionMethod='" + collectionMethod + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", promoReservationId='" + promoReservationId + '\'' +
                ", stampCardReservationIds=" + stampCardReservationIds +
                ", dynamicFields=" + dynamicFields +
                ", additionalInfo=" + additionalInfo +
                ", client=" + client +
                '}';
    }

    /**
     * Names the two collection options; the class compares nothing against it, since
     * collectionMethod is a String.
     */
    public enum CollectionMethod{
        PICK_UP, DELIVER
    }
}
