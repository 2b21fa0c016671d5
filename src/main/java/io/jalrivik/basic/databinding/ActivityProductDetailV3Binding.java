/*
 * Declares the typed view fields of the version-3 product detail layout and the static entry
 * points that produce a binding for it. The class is abstract: a subclass locates the views and
 * passes them, already cast, to the protected constructor, which stores each one in a public final
 * field. Every inflate and bind overload falls back to the default DataBindingComponent and hands
 * the layout id to DataBindingUtil or ViewDataBinding. The library then decides which concrete
 * subclass to build for the current view tree.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ActivityProductDetailV3Binding extends ViewDataBinding {

    /**
     * Each view field is final and assigned only in the constructor, so callers can hold these
     * references for the binding's lifetime; no setter replaces them.
     */
    @NonNull
    public final CardView addOnSummaryControllerCard;
    @NonNull
    public final TextView addonsLabel;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView businessBanner;
    @NonNull
    public final CardView cardViewTop;
    @NonNull
    public final LinearLayout cartCountLayoutDesc;
    @NonNull
    public final LinearLayout descriptionView;
    @NonNull
    public final Button kioskAddToCardButton;
    @NonNull
    public final LinearLayout kioskAddToCardButtonLayout;
    @NonNull
    public final LinearLayout modifyButton;
    @NonNull
    public final TextView modifyButtonNote;
    @NonNull
    public final TextView modifyButtonText;
    @NonNull
    public final FrameLayout negativeButton;
    @NonNull
    public final TextView noAddonsLabel;
    @NonNull
    public final TextView noAddonsSelectedLabel;
    @NonNull
    public final FrameLayout positiveButton;
    @NonNull
    public final LinearLayout productContent;
    @NonNull
    public final TextView productDescription;
    @NonNull
    public final RelativeLayout productDetailRootView;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final CardView productImageLayout;
    @NonNull
    public final LinearLayout productLayoutMessage;
    @NonNull
    public final TextView productLayoutMessageText;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productSummaryPrice;
    @NonNull
    public final LinearLayout productVariantGridView;
    @NonNull
    public final TextView productVariantHeaderText;
    @NonNull
    public final RecyclerView productVariantRecyclerView;
    @NonNull
    public final CardView quantityControllerCard;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final Button retryBtn;
    @NonNull
    public final RecyclerView selectedAddonsList;
    @NonNull
    public final CardView variantsControllerCard;

    /**
     * Arguments are matched by position to same-typed fields, so callers must pass views in
     * exactly this order; swapping two views of the same type compiles but mixes up the fields.
     */
    protected ActivityProductDetailV3Binding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
            CardView addOnSummaryControllerCard, TextView addonsLabel, Button backButton, ImageView businessBanner,
            CardView cardViewTop, LinearLayout cartCountLayoutDesc, LinearLayout descriptionView,
            Button kioskAddToCardButton, LinearLayout kioskAddToCardButtonLayout, LinearLayout modifyButton,
            TextView modifyButtonNote, TextView modifyButtonText, FrameLayout negativeButton, TextView noAddonsLabel,
            TextView noAddonsSelectedLabel, FrameLayout positiveButton, LinearLayout productContent,
            TextView productDescription, RelativeLayout productDetailRootView, ImageView productImage,
            CardView productImageLayout, LinearLayout productLayoutMessage, TextView productLayoutMessageText,
            TextView productName, TextView productSummaryPrice, LinearLayout productVariantGridView,
            TextView productVariantHeaderText, RecyclerView productVariantRecyclerView, CardView quantityControllerCard,
            TextView quantityText, Button retryBtn, RecyclerView selectedAddonsList, CardView variantsControllerCard) {
        // Called first, as Java requires; the local field count passed here is the number of
        // observable fields the subclass will watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.addOnSummaryControllerCard = addOnSummaryControllerCard;
        this.addonsLabel = addonsLabel;
        this.backButton = backButton;
        this.businessBanner = businessBanner;
        this.cardViewTop = cardViewTop;
        this.cartCountLayoutDesc = cartCountLayoutDesc;
        this.descriptionView = descriptionView;
        this.kioskAddToCardButton = kioskAddToCardButton;
        this.kioskAddToCardButtonLayout = kioskAddToCardButtonLayout;
        this.modifyButton = modifyButton;
        this.modifyButtonNote = modifyButtonNote;
        this.modifyButtonText = modifyButtonText;
        this.negativeButton = negativeButton;
        this.noAddonsLabel = noAddonsLabel;
        this.noAddonsSelectedLabel = noAddonsSelectedLabel;
        this.positiveButton = positiveButton;
        this.productContent = productContent;
        this.productDescription = productDescription;
        this.productDetailRootView = productDetailRootView;
        this.productImage = productImage;
        this.productImageLayout = productImageLayout;
        this.productLayoutMessage = productLayoutMessage;
        this.productLayoutMessageText = productLayoutMessageText;
        this.productName = productName;
        this.productSummaryPrice = productSummaryPrice;
        this.productVariantGridView = productVariantGridView;
        this.productVariantHeaderText = productVariantHeaderText;
        this.productVariantRecyclerView = productVariantRecyclerView;
        this.quantityControllerCard = quantityControllerCard;
        this.quantityText = quantityText;
        this.retryBtn = retryBtn;
        this.selectedAddonsList = selectedAddonsList;
        this.variantsControllerCard = variantsControllerCard;
    }

    @NonNull
    public static ActivityProductDetailV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload and the ones below without a component each supply DataBindingUtil's
        // default and delegate to the overload that takes one, so behaviour differs only in the
        // component used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build the matching concrete subclass; with a
        // parent and attachToRoot false, the parent still supplies layout params.
        return (ActivityProductDetailV3Binding)DataBindingUtil.<ActivityProductDetailV3Binding>inflate(inflater, io.jalrivik.basic.R.layout.activity_product_detail_v3, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductDetailV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the root is not attached and its XML layout params
        // are not applied.
        return (ActivityProductDetailV3Binding)DataBindingUtil.<ActivityProductDetailV3Binding>inflate(inflater, io.jalrivik.basic.R.layout.activity_product_detail_v3, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityProductDetailV3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Relies on ViewDataBinding's static bind to select the subclass for this layout id, which
        // returns the concrete type cast here; there is no tag check in this class.
        return (ActivityProductDetailV3Binding)bind(bindingComponent, view, io.jalrivik.basic.R.layout.activity_product_detail_v3);
    }
}
