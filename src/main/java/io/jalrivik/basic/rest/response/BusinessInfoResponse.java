/*
 * Holds the settings and profile of one business as a mutable bean. It covers flags for pickup,
 * delivery, purchasing, promo codes and consumer account handling, plus identifiers and address
 * data, tax, discount and service-charge figures, opening and delivery hours, payment and sign-in
 * providers, and nested configuration objects. Each field is filled by its setter and read back by
 * its getter with no validation or derivation, so callers decide which parts are set and in what
 * order. The only computed behaviour is the null guard in getDynamicFields and the toString that
 * prints every field.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.BusinessDynamicField;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.domain.DeliverySettings;
import io.jalrivik.basic.rest.domain.KioskConfiguration;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.domain.PickupSettings;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.rest.domain.SocialOauthProvider;
import io.jalrivik.basic.rest.domain.StoreFrontConfigurations;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.util.helper.StoreOpenTime;
import io.jalrivik.basic.util.helper.dao.BusinessBrandingDetails;
import io.jalrivik.basic.util.helper.dao.PluginSummary;
import io.jalrivik.utils.calc.pricing.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessInfoResponse {
    /**
     * Primitive flags start false, so a response whose setter was never called reports the feature
     * as off, never as unknown; likewise priority starts at 0.
     */
    private boolean paypalLiveApp;
    /**
     * These flags share one declaration but each keeps its own getter, setter and toString entry.
     */
    private boolean pickUpSupported,purchaseAllowed,promoCodeEnabled;
    private boolean deliverySupported,cashOnCollectEnabled;
    private boolean autoConsumerAccountCreationEnabled;
    private boolean consumerMsisdnVerificationEnabled;
    /**
     * The String, object and list fields below start null and stay null until their setter is
     * called; apart from dynamicFields, their getters return that null unchanged.
     */
    private String code;
    private String address;
    private String country;
    /**
     * timezone is independent of timezoneId, declared further down; setting one leaves the other
     * untouched, so code that needs both must set both.
     */
    private String timezone;
    private String businessId;
    /**
     * Stored independently of businessId; nothing here checks that the two differ or that the
     * parent id refers to anything.
     */
    private String parentBusinessId;
    private Currency currency;
    private String businessName;
    /**
     * Tax, discount and service charge are stored as text, not numbers: a value such as "12.5" is
     * kept and returned as given, with no parsing, rounding or range check in this class.
     */
    private String taxPercentage;
    private String paypalClientId;
    private String discountPercentage;
    /**
     * Plain area names, kept apart from deliverySupportedAreas, which holds structured
     * DeliverySupportedArea objects; nothing here keeps the two lists in step.
     */
    private List<String> deliveryAreas;
    private List<String> contactNumbers;
    private StoreOpenTime storeOpenTime;
    private String serviceChargePercentage;
    private PickupSettings pickUpSetting;
    private String termsAndConditionsUrl;
    /**
     * openHours and deliveryHours share an element type but are separate lists, so delivery times
     * can differ from opening times.
     */
    private List<BusinessOpenHours> openHours;
    private DeliverySettings deliverySettings;
    private List<BusinessOpenHours> deliveryHours;
    private List<SocialMediaLink> socialMediaLinks;
    /**
     * paymentProviders and terminalPaymentProviders hold the same element type in two separate
     * lists; filling one does not fill the other.
     */
    private List<PaymentProviders> paymentProviders;
    private List<SocialOauthProvider> oauthProviders;
    private StoreFrontConfigurations storeFrontConfigurations;
    /**
     * The only list here whose getter substitutes an empty list for null.
     */
    private List<BusinessDynamicField> dynamicFields;

    private List<DeliverySupportedArea> deliverySupportedAreas;

    /**
     * Returns the stored list itself when one is set, so a caller that adds to it changes this
     * response; when the field is null it returns Collections.emptyList(), which is immutable, so
     * calling add on that result throws UnsupportedOperationException.
     */
    public List<BusinessDynamicField> getDynamicFields() {
        if(dynamicFields==null){
            return Collections.emptyList();
        }
        return dynamicFields;
    }
    /**
     * Null is accepted and stored; afterwards getDynamicFields reports an empty list while
     * toString still prints dynamicFields=null.
     */
    public void setDynamicFields(List<BusinessDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    /**
     * The backing field is declared after these accessors, which Java allows because field
     * position within a class does not affect access from its methods.
     */
    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    private String timezoneId;


    private String businessStatus;
    private BusinessBrandingDetails businessBrandingDetails;
    private List<PluginSummary> pluginSummary;
    private int priority;
    private KioskConfiguration kioskConfigurations;
    /**
     * Typed as ArrayList rather than List, so the setter rejects a List such as one from List.of
     * at compile time; callers must pass an ArrayList or null.
     */
    private ArrayList<Duration> durationBasePriceGroups;

    private List<PaymentProviders> terminalPaymentProviders;

    /**
     * Hands out the stored ArrayList, so a caller that adds Duration entries changes this response
     * directly.
     */
    public ArrayList<Duration> getDurationBasePriceGroups() {
        return durationBasePriceGroups;
    }

    public void setDurationBasePriceGroups(ArrayList<Duration> durationBasePriceGroups) {
        this.durationBasePriceGroups = durationBasePriceGroups;
    }

    /**
     * Returns 0 when never set; nothing in this class orders or compares responses by it.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public BusinessBrandingDetails getBusinessBrandingDetails() {
        return businessBrandingDetails;
    }

    public void setBusinessBrandingDetails(BusinessBrandingDetails businessBrandingDetails) {
        this.businessBrandingDetails = businessBrandingDetails;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * Like the other list getters apart from getDynamicFields, this returns the stored reference
     * with no copy and no empty default, so it is null until set and later edits by either side
     * are shared.
     */
    public List<BusinessOpenHours> getOpenHours() {
        return openHours;
    }

    public void setOpenHours(List<BusinessOpenHours> openHours) {
        this.openHours = openHours;
    }

    public String getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    public void setServiceChargePercentage(String serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public StoreOpenTime getStoreOpenTime() {
        return storeOpenTime;
    }

    public void setStoreOpenTime(StoreOpenTime storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Boolean getters use the is prefix, which JavaBeans-style tools map to properties named
     * without it, such as deliverySupported.
     */
    public boolean isDeliverySupported() {
        return deliverySupported;
    }

    public void setDeliverySupported(boolean deliverySupported) {
        this.deliverySupported = deliverySupported;
    }

    public boolean isPurchaseAllowed() {
        return purchaseAllowed;
    }

    public void setPurchaseAllowed(boolean purchaseAllowed) {
        this.purchaseAllowed = purchaseAllowed;
    }

    public List<String> getDeliveryAreas() {
        return deliveryAreas;
    }

    public void setDeliveryAreas(List<String> deliveryAreas) {
        this.deliveryAreas = deliveryAreas;
    }

    public List<String> getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(List<String> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isPickUpSupported() {
        return pickUpSupported;
    }

    public void setPickUpSupported(boolean pickUpSupported) {
        this.pickUpSupported = pickUpSupported;
    }

    public boolean isAutoConsumerAccountCreationEnabled() {
        return autoConsumerAccountCreationEnabled;
    }

    public void setAutoConsumerAccountCreationEnabled(boolean autoConsumerAccountCreationEnabled) {
        this.autoConsumerAccountCreationEnabled = autoConsumerAccountCreationEnabled;
    }

    public boolean isCashOnCollectEnabled() {
        return cashOnCollectEnabled;
    }

    public void setCashOnCollectEnabled(boolean cashOnCollectEnabled) {
        this.cashOnCollectEnabled = cashOnCollectEnabled;
    }

    /**
     * paypalClientId and paypalLiveApp are set separately; this class does not check that the id
     * matches the live or non-live mode the flag reports.
     */
    public String getPaypalClientId() {
        return paypalClientId;
    }

    public void setPaypalClientId(String paypalClientId) {
        this.paypalClientId = paypalClientId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public List<BusinessOpenHours> getDeliveryHours() {
        return deliveryHours;
    }

    public void setDeliveryHours(List<BusinessOpenHours> deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public List<DeliverySupportedArea> getDeliverySupportedAreas() {
        return deliverySupportedAreas;
    }

    public void setDeliverySupportedAreas(List<DeliverySupportedArea> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas;
    }

    public DeliverySettings getDeliverySettings() {
        return deliverySettings;
    }

    public void setDeliverySettings(DeliverySettings deliverySettings) {
        this.deliverySettings = deliverySettings;
    }

    public List<PaymentProviders> getPaymentProviders() {
        return paymentProviders;
    }

    public void setPaymentProviders(List<PaymentProviders> paymentProviders) {
        this.paymentProviders = paymentProviders;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public boolean isConsumerMsisdnVerificationEnabled() {
        return consumerMsisdnVerificationEnabled;
    }

    public void setConsumerMsisdnVerificationEnabled(boolean consumerMsisdnVerificationEnabled) {
        this.consumerMsisdnVerificationEnabled = consumerMsisdnVerificationEnabled;
    }

    public List<SocialMediaLink> getSocialMediaLinks() {
        return socialMediaLinks;
    }

    public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
        this.socialMediaLinks = socialMediaLinks;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public boolean isPaypalLiveApp() {
        return paypalLiveApp;
    }

    public void setPaypalLiveApp(boolean paypalLiveApp) {
        this.paypalLiveApp = paypalLiveApp;
    }

    /**
     * pickUpSetting is separate from the pickUpSupported flag; nothing in this class makes one
     * depend on the other.
     */
    public PickupSettings getPickUpSetting() {
        return pickUpSetting;
    }

    public void setPickUpSetting(PickupSettings pickUpSetting) {
        this.pickUpSetting = pickUpSetting;
    }

    public StoreFrontConfigurations getStoreFrontConfigurations() {
        return storeFrontConfigurations;
    }

    public void setStoreFrontConfigurations(StoreFrontConfigurations storeFrontConfigurations) {
        this.storeFrontConfigurations = storeFrontConfigurations;
    }

    public boolean isPromoCodeEnabled() {
        return promoCodeEnabled;
    }

    public void setPromoCodeEnabled(boolean promoCodeEnabled) {
        this.promoCodeEnabled = promoCodeEnabled;
    }

    public List<SocialOauthProvider> getOauthProviders() {
        return oauthProviders;
    }

    public void setOauthProviders(List<SocialOauthProvider> oauthProviders) {
        this.oauthProviders = oauthProviders;
    }

    public KioskConfiguration getKioskConfigurations() {
        return kioskConfigurations;
    }

    public void setKioskConfigurations(KioskConfiguration kioskConfigurations) {
        this.kioskConfigurations = kioskConfigurations;
    }

    public List<PluginSummary> getPluginSummary() {
        return pluginSummary;
    }

    public void setPluginSummary(List<PluginSummary> pluginSummary) {
        this.pluginSummary = pluginSummary;
    }

    public String getParentBusinessId() {
        return parentBusinessId;
    }

    public void setParentBusinessId(String parentBusinessId) {
        this.parentBusinessId = parentBusinessId;
    }

    public List<PaymentProviders> getTerminalPaymentProviders() {
        return terminalPaymentProviders;
    }

    public void setTerminalPaymentProviders(List<PaymentProviders> terminalPaymentProviders) {
        this.terminalPaymentProviders = terminalPaymentProviders;
    }

    /**
     * Lists every field in a fixed order, reading fields directly rather than through getters.
     * String fields are wrapped in single quotes, so a null code prints as code='null', while
     * nested objects and lists print through their own toString. dynamicFields is printed raw, so
     * an unset value shows as null even though its getter would return an empty list.
     */
    @Override
    public String toString() {
        return "BusinessInfoResponse{" +
                "paypalLiveApp=" + paypalLiveApp +
                ", pickUpSupported=" + pickUpSupported +
                ", purchaseAllowed=" + purchaseAllowed +
                ", promoCodeEnabled=" + promoCodeEnabled +
                ", deliverySupported=" + deliverySupported +
                ", cashOnCollectEnabled=" + cashOnCollectEnabled +
                ", autoConsumerAccountCreationEnabled=" + autoConsumerAccountCreationEnabled +
                ", consumerMsisdnVerificationEnabled=" + consumerMsisdnVerificationEnabled +
                ", code='" + code + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", timezone='" + timezone + '\'' +
                ", businessId='" + businessId + '\'' +
                ", parentBusinessId='" + parentBusinessId + '\'' +
                ", currency=" + currency +
                ", businessName='" + businessName + '\'' +
                ", taxPercentage='" + taxPercentage + '\'' +
                ", paypalClientId='" + paypalClientId + '\'' +
                ", discountPercentage='" + discountPercentage + '\'' +
                ", deliveryAreas=" + deliveryAreas +
                ", contactNumbers=" + contactNumbers +
                ", storeOpenTime=" + storeOpenTime +
                ", serviceChargePercentage='" + serviceChargePercentage + '\'' +
                ", pickUpSetting=" + pickUpSetting +
                ", termsAndConditionsUrl='" + termsAndConditionsUrl + '\'' +
                ", openHours=" + openHours +
                ", deliverySettings=" + deliverySettings +
                ", deliveryHours=" + deliveryHours +
                ", socialMediaLinks=" + socialMediaLinks +
                ", paymentProviders=" + paymentProviders +
                ", oauthProviders=" + oauthProviders +
                ", storeFrontConfigurations=" + storeFrontConfigurations +
                ", deliverySupportedAreas=" + deliverySupportedAreas +
                ", businessStatus='" + businessStatus + '\'' +
                ", businessBrandingDetails=" + businessBrandingDetails +
                ", pluginSummary=" + pluginSummary +
                ", priority=" + priority +
                ", kioskConfigurations=" + kioskConfigurations +
                ", timezoneId='" + timezoneId + '\'' +
                ", durationBasePriceGroups=" + durationBasePriceGroups +
                ", terminalPaymentProviders=" + terminalPaymentProviders +
                ", dynamicFields=" + dynamicFields +
                "}";
    }
}
