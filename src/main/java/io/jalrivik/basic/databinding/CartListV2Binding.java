/*
 * Declares the abstract binding for the cart_list_v2 layout: one final field per view that layout
 * exposes, filled once by the protected constructor, plus static factories that inflate or bind
 * that layout. Every factory ends in DataBindingUtil or ViewDataBinding.bind, using either the
 * default or a given DataBindingComponent, and the concrete subclass that comes back is what fills
 * the fields. Both subclasses in this package call the constructor with their own mapped views and
 * pass null for views their layout variant lacks, which is why three fields are marked Nullable.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Abstract so that each layout variant supplies its own constructor mapping; callers see only
 * these public final view references, which never change after construction.
 */
public abstract class CartListV2Binding extends ViewDataBinding {
    /**
     * Typed as a plain View and named with a capital letter; it is filled from the constructor's
     * lowercase checkoutBtnLayout parameter, so code must use this exact spelling.
     */
    @NonNull
    public final View CheckoutBtnLayout;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView businessBanner;
    /**
     * Null when the binding is a CartListV2BindingLandImpl, which passes null here; check it
     * before use.
     */
    @Nullable
    public final LinearLayout cartCheckoutLayoutBtn;
    @NonNull
    public final LinearLayout cartControlsWrapper;
    @NonNull
    public final LinearLayout cartCountLayoutDesc;
    @NonNull
    public final TextView cartItemCount;
    @NonNull
    public final ListView cartItemList;
    @NonNull
    public final RelativeLayout cartServiceChargeLayout;
    @NonNull
    public final TextView cartServiceChargeText;
    @NonNull
    public final TextView cartSubTotalText;
    @NonNull
    public final RelativeLayout cartTaxLayout;
    @NonNull
    public final TextView cartTotalText;
    @NonNull
    public final LinearLayout checkoutBtnArea;
    /**
     * Also null in CartListV2BindingLandImpl, so callers must check it before touching the view.
     */
    @Nullable
    public final LinearLayout checkoutPlaceholderBtn;
    @NonNull
    public final TextView checkoutProcessingText;
    @NonNull
    public final ProgressBar checkoutProgressCircle;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * Null in CartListV2BindingImpl, which has no mapped view for it; only
     * CartListV2BindingLandImpl fills it.
     */
    @Nullable
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout pricingAreaKrypton;
    @NonNull
    public final FrameLayout pricingAreaRhenium;
    @NonNull
    public final RelativeLayout productDetailRootView;
    @NonNull
    public final LinearLayout progressCircleArea;
    @NonNull
    public final TextView subTotalText;
    @NonNull
    public final LinearLayout subtotalAreaWrapper;
    @NonNull
    public final TextView subtotalLabelText;
    @NonNull
    public final TextView taxAmount;
    @NonNull
    public final TextView usernameTxt;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final Button cartCheckoutBtn;
    @NonNull
    public final Button claimRewardsBtn;
    @NonNull
    public final LinearLayout claimRewardsView;
    @NonNull
    public final Button clearCartBtn;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Takes every view positionally, in an order that differs from the field declarations; a
     * subclass that swaps two arguments of the same type, such as two LinearLayouts, still
     * compiles but wires the wrong views. localFieldCount goes to ViewDataBinding as the number of
     * observable fields to track, and both subclasses pass 0.
     */
    protected CartListV2Binding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , View checkoutBtnLayout, AppBarLayout appbar, Button backButton, ImageView businessBanner, CardView cardView
        , Button cartCheckoutBtn, LinearLayout cartCheckoutLayoutBtn, LinearLayout cartControlsWrapper, LinearLayout cartCountLayoutDesc, TextView cartItemCount
        , ListView cartItemList, RelativeLayout cartServiceChargeLayout, TextView cartServiceChargeText, TextView cartSubTotalText
        , RelativeLayout cartTaxLayout, TextView cartTotalText, LinearLayout checkoutBtnArea, LinearLayout checkoutPlaceholderBtn
        , TextView checkoutProcessingText, ProgressBar checkoutProgressCircle, Button claimRewardsBtn, LinearLayout claimRewardsView
        , Button clearCartBtn, CollapsingToolbarLayout collapsingToolbar, LinearLayout linearLayout, LinearLayout linearLayout1
        , LinearLayout pricingAreaKrypton, FrameLayout pricingAreaRhenium, RelativeLayout productDetailRootView, LinearLayout progressCircleArea
        , TextView subTotalText, LinearLayout subtotalAreaWrapper, TextView subtotalLabelText, TextView taxAmount
        , TextView usernameTxt) {
        super(bindingComponent, root, localFieldCount);
        this.CheckoutBtnLayout = checkoutBtnLayout;
        this.appbar = appbar;
        this.backButton = backButton;
        this.businessBanner = businessBanner;
        this.cardView = cardView;
        this.cartCheckoutBtn = cartCheckoutBtn;
        this.cartCheckoutLayoutBtn = cartCheckoutLayoutBtn;
        this.cartControlsWrapper = cartControlsWrapper;
        this.cartCountLayoutDesc = cartCountLayoutDesc;
        this.cartItemCount = cartItemCount;
        this.cartItemList = cartItemList;
        this.cartServiceChargeLayout = cartServiceChargeLayout;
        this.cartServiceChargeText = cartServiceChargeText;
        this.cartSubTotalText = cartSubTotalText;
        this.cartTaxLayout = cartTaxLayout;
        this.cartTotalText = cartTotalText;
        this.checkoutBtnArea = checkoutBtnArea;
        this.checkoutPlaceholderBtn = checkoutPlaceholderBtn;
        this.checkoutProcessingText = checkoutProcessingText;
        this.checkoutProgressCircle = checkoutProgressCircle;
        this.claimRewardsBtn = claimRewardsBtn;
        this.claimRewardsView = claimRewardsView;
        this.clearCartBtn = clearCartBtn;
        this.collapsingToolbar = collapsingToolbar;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.pricingAreaKrypton = pricingAreaKrypton;
        this.pricingAreaRhenium = pricingAreaRhenium;
        this.productDetailRootView = productDetailRootView;
        this.progressCircleArea = progressCircleArea;
        this.subTotalText = subTotalText;
        this.subtotalAreaWrapper = subtotalAreaWrapper;
        this.subtotalLabelText = subtotalLabelText;
        this.taxAmount = taxAmount;
        this.usernameTxt = usernameTxt;
    }

    @NonNull
    public static CartListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component set on DataBindingUtil; the four-argument overload does
        // the inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartListV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, by way of the two-argument overload.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartListV2Binding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.cart_list_v2 and returns the binding it creates for
        // that view; when attachToRoot is true the view is also added to root.
        return android.databinding.DataBindingUtil.<CartListV2Binding>inflate(inflater, io.jalrivik.basic.R.layout.cart_list_v2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CartListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot false, so the
        // returned root view has no parent yet.
        return android.databinding.DataBindingUtil.<CartListV2Binding>inflate(inflater, io.jalrivik.basic.R.layout.cart_list_v2, null, false, bindingComponent);
    }
    @NonNull
    public static CartListV2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind looks up a binding for this view and layout id; the cast relies on
        // that binding being a CartListV2Binding subclass.
        return (CartListV2Binding)bind(bindingComponent, view, io.jalrivik.basic.R.layout.cart_list_v2);
    }
}
