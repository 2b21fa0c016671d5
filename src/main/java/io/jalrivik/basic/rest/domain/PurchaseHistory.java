/*
 * Serializable record of one purchase: its line items, date, amounts, charge breakdowns, payment
 * and collection details, and two lists of string maps for extra data. Nearly all members are
 * plain accessors over protected fields, which subclasses can read directly. Dynamic entries are
 * stored as a list of maps, each map holding a "key" and a "value" entry. One setDynamicFields
 * overload builds that list from a flat map, and getDynamicFieldsInRequestFormat turns it back
 * into one.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.DeliveryInfoRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseHistory implements Serializable {
    protected List<PurchaseOrderItem> purchaseEntries;
    protected String purchaseDate;
    protected String additionalComments;
    protected double totalAmount;
    protected double subTotalAmount;
    protected DiscountInfo discount;
    protected TaxInfo tax;
    protected ServiceChargeInfo serviceCharge;
    protected DeliveryChargeInfo deliveryCharge;
    protected Tip tip;
    protected String transactionId;
    protected Currency currency;
    protected String purchaseStatus;
    protected String collectionMethod;
    protected String paymentMethod;
    protected String externalTransactionId;
    protected PurchaseCollectionInfo collectionInfo;
    protected DeliveryInfoRequest deliveryInfo;

    protected String paymentStatus;

    protected double totalProductDiscountAmount;
    protected PurchaseHistoryPromoCode promo;

    /**
     * Payment's only field is paymentChannel. This field is separate from the paymentMethod string
     * above.
     */
    protected Payment payment;//paymentChannel

    /**
     * Both lists start as Collections.emptyList(), so a fresh object never yields null here. That
     * list is immutable, however: adding to what a getter returns throws
     * UnsupportedOperationException, so callers must replace the list through a setter.
     */
    protected List<Map<String,String>> dynamicEntries = Collections.emptyList();
    protected List<Map<String,String>> additionalInfo = Collections.emptyList();

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public DeliveryInfoRequest getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfoRequest deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<PurchaseOrderItem> getPurchaseEntries() {
        return purchaseEntries;
    }

    public void setPurchaseEntries(List<PurchaseOrderItem> purchaseEntries) {
        this.purchaseEntries = purchaseEntries;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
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

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    /**
     * The accessors are named TaxInfo, while the field is tax and toString labels it tax.
     */
    public TaxInfo getTaxInfo() {
        return tax;
    }

    public void setTaxInfo(TaxInfo tax) {
        this.tax = tax;
    }

    public DiscountInfo getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountInfo discount) {
        this.discount = discount;
    }

    public ServiceChargeInfo getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(ServiceChargeInfo serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public DeliveryChargeInfo getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(DeliveryChargeInfo deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public double getTotalProductDiscountAmount() {
        return totalProductDiscountAmount;
    }

    public void setTotalProductDiscountAmount(double totalProductDiscountAmount) {
        this.totalProductDiscountAmount = totalProductDiscountAmount;
    }

    public PurchaseHistoryPromoCode getPromo() {
        return promo;
    }

    public void setPromo(PurchaseHistoryPromoCode promo) {
        this.promo = promo;
    }

    public List<Map<String, String>> getDynamicFields() {
        return dynamicEntries;
    }

    /**
     * Flattens the entry list into a new map by reading each element's "key" and "value" entries.
     * For example, [{key=a, value=1}, {key=b, value=2}] yields {a=1, b=2}. When two entries share
     * a key, the last one wins. An element without "key" stores its value under a null key, which
     * HashMap allows.
     */
    public Map<String, String> getDynamicFieldsInRequestFormat() {
        Map<String, String> extraInfo = new HashMap<>();
        // If a setter stored null, size() throws NullPointerException. A null element throws on
        // its get call.
        for (int i = 0; i < dynamicEntries.size(); i++) {
            extraInfo.put(dynamicEntries.get(i).get("key"), dynamicEntries.get(i).get("value"));
        }
        return extraInfo;
    }

    /**
     * Stores the given list as is, without checking each map's entries. Passing null replaces the
     * empty-list default.
     */
    public void setDynamicFields(List<Map<String,String>> dynamicEntries) {
        this.dynamicEntries = dynamicEntries;
    }

    /**
     * Builds a fresh list with one two-entry map per key; for example, {a=1} becomes [{key=a,
     * value=1}]. The list follows the keySet iteration order, so a round trip through
     * getDynamicFieldsInRequestFormat keeps the pairs but not necessarily their order. A null map
     * throws NullPointerException.
     */
    public void setDynamicFields(Map<String,String> dynamicValues) {
        List<Map<String,String>> dynamicInfo = new ArrayList<>();

        for (String key : dynamicValues.keySet()) {

            Map<String,String> dynamicField = new HashMap<>();
            dynamicField.put("key",key);
            dynamicField.put("value",dynamicValues.get(key));
            dynamicInfo.add(dynamicField);
        }
        this.dynamicEntries = dynamicInfo;
    }

    /**
     * Returned by reference and starts as the immutable empty list. Unlike the dynamic entries, no
     * method converts it.
     */
    public List<Map<String, String>> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(List<Map<String, String>> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * These accessors are named TipAmount, but they get and set the Tip object in the tip field,
     * which toString labels tipAmount.
     */
    public Tip getTipAmount() {
        return tip;
    }

    public void setTipAmount(Tip tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and unset references print as null. The
        // field order here differs from the declaration order.
        return "PurchaseHistory{" +
                "purchaseEntries=" + purchaseEntries +
                ", additionalComments='" + additionalComments + '\'' +
                ", collectionInfo=" + collectionInfo +
                ", purchaseDate='" + purchaseDate + '\'' +
                ", totalAmount=" + totalAmount +
                ", subTotalAmount=" + subTotalAmount +
                ", tax=" + tax +
                ", discount=" + discount +
                ", serviceCharge=" + serviceCharge +
                ", transactionId='" + transactionId + '\'' +
                ", currency=" + currency +
                ", purchaseStatus='" + purchaseStatus + '\'' +
                ", collectionMethod='" + collectionMethod + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", externalTransactionId='" + externalTransactionId + '\'' +
                ", deliveryCharge=" + deliveryCharge +
                ", deliveryInfo=" + deliveryInfo +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", totalProductDiscountAmount=" + totalProductDiscountAmount +
                ", promo=" + promo +
                ", payment=" + payment +
                ", dynamicEntries=" + dynamicEntries +
                ", additionalInfo=" + additionalInfo +
                ", tipAmount=" + tip +
                '}';
    }
}
