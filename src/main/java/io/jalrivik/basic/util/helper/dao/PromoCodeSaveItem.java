package io.jalrivik.basic.util.helper.dao;

/**
 * A promo code the customer entered and the reservation made for it, kept in the shared
 * preferences as JSON.
 */
public class PromoCodeSaveItem {
    private String promoCode;
    private String promoReservationId;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoReservationId() {
        return promoReservationId;
    }

    public void setPromoReservationId(String promoReservationId) {
        this.promoReservationId = promoReservationId;
    }
}
