/*
 * Holds one business's settings as a mutable bean: identity and parent id, ordering and payment
 * toggles, payment provider lists, percentages, opening and delivery hours, delivery and pickup
 * settings, storefront, kiosk, branding and plugin data. Each field starts at its Java default
 * (null, false or 0.0) and changes only through its setter, with no validation, copying or
 * cross-field syncing. Related fields such as timezone and timezoneId can therefore disagree. The
 * only logic beyond plain storage is the null-to-empty fallback in getDynamicFields and the full
 * field dump in toString.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.rest.domain.AddressTemplate;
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
import io.jalrivik.utils.calc.pricing.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one is the only way to create an
 * instance, and all state is filled in afterwards through setters.
 */
public class BusinessInfo {

    private String businessId;

    private String parentBusinessId;

    /**
     * May stay null. Only getDynamicFields masks that; toString prints the raw field, so a null
     * here shows up there as null.
     */
    private List<BusinessDynamicField> dynamicFields;
    /**
     * Written by both setPurchasingAllowed and setIsPurchasingAllowed, which assign it the same
     * way. Either name may be used, and the last call wins.
     */
    private boolean isPurchasingAllowed;

    private boolean isPickUpSupported;

    /**
     * The pickup, delivery and cash-on-collect flags pair an is-prefixed getter with a
     * setIs-prefixed setter. Under JavaBeans naming, isDeliverySupported and
     * setIsDeliverySupported therefore describe differently named properties, deliverySupported
     * and isDeliverySupported. Renaming either side changes the property names that any
     * convention-based mapper sees.
     */
    private boolean isDeliverySupported;

    private boolean isReservationEnabled;

    private boolean isCashOnCollectEnabled;

    private boolean isGroupOrderingEnabled;

    private String paypalClientId;

    /**
     * Kept separately from terminalPaymentProviders; each list is set and read on its own, and
     * neither is derived from the other.
     */
    private List<PaymentProviders> paymentProviders;

    private List<PaymentProviders> terminalPaymentProviders;

    private boolean consumerMsisdnVerificationEnabled;
    
    private boolean isRewardsEnabled;

    private boolean autoConsumerAccountCreationEnabled;

    private boolean promoCodeEnabled;

    private Currency currency;

    /**
     * Like taxPercentage and serviceChargePercentage, this is stored exactly as set. Nothing here
     * checks its range or scale, so the getter returns the same number whatever convention the
     * caller used.
     */
    private double discountPercentage;

    private double taxPercentage;

    private double serviceChargePercentage;

    /**
     * Kept independently of openHours and deliveryHours; setting one never updates the others.
     */
    private StoreOpenTime storeOpenTime;

    private List<BusinessOpenHours> openHours;

    private List<BusinessOpenHours> deliveryHours;

    private List<String> contactNumbers;

    /**
     * Separate from timezoneId. The two are set and read independently, and nothing here keeps
     * them consistent.
     */
    private String timezone;

    private List<DeliverySupportedArea> deliverySupportedAreas;

    private AddressTemplate addressTemplate;

    private DeliverySettings deliverySettings;

    private String termsAndConditionsUrl;

    private List<SocialMediaLink> socialMediaLinks;

    private String country;

    private boolean paypalLiveApp;

    private PickupSettings pickUpSetting;

    private StoreFrontConfigurations storeFrontConfigurations;

    private List<SocialOauthProvider> oauthProviders;

    private String businessName;

    private String businessStatus;

    private BusinessBrandingDetails businessBrandingDetails;

    private KioskConfiguration kioskConfigurations;

    private List<PluginSummary> pluginSummary;

    private String timezoneId;

    /**
     * Declared as the concrete ArrayList rather than List. The setter therefore accepts only an
     * ArrayList or a subclass, and callers of the getter can rely on ArrayList methods.
     */
    private ArrayList<Duration> durationBasePriceGroups;

    private String address;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public ArrayList<Duration> getDurationBasePriceGroups() {
        return durationBasePriceGroups;
    }

