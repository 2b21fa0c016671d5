/*
 * Binds cached categories into RecyclerView cells and picks the cell layout from the business's
 * kiosk "Theme.Category.List" setting. Each valid category gets a rounded image, its name, the
 * business theme color and a tap handler. A tap opens ProductsActivity with the category and
 * business ids as extras. If the store-front configs give a purchase age and the age prompt has
 * not been confirmed, a yes/no dialog runs first. The theme type set in the constructor is also
 * read by the view holder, so it must be set before any holder is created.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CategoryGridViewHolder> {

    /**
     * Name of the store-front config entry whose value decides whether the age check happens when
     * a category is tapped.
     */
    private final String AGE_VERIFICATION_PROMPT_DISPLAY = "App.Age.Verification.Prompt.Display";

    private ArrayList<CategoryCache> categories;
    private Context ctx;
    /**
     * Becomes true once the user confirms their age, either earlier (read from ContextHelper) or
     * through the dialog here. While true, taps skip the prompt.
     */
    private boolean ageRestrictionPromptDisplayed;
    private BusinessInfoResponse businessOfCategory;
    /**
     * When false, startProductActivity builds the intent but does not launch it, so taps do
     * nothing, even after a confirmed age prompt.
     */
    public boolean isClickable = true;

    private ThemeHelper.ThemeType themeType;
    private int layoutId;

    public CategoryGridAdapter(Context ctx, ArrayList<CategoryCache> categories, BusinessInfoResponse businessOfCategory) {
        this.ctx = ctx;
        this.categories = categories;
        this.businessOfCategory = businessOfCategory;
        // Reading the stored status lets a confirmation saved by showAgeRestrictionDialog carry
        // over to new adapter instances.
        this.ageRestrictionPromptDisplayed = ContextHelper.getAgeRestrictionPromptDisplayStatus(ctx);

        themeType = ThemeHelper.getThemeType(businessOfCategory.getKioskConfigurations(), "Theme.Category.List");
        // Only RHENIUM gets its own layout; KRYPTON and every other theme use the standard item
        // layout.
        switch (themeType) {
            case RHENIUM:
                layoutId = R.layout.category_list_item_rhenium;
                break;
            case KRYPTON:
                layoutId = R.layout.category_list_item;
                break;
            default:
                layoutId = R.layout.category_list_item;
        }
    }

    @Override
    public CategoryGridAdapter.CategoryGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, null);
        return new CategoryGridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryGridAdapter.CategoryGridViewHolder holder, int position) {
        // categories is non-null whenever a bind happens, because getItemCount reports 0 for a
        // null list.
        final CategoryCache category = categories.get(position);

        // Only non-null categories that report isValid get an image, a name, branding and a click
        // handler. Every other case is reset by the block after this one.
        if (category != null) {
            if (category.isValid()) {
                if (category.getImage() != null) {
                    Log.d("CategoryList", "Loading Image for URL [" + category.getImage() + "]");
                    // The 20 passed here and in the fallback branches is the corner radius handed
                    // to the image helper.
                    ImageLoadHelper.loadGlideImageWithRoundedRadius(ctx, category.getImage(), holder.categoryImage, 20);
                } else {
                    ImageLoadHelper.loadGlideLocalImageRoundedRadius(ctx, R.drawable.default_image, holder.categoryImage, 20);
                    Log.d("CategoryList", "Invalid Image for URL [" + category.getImage() + "]");
                }

                BrandingHelper brandingHelper = BrandingHelper.getInstance();

                if (category != null) {
                    // categoryNameRhenium is looked up only for RHENIUM holders and is null
                    // otherwise, so this theme check guards it.
                    if (themeType.equals(ThemeHelper.ThemeType.RHENIUM)) {
                        holder.categoryNameRhenium.setText(category.getName());
                    }
                    holder.categoryName.setText(category.getName());
                    // The item-count area is hidden on every bind, and categoryItemCount is never
                    // filled.
                    holder.itemCountArea.setVisibility(View.GONE);
                }

                // The theme color is set on the helper first and then applied to the name wrapper
                // of this cell.
                brandingHelper.setThemeColor(businessOfCategory.getBusinessBrandingDetails().getThemeColor());
                brandingHelper.colorSingleStateLinearLayout(holder.categoryNameWrapper);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The age setting is read at tap time. An empty result means no
                        // category-level age check. For example, PurchaseRestrictedAge "18" with
                        // the flag false shows the dialog with 18; once confirmed, later taps go
                        // straight through.
                        String ageRestriction = checkIfAgeRestrictionIsEnabledForBusiness();
                        if (!ageRestriction.equals("") && !ageRestrictionPromptDisplayed) {
                            showAgeRestrictionDialog(ageRestriction, category);
                        } else {
                            startProductActivity(category);
                        }
                    }
                });
            }
        }
        // Resets recycled holders, which would otherwise keep the click listener, name and image
        // of a category bound earlier.
        if (category == null || !category.isValid()) {
            holder.itemView.setOnClickListener(null);
            holder.categoryName.setText("");
            // Null check needed because non-RHENIUM holders never look up this view.
            if (holder.categoryNameRhenium != null) holder.categoryNameRhenium.setText("");
            ImageLoadHelper.loadGlideLocalImageRoundedRadius(ctx, R.drawable.default_image, holder.categoryImage, 20);
        }
    }

    /**
     * ctx is cast to Activity, so the adapter must be built with an Activity context. "Yes" sets
     * the flag in memory, stores it and opens the products. "No" shows a one-button notice that
     * does nothing more and leaves the flag false, so the next tap prompts again.
     */
    private void showAgeRestrictionDialog(String ageRestriction, final CategoryCache category) {

        ContextHelper.showDialog(String.format(ctx.getString(R.string.category_screen_age_restriction_text), ageRestriction),
                (Activity) ctx, ContextHelper.DIALOG_STATUS.FAILURE, "Yes", "No", false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ageRestrictionPromptDisplayed = true;
                        ContextHelper.saveAgeRestrictionPromptDisplayStatus(ctx, true);
                        startProductActivity(category);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContextHelper.showDialog("Sorry! You are not allowed to purchase alcohol", (Activity) ctx, ContextHelper.DIALOG_STATUS.FAILURE, "Got it", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
    }

    /**
     * Packs the category id, name and image plus the business id into the intent extras.
     */
    private void startProductActivity(CategoryCache category) {
        Intent intent = new Intent(ctx, ProductsActivity.class);
        intent.putExtra("CATEGORY_ID_INTENT", category.getId());
        intent.putExtra("CATEGORY_NAME_INTENT", category.getName());
        intent.putExtra("CATEGORY_BUSINESS_ID_INTENT", businessOfCategory.getBusinessId());

        // A null or empty image becomes an empty string, so the receiver always gets a String
        // extra.
        if (category.getImage() != null && !category.getImage().equalsIgnoreCase("")) {
            intent.putExtra("CATEGORY_IMAGE_INTENT", category.getImage());
        } else {
            intent.putExtra("CATEGORY_IMAGE_INTENT", "");
        }

        if (isClickable) ctx.startActivity(intent);
    }

    /**
     * Works in two passes. The first finds the prompt-display entry: AT_START or AT_CHECKOUT
     * returns "" (no check at category level), while CATEGORY_LEVEL or any other value falls
     * through. The second returns the value of the PurchaseRestrictedAge entry. For example,
     * [{name: App.Age.Verification.Prompt.Display, value: CATEGORY_LEVEL}, {name:
     * PurchaseRestrictedAge, value: 21}] gives "21". Every config entry needs a non-null "name".
     */
    private String checkIfAgeRestrictionIsEnabledForBusiness() {
        String ageRestriction = "";

        // Missing configs mean no age restriction, reported as "".
        if (businessOfCategory.getStoreFrontConfigurations() == null || businessOfCategory.getStoreFrontConfigurations().getConfigs() == null)
            return ageRestriction;
        for (HashMap<String, String> config : businessOfCategory.getStoreFrontConfigurations().getConfigs()) {
            if (config.get("name").equals(AGE_VERIFICATION_PROMPT_DISPLAY)) {
                String value = config.get("value");
                switch (value){
                    case "AT_START":
                        return ageRestriction;
                    case "AT_CHECKOUT":
                        return ageRestriction;
                    case "CATEGORY_LEVEL":
                }
            }
        }

        if(businessOfCategory.getStoreFrontConfigurations() == null || businessOfCategory.getStoreFrontConfigurations().getConfigs() == null)
            return ageRestriction;
        for (HashMap<String, String> config : businessOfCategory.getStoreFrontConfigurations().getConfigs()) {
            if (config.get("name").equals("PurchaseRestrictedAge")) {
                // No break, so if several entries match, the last one wins.
                ageRestriction = config.get("value");
            }
        }

        return ageRestriction;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens.
        return categories != null ? categories.size() : 0;
    }

    /**
     * A non-static inner class, so the holder can read the adapter's themeType while it looks up
     * views.
     */
    public class CategoryGridViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        TextView categoryNameRhenium;
        ImageView categoryImage;
        LinearLayout itemCountArea;
        TextView categoryItemCount;
        LinearLayout categoryNameWrapper;

        public CategoryGridViewHolder(View view) {
            super(view);


            categoryName = (TextView) view.findViewById(R.id.categoryName);

            // For other themes categoryNameRhenium stays null, which onBindViewHolder checks for.
            if (themeType.equals(ThemeHelper.ThemeType.RHENIUM)) {
                categoryNameRhenium = (TextView) view.findViewById(R.id.categoryNameRhenium);
            }

            categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
            itemCountArea = (LinearLayout) view.findViewById(R.id.categoryItemCountArea);
            categoryItemCount = (TextView) view.findViewById(R.id.categoryItemCount);
            categoryNameWrapper = (LinearLayout) view.findViewById(R.id.categoryNameWrapper);
        }
    }
}
