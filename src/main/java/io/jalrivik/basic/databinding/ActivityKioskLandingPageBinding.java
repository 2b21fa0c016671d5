/*
 * Exposes typed references to the views of the activity_kiosk_landing_page layout, plus static
 * factories that inflate that layout or bind an already inflated one. The constructor only stores
 * views that a subclass has already found and passes the remaining arguments to ViewDataBinding;
 * every field is final and set once there. Each short factory overload fills in DataBindingUtil's
 * default component and delegates to the overload that takes a DataBindingComponent. That overload
 * calls DataBindingUtil or ViewDataBinding.bind with this layout's resource id and casts the
 * result.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.widget.RalewayTextView;

public abstract class ActivityKioskLandingPageBinding extends ViewDataBinding {

    /**
     * The view fields are public so callers reach views directly, for example
     * binding.startShoppingBtn, without findViewById.
     */
    @NonNull
    public final LinearLayout jalrivikBrandText;

    @NonNull
    public final LinearLayout jalrivikBrandTextRhenium;

    @NonNull
    public final ImageView businessBrandLogo;

    @NonNull
    public final LinearLayout businessLoadingView;

    @NonNull
    public final LinearLayout businessLoadingViewRhenium;

    @NonNull
    public final LinearLayout buttonSet;

    @NonNull
    public final Button dineInButton;

    @NonNull
    public final LinearLayout dineInToGoButtonArea;

    /**
     * kryptonStarterPage, rheniumStarterPage and offlineStarterPage are three separate
     * FrameLayouts. Several views here come in pairs whose second name ends in Rhenium.
     */
    @NonNull
    public final FrameLayout kryptonStarterPage;

    @NonNull
    public final TextView loadingViewText;

    @NonNull
    public final TextView loadingViewTextRhenium;

    @NonNull
    public final ImageButton multiStoreGoBackButton;

    @NonNull
    public final ImageButton multiStoreGoForwardButton;

    @NonNull
    public final ConstraintLayout multiStoreSelectionArea;

    /**
     * This class only holds the RecyclerView; no adapter, layout manager or listener is set here.
     */
    @NonNull
    public final RecyclerView multiStoreSelectionRecyclerView;

    @NonNull
    public final RelativeLayout multiStoreSelectionRecyclerViewWrapper;

    @NonNull
    public final LinearLayout networkErrorArea;

    @NonNull
    public final LinearLayout offlineBackgroundContent;

    @NonNull
    public final ImageView offlineBackgroundDefaultImage;

    @NonNull
    public final ImageView offlineBackgroundImage;

    @NonNull
    public final FrameLayout offlineStarterPage;

    @NonNull
    public final RalewayTextView offlineTextView;

    @NonNull
    public final ProgressBar progressCircle;

    @NonNull
    public final ProgressBar progressCircleRhenium;

    @NonNull
    public final FrameLayout rheniumStarterPage;

    @NonNull
    public final Button startShoppingBtn;

    @NonNull
    public final ImageView starterScreenBackground;

    @NonNull
    public final ImageView starterScreenBackgroundRhenium;

    /**
     * Typed as KenBurnsView from the kenburnsview library, so callers can use its own API without
     * a cast.
     */
    @NonNull
    public final KenBurnsView starterScreenKryptonKB;

    @NonNull
    public final LinearLayout starterScreenOverlay;

    @NonNull
    public final Button starterScreenRetryBtn;

    @NonNull
    public final Button starterScreenRetryBtnRhenium;

    @NonNull
    public final Button toGoButton;

    @NonNull
    public final RalewayTextView welcomeTextView;

    /**
     * Parameters after _localFieldCount must arrive in exactly this order, because the subclass
     * passes entries of its bindings array by position. For example, the first view argument
     * becomes jalrivikBrandText, so swapping two parameters of the same type would compile but
     * bind the wrong views.
     */
    protected ActivityKioskLandingPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                              LinearLayout jalrivikBrandText, LinearLayout jalrivikBrandTextRhenium, ImageView businessBrandLogo, LinearLayout businessLoadingView, LinearLayout businessLoadingViewRhenium,
                                              LinearLayout buttonSet, Button dineInButton, LinearLayout dineInToGoButtonArea, FrameLayout kryptonStarterPage, TextView loadingViewText, TextView loadingViewTextRhenium, ImageButton multiStoreGoBackButton, ImageButton multiStoreGoForwardButton,
                                              ConstraintLayout multiStoreSelectionArea, RecyclerView multiStoreSelectionRecyclerView, RelativeLayout multiStoreSelectionRecyclerViewWrapper, LinearLayout networkErrorArea, LinearLayout offlineBackgroundContent, ImageView offlineBackgroundDefaultImage, ImageView offlineBackgroundImage,
                                              FrameLayout offlineStarterPage, RalewayTextView offlineTextView, ProgressBar progressCircle, ProgressBar progressCircleRhenium, FrameLayout rheniumStarterPage, Button startShoppingBtn, ImageView starterScreenBackground, ImageView starterScreenBackgroundRhenium, KenBurnsView starterScreenKryptonKB,
                                              LinearLayout starterScreenOverlay, Button starterScreenRetryBtn, Button starterScreenRetryBtnRhenium, Button toGoButton, RalewayTextView welcomeTextView) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.jalrivikBrandText = jalrivikBrandText;
        this.jalrivikBrandTextRhenium = jalrivikBrandTextRhenium;
        this.businessBrandLogo = businessBrandLogo;
        this.businessLoadingView = businessLoadingView;
        this.businessLoadingViewRhenium = businessLoadingViewRhenium;
        this.buttonSet = buttonSet;
        this.dineInButton = dineInButton;
        this.dineInToGoButtonArea = dineInToGoButtonArea;
        this.kryptonStarterPage = kryptonStarterPage;
        this.loadingViewText = loadingViewText;
        this.loadingViewTextRhenium = loadingViewTextRhenium;
        this.multiStoreGoBackButton = multiStoreGoBackButton;
        this.multiStoreGoForwardButton = multiStoreGoForwardButton;
        this.multiStoreSelectionArea = multiStoreSelectionArea;
        this.multiStoreSelectionRecyclerView = multiStoreSelectionRecyclerView;
        this.multiStoreSelectionRecyclerViewWrapper = multiStoreSelectionRecyclerViewWrapper;
        this.networkErrorArea = networkErrorArea;
        this.offlineBackgroundContent = offlineBackgroundContent;
        this.offlineBackgroundDefaultImage = offlineBackgroundDefaultImage;
        this.offlineBackgroundImage = offlineBackgroundImage;
        this.offlineStarterPage = offlineStarterPage;
        this.offlineTextView = offlineTextView;
        this.progressCircle = progressCircle;
        this.progressCircleRhenium = progressCircleRhenium;
        this.rheniumStarterPage = rheniumStarterPage;
        this.startShoppingBtn = startShoppingBtn;
        this.starterScreenBackground = starterScreenBackground;
        this.starterScreenBackgroundRhenium = starterScreenBackgroundRhenium;
        this.starterScreenKryptonKB = starterScreenKryptonKB;
        this.starterScreenOverlay = starterScreenOverlay;
        this.starterScreenRetryBtn = starterScreenRetryBtn;
        this.starterScreenRetryBtnRhenium = starterScreenRetryBtnRhenium;
        this.toGoButton = toGoButton;
        this.welcomeTextView = welcomeTextView;
    }

    /**
     * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
     * layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static ActivityKioskLandingPageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static ActivityKioskLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_kiosk_landing_page layout, since binding
     * reads that layout's views from it.
     */
    @NonNull
    public static ActivityKioskLandingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityKioskLandingPageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns a ViewDataBinding. The cast holds because the binding made for
        // this layout, ActivityKioskLandingPageBindingImpl, extends this class.
        return (ActivityKioskLandingPageBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, io.jalrivik.basic.R.layout.activity_kiosk_landing_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityKioskLandingPageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, matching the single-argument inflate.
        return (ActivityKioskLandingPageBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, io.jalrivik.basic.R.layout.activity_kiosk_landing_page, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityKioskLandingPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's static bind with this layout's id and casts the result to
        // this type.
        return (ActivityKioskLandingPageBinding) bind(bindingComponent, view, io.jalrivik.basic.R.layout.activity_kiosk_landing_page);
    }
}
