/*
 * Shows one section per business, each holding a nested grid of that business's categories, in the
 * insertion order of the business-to-categories map. Each bind checks whether the business has
 * more than one store. Only then are section headers shown and each section's own list used,
 * trimmed to a category limit unless the adapter was opened expanded. A toggle button swaps the
 * nested grid between the trimmed and full lists. The limit, the multi-store flag and the shared
 * branding colour are state that every bind reads and updates.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.GridSpacingItemDecoration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BusinessCategoryGridAdapter  extends RecyclerView.Adapter<BusinessCategoryGridAdapter.BusinessCategoryGridViewHolder> {

    //TODO: Move to central config
    private Context ctx;
    /**
     * Fetched again from BusinessHelper on every bind; the show-all visibility check reads it too.
     */
    private BusinessStoresResponse businessStoresResponse;
    /**
     * True once the store list has more than one summary; it decides header visibility and whether
     * each section uses its own category list.
     */
    private boolean isMultiStoreBusiness = false;
    /**
     * Number of categories shown while a section is collapsed; a portrait bind raises it to 4, and
     * nothing in this class lowers it again.
     */
    private int mainCategoryLimit = 3;
    private LinkedHashMap<BusinessInfoResponse, ArrayList<CategoryCache>> businessCategoryList;
    /**
     * When true, sections start with their full category lists and the button reads View Less.
     */
    private boolean openExpanded;

    /* Constructor */
    public BusinessCategoryGridAdapter(Context ctx, LinkedHashMap<BusinessInfoResponse, ArrayList<CategoryCache>> businessCategoryList, boolean openExpanded) {
        this.ctx = ctx;
        this.businessCategoryList = businessCategoryList;
        this.openExpanded = openExpanded;
    }

     /* View Holder to hold the View */
    public class BusinessCategoryGridViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout sectionLabelLayout;
        private TextView sectionLabel;
        private TextView showAllButton;
        private RecyclerView categoryRecyclerView;
        private LinearLayout showAllButtonWrapper;


        public BusinessCategoryGridViewHolder(View view) {
            super(view);
            sectionLabel = (TextView) view.findViewById(R.id.section_label);
            showAllButton = (TextView) view.findViewById(R.id.section_show_all_button);
            categoryRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);
            showAllButtonWrapper = (LinearLayout) view.findViewById(R.id.showAllButtonWrapper);
            sectionLabelLayout = (RelativeLayout) view.findViewById(R.id.section_label_layout);
        }
    }

    @Override
    public BusinessCategoryGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets its grid spacing decoration once, here, so holders that are recycled
        // and rebound later don't stack decorations.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.business_category_list_item, null);
        BusinessCategoryGridViewHolder holder = new BusinessCategoryGridViewHolder(view);

        // Adding item spacing
        holder.categoryRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ctx.getResources().getInteger(R.integer.product_grid_items_in_a_row), ctx.getResources().getInteger(R.integer.product_grid_spacing), false));

        return holder;
    }

    /* Bind data to Views here */
    @Override
    public void onBindViewHolder(BusinessCategoryGridViewHolder holder, int position) {

        // Portrait orientation raises the collapsed limit from 3 to 4 before any list is trimmed.
        if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainCategoryLimit = 4;
        }

        businessStoresResponse = BusinessHelper.getBusinessStoreList(ctx);
        if (businessStoresResponse != null && businessStoresResponse.getStoredSummaries() != null
                && businessStoresResponse.getStoredSummaries().size() > 1) {
            isMultiStoreBusiness = true;
        }

        if ("kiosk_standalone".contains("clover") || "kiosk_standalone".contains("sestra")) {
            isMultiStoreBusiness = false;
        }

        if(isMultiStoreBusiness) {
            holder.sectionLabelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sectionLabelLayout.setVisibility(View.GONE);
        }

        /*** Setting store name for a section ***/
        final BusinessInfoResponse categoryBusiness = getKeyByIndex(position);
        // The section's business is the map key at this position, so the map's insertion order
        // defines the section order.
        holder.sectionLabel.setText("Choose from " + BusinessHelper.getConvertedName(categoryBusiness.getBusinessName()));


        /*** Populating categories of a section ***/
        holder.categoryRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the inner grid moves with the outer list instead of
        // scrolling on its own.
        holder.categoryRecyclerView.setNestedScrollingEnabled(false); // Disabling scrolling for this
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, ctx.getResources().getInteger(R.integer.product_grid_items_in_a_row));
        holder.categoryRecyclerView.setLayoutManager(layoutManager);

        // Limiting category items here
        ArrayList<ArrayList<CategoryCache>> listOfCategoryList = new ArrayList<ArrayList<CategoryCache>>(businessCategoryList.values());
        // By default every section shows the first map entry's categories, untrimmed; only a
        // multi-store business switches to the section's own list, trimmed when collapsed.
        ArrayList<CategoryCache> mainCategoryList = listOfCategoryList.get(0);

        if(isMultiStoreBusiness) {
            // With 7 categories and a limit of 4, a collapsed section gets a new list of the first
            // 4 and an expanded one gets a copy of all 7.
            mainCategoryList = getValueByIndex(position, !openExpanded);
        }

        if(openExpanded) {
            holder.showAllButton.setText("View Less");
        } else {
            holder.showAllButton.setText("View More");
        }


        //Adding section items (category list) here
        final CategoryGridAdapter categoryAdapter = new CategoryGridAdapter(ctx, mainCategoryList, categoryBusiness);
        holder.categoryRecyclerView.setAdapter(categoryAdapter);

        /*** Attach action to show all buttons ***/
        holder.showAllButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CategoryCache> categories = null;
                CategoryGridAdapter adapter;

                // The current item count decides the direction. At or under the limit the section
                // counts as collapsed and expands to the full list; above the limit it collapses.
                // With 7 categories and a limit of 4, clicks alternate between 7 and 4 items.
                if(holder.categoryRecyclerView.getAdapter().getItemCount() <= mainCategoryLimit) {
                    categories = getValueByIndex(position, false);
                    adapter = new CategoryGridAdapter(ctx, categories,categoryBusiness);
                    holder.showAllButton.setText("View Less");
                } else {
                    categories = getValueByIndex(position, true);
                    adapter = new CategoryGridAdapter(ctx, categories,categoryBusiness);
                    holder.showAllButton.setText("View More");
                }
                // A fresh adapter replaces the old one instead of changing its list in place.
                holder.categoryRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        // The toggle appears only when the section has more categories than the limit and there is
        // more than one store. It is hidden again when multiple store selection is enabled for the
        // business.
        if(getValueByIndex(position, false).size() > mainCategoryLimit && businessStoresResponse != null
                && businessStoresResponse.getStoredSummaries() != null && businessStoresResponse.getStoredSummaries().size() > 1) {
            holder.showAllButtonWrapper.setVisibility(View.VISIBLE);
            if (BusinessHelper.multipleStoreSelectionEnabled(BusinessHelper.getBusinessInfo(ctx))) {
                holder.showAllButtonWrapper.setVisibility(View.GONE);
            }
        } else {
            holder.showAllButtonWrapper.setVisibility(View.GONE);
        }


        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        // The branding helper is a shared instance, so setting this section's theme colour also
        // affects whatever it colours next.
        brandingHelper.setThemeColor(categoryBusiness.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorLinearLayout(holder.showAllButtonWrapper);
    }

    @Override
    public int getItemCount() {
        // A null map yields no sections.
        return businessCategoryList != null ? businessCategoryList.size() : 0;
    }

    /* Method to get Key of a LinkedHashMap by its index */
    private BusinessInfoResponse getKeyByIndex(int position) {
        // Copies the keys in insertion order and indexes them; a position at or beyond the map
        // size throws.
        ArrayList<BusinessInfoResponse> l = new ArrayList<BusinessInfoResponse>(businessCategoryList.keySet());
        BusinessInfoResponse[] keyArray = l.toArray(new BusinessInfoResponse[businessCategoryList.keySet().size()]);
        BusinessInfoResponse key = keyArray[position];
        return key;
    }

    /* Method to get Value of a LinkedHashMap by its index */
    private ArrayList<CategoryCache> getValueByIndex(int position, boolean limited) {
        // Always returns a new list. When limited is set and the list is longer than the limit, it
        // holds the first limit entries; otherwise it is a full copy. For example, 10 categories
        // with a limit of 3 and limited set give entries 0 to 2.
        int sortArrayLimit = mainCategoryLimit;

        ArrayList[] valueArray;
        ArrayList<CategoryCache> value = null;
        if(limited) {
            valueArray = new ArrayList[businessCategoryList.entrySet().size()];
            valueArray = businessCategoryList.values().toArray(valueArray);
            value = valueArray[position];
            if(value.size() > sortArrayLimit) {
                ArrayList<CategoryCache> limitedCategory = new ArrayList<CategoryCache>(value.subList(0, sortArrayLimit));
                return limitedCategory;
            }
        }

        valueArray = new ArrayList[businessCategoryList.entrySet().size()];
        valueArray = businessCategoryList.values().toArray(valueArray);
        value = valueArray[position];
        return new ArrayList<CategoryCache>(value);
    }

}
