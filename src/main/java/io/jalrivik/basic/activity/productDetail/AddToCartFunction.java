package io.jalrivik.basic.activity.productDetail;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.realm.RealmList;

/**
 * Groups the single-method callback interfaces used by the add-to-cart and cart dialogs.
 */
public class AddToCartFunction {

    // - Method Interfaces ------------------------------------------
    //#region
    public interface VariantSelectionListener {
        void onVariantSelected(ProductVariantTypeCache variantType);
    }

    public interface AddonTypeSelectionListener {
        void onAddonTypeSelected(ProductAddOnTypeCache addonType);
    }

    public interface AddonSelectionListener {
        void onAddonSelected(ProductAddOnCache addonCache);
    }

    public interface AddonListSelectionListener {
        /**
         * Delivers the chosen addon list with three flags: whether it was checked with a choice,
         * whether it allows multiple choice and selection, and whether it is mandatory.
         */
        void onAddonListSelected(RealmList<ProductAddOnCache> addon, boolean checkedWithChoice, boolean multipleChoiceAndSelection, boolean mandatory);
    }

    public interface ProductCountSelectionListener {
        void onProductCountSelected(int count);
    }

    public interface PromoCodeApplyListener {
        /** Called once valid promo code is applied **/
        void onPromoCodeApplied(String promoCode, CartQuoteResponse cartQuoteResponse);
    }

    public interface TipAmountApplyListener {
        /** Called once tip amount is applied **/
        void onTipAmountApplied(float tipAmountToApply, CartQuoteResponse cartQuoteResponse);
    }

    public interface TipSkipApplyListner {
        /** Called once tip amount is skipped by clicking 'Skip' button **/
        void onTipSkipApplied(CartQuoteResponse cartQuoteResponse);
    }

    public interface ModifyAddonsListener {
        /** Called once modified button clicked on shopping cart **/
        void onModifyAddonsPressed();
    }

    public interface QuantityChangedListener {
        /** Called once the count of the item is changed **/
        void onQuantityChanged(int count);
    }

    public interface AddonDialogCloseListener {
        /** Called once the addon dialog closed **/
        void onAddonDialogClosed();
    }

    public interface AddonTypeDialogCloseListener {
        /** Called once the addon types dialog closed **/
        void onAddonTypeDialogClosed(RealmList<ProductAddOnCache> addons);
    }

    public interface ProductCountDialogCloseListener {
        /** Called once the product count dialog closed **/
        void onProductCountDialogClosed();
    }
    //#endregion

}
