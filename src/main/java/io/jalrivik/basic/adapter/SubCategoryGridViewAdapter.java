/*
 * Binds cached categories to grid cells, picking the cell layout once from the category-list
 * theme. Each cell shows the image, id and name, with a brand-coloured name wrapper when the
 * layout has one. Tapping a cell opens the products screen for that category, passing its id,
 * name, business id and image. Categories must be supplied through setCategories; until then the
 * grid reports zero items.
 */
package io.jalrivik.basic.adapter;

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
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;

import java.util.ArrayList;

public class SubCategoryGridViewAdapter extends RecyclerView.Adapter<SubCategoryGridViewAdapter.CategoryGridViewHolder> {

    private ArrayList<CategoryCache> categories;
    private Context context;
    private BusinessInfoResponse businessInfo;
    private ThemeHelper.ThemeType themeType;
    private int layoutId;

    public SubCategoryGridViewAdapter(Context context, BusinessInfoResponse businessInfo) {
        this.context = context;
        this.businessInfo = businessInfo;
        // Uses the category-list theme key, separate from the product-list key, so the two grids
        // can differ in theme.
        themeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Theme.Category.List");

        switch (themeType) {
            case KRYPTON:
                layoutId = R.layout.sub_category_list_item;
                break;
            case RHENIUM:
                layoutId = R.layout.category_list_item_rhenium;
                break;
            // Any theme other than Rhenium uses the Krypton sub-category layout.
            default:
                layoutId = R.layout.sub_category_list_item;
        }
    }

    @Override
    public CategoryGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the XML root layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        return new CategoryGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryGridViewHolder holder, int position) {

        final CategoryCache category = categories.get(position);

        // Only a null image falls back to the bundled default; an empty string is still handed to
        // the image loader.
        if (category.getImage() != null) {
            Log.d("CategoryList", "Loading Image for URL [" + category.getImage() + "]");
            ImageLoadHelper.loadGlideImageWithRoundedRadius(context, category.getImage(), holder.categoryImage, 20);
        } else {
            holder.categoryImage.setImageResource(R.drawable.default_image);
            Log.d("CategoryList", "Invalid Image for URL [" + category.getImage() + "]");
        }

        // Text is set only for a non-null category.
        if (category != null) {
            if(themeType.equals(ThemeHelper.ThemeType.RHENIUM)){
                holder.categoryNameRhenium.setText(category.getName());
            }

            // Both layouts must contain the categoryId and categoryName views.
            holder.categoryId.setText(category.getId());
            holder.categoryName.setText(category.getName());
        }

        // The branding helper is a shared instance, so the theme colour is set on each bind before
        // colouring.
        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        // The wrapper is null in layouts that lack subCategoryNameWrapper, so it is coloured only
        // when present.
        if(holder.subCategoryNameWrapper != null){
            brandingHelper.colorSingleStateLinearLayout(holder.subCategoryNameWrapper);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ProductsActivity.class);

                intent.putExtra("CATEGORY_ID_INTENT", category.getId()); // Send category/sub-category id to ProductsActivity
                intent.putExtra("CATEGORY_NAME_INTENT", category.getName()); //Send category/sub-category name to ProductsActivity
                intent.putExtra("CATEGORY_BUSINESS_ID_INTENT", businessInfo.getBusinessId()); //Send business id to ProductsActivity
                // A null or empty image becomes an empty string, so the receiving screen always
                // gets a non-null image extra.
                if(category.getImage() != null && !category.getImage().equalsIgnoreCase("")) {
                    intent.putExtra("CATEGORY_IMAGE_INTENT", category.getImage());
                } else {
                    intent.putExtra("CATEGORY_IMAGE_INTENT", "");
                }
                // Lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public void setCategories(ArrayList<CategoryCache> categories) {
        // Replaces only the reference, with no notify call; the caller must notify the adapter to
        // refresh the grid.
        this.categories = categories;
    }


    // Nested Class
    public class CategoryGridViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName, categoryNameRhenium;
        ImageView categoryImage;
        TextView categoryId;
        LinearLayout subCategoryNameWrapper;

        public CategoryGridViewHolder(View itemView) {
            super(itemView);

            categoryId = (TextView) itemView.findViewById(R.id.categoryId);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            // The Rhenium name view is looked up only for that theme and stays null otherwise,
            // which matches the theme guard when binding.
            if(themeType.equals(ThemeHelper.ThemeType.RHENIUM)){
                categoryNameRhenium = (TextView) itemView.findViewById(R.id.categoryNameRhenium);
            }
            categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            // Null when the inflated layout has no subCategoryNameWrapper.
            subCategoryNameWrapper = (LinearLayout) itemView.findViewById(R.id.subCategoryNameWrapper);
        }
    }
}