    public void setDurationBasePriceGroups(ArrayList<Duration> durationBasePriceGroups) {
        this.durationBasePriceGroups = durationBasePriceGroups;
    }



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
     * Returns the stored list itself, as every list getter here does. Adding to or removing from
     * the result changes this object's state for every other holder of it.
     */
    public List<BusinessOpenHours> getOpenHours() {
        return openHours;
    }

    public void setOpenHours(List<BusinessOpenHours> openHours) {
        this.openHours = openHours;
    }

    /**
     * Reads the flag written by either purchasing setter, so the result reflects whichever of the
     * two ran last.
     */
    public boolean isPurchasingAllowed() {
        return isPurchasingAllowed;
    }

    public boolean isRewardsEnabled() {
        return isRewardsEnabled;
    }

    public void setRewardsEnabled(boolean rewardsEnabled) {
        isRewardsEnabled = rewardsEnabled;
    }

    public boolean isGroupOrderingEnabled() {
        return isGroupOrderingEnabled;
    }

    public void setGroupOrderingEnabled(boolean groupOrderingEnabled) {
        isGroupOrderingEnabled = groupOrderingEnabled;
    }

    public void setPurchasingAllowed(boolean purchasingAllowed) {
        isPurchasingAllowed = purchasingAllowed;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public double getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    public void setServiceChargePercentage(double serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }

    public StoreOpenTime getStoreOpenTime() {
        return storeOpenTime;
    }

    public void setStoreOpenTime(StoreOpenTime storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    /**
     * Same effect as setPurchasingAllowed; both assign isPurchasingAllowed with no further checks.
     */
    public void setIsPurchasingAllowed(boolean purchasingAllowed) {
        isPurchasingAllowed = purchasingAllowed;
    }

    public boolean isAutoConsumerAccountCreationEnabled() {
        return autoConsumerAccountCreationEnabled;
    }

    public void setAutoConsumerAccountCreationEnabled(boolean autoConsumerAccountCreationEnabled) {
        this.autoConsumerAccountCreationEnabled = autoConsumerAccountCreationEnabled;
    }

    public boolean isPickUpSupported() {
        return isPickUpSupported;
    }

    /**
     * Sets the field read by isPickUpSupported even though the two method names differ in prefix.
     */
    public void setIsPickUpSupported(boolean pickUpSupported) {
        isPickUpSupported = pickUpSupported;
    }

    public boolean isDeliverySupported() {
        return isDeliverySupported;
    }

    public void setIsDeliverySupported(boolean deliverySupported) {
        isDeliverySupported = deliverySupported;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public void setPaypalClientId(String paypalClientId) {
        this.paypalClientId = paypalClientId;
    }

    public boolean isCashOnCollectEnabled() {
        return isCashOnCollectEnabled;
    }

    public void setIsCashOnCollectEnabled(boolean cashOnCollectEnabled) {
        isCashOnCollectEnabled = cashOnCollectEnabled;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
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


    public AddressTemplate getAddressTemplate() {
        return addressTemplate;
    }

    public void setAddressTemplate(AddressTemplate addressTemplate) {
        this.addressTemplate = addressTemplate;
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

    public List<PaymentProviders> getTerminalPaymentProviders() {
        return terminalPaymentProviders;
    }

    public void setTerminalPaymentProviders(List<PaymentProviders> terminalPaymentProviders) {
        this.terminalPaymentProviders = terminalPaymentProviders;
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

    public List<String> getContactNumbers() {
        return contactNumbers;
    }

    public void setContactNumbers(List<String> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public List<SocialMediaLink> getSocialMediaLinks() {
        return socialMediaLinks;
    }

    public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
        this.socialMediaLinks = socialMediaLinks;
    }

    public boolean isReservationEnabled() {
        return isReservationEnabled;
    }

    /**
     * Unlike the pickup, delivery and cash-on-collect setters, this one has no Is prefix, so its
     * bean property name, reservationEnabled, matches the one derived from isReservationEnabled.
     */
    public void setReservationEnabled(boolean reservationEnabled) {
        isReservationEnabled = reservationEnabled;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isPromoCodeEnabled() {
        return promoCodeEnabled;
    }

    public void setPromoCodeEnabled(boolean promoCodeEnabled) {
        this.promoCodeEnabled = promoCodeEnabled;
    }

    public boolean isPaypalLiveApp() {
        return paypalLiveApp;
    }

    public void setPaypalLiveApp(boolean paypalLiveApp) {
        this.paypalLiveApp = paypalLiveApp;
    }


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

    public List<SocialOauthProvider> getOauthProviders() {
        return oauthProviders;
    }

    public void setOauthProviders(List<SocialOauthProvider> oauthProviders) {
        this.oauthProviders = oauthProviders;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public KioskConfiguration getKioskConfigurations() {
        return kioskConfigurations;
    }

    public void setKioskConfigurations(KioskConfiguration kioskConfigurations) {
        this.kioskConfigurations = kioskConfigurations;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    /**
     * Lets callers iterate without a null check. A non-null stored list is returned as is and
     * keeps whatever mutability it had.
     */
    public List<BusinessDynamicField> getDynamicFields() {
        if (dynamicFields == null) {
            // Collections.emptyList() is immutable, so adding to this fallback throws
            // UnsupportedOperationException. The fallback is never saved back into the field, so a
            // later setDynamicFields call still takes effect.
            return Collections.emptyList();
        }
        return dynamicFields;
    }

    public void setDynamicFields(List<BusinessDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    /**
     * Lists every field in declaration order. String fields are wrapped in single quotes. A null
     * reference in any field appears as the text null, because string concatenation converts null
     * to that word. Nested objects and lists print through their own toString.
     */
    @Override
	public String toString() {
		return "BusinessInfo{" +
				"businessId='" + businessId + '\'' +
				", parentBusinessId='" + parentBusinessId + '\'' +
				", dynamicFields=" + dynamicFields +
				", isPurchasingAllowed=" + isPurchasingAllowed +
				", isPickUpSupported=" + isPickUpSupported +
				", isDeliverySupported=" + isDeliverySupported +
				", isReservationEnabled=" + isReservationEnabled +
				", isCashOnCollectEnabled=" + isCashOnCollectEnabled +
				", isGroupOrderingEnabled=" + isGroupOrderingEnabled +
				", paypalClientId='" + paypalClientId + '\'' +
				", paymentProviders=" + paymentProviders +
				", terminalPaymentProviders=" + terminalPaymentProviders +
				", consumerMsisdnVerificationEnabled=" + consumerMsisdnVerificationEnabled +
				", isRewardsEnabled=" + isRewardsEnabled +
				", autoConsumerAccountCreationEnabled=" + autoConsumerAccountCreationEnabled +
				", promoCodeEnabled=" + promoCodeEnabled +
				", currency=" + currency +
				", discountPercentage=" + discountPercentage +
				", taxPercentage=" + taxPercentage +
				", serviceChargePercentage=" + serviceChargePercentage +
				", storeOpenTime=" + storeOpenTime +
				", openHours=" + openHours +
				", deliveryHours=" + deliveryHours +
				", contactNumbers=" + contactNumbers +
				", timezone='" + timezone + '\'' +
				", deliverySupportedAreas=" + deliverySupportedAreas +
				", addressTemplate=" + addressTemplate +
				", deliverySettings=" + deliverySettings +
				", termsAndConditionsUrl='" + termsAndConditionsUrl + '\'' +
				", socialMediaLinks=" + socialMediaLinks +
				", country='" + country + '\'' +
				", paypalLiveApp=" + paypalLiveApp +
				", pickUpSetting=" + pickUpSetting +
				", storeFrontConfigurations=" + storeFrontConfigurations +
				", oauthProviders=" + oauthProviders +
				", businessName='" + businessName + '\'' +
				", businessStatus='" + businessStatus + '\'' +
				", businessBrandingDetails=" + businessBrandingDetails +
				", kioskConfigurations=" + kioskConfigurations +
				", pluginSummary=" + pluginSummary +
				", timezoneId='" + timezoneId + '\'' +
				", durationBasePriceGroups=" + durationBasePriceGroups +
				", address='" + address + '\'' +
				'}';
	}
}
