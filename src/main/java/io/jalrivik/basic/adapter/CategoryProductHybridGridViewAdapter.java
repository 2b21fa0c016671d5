/*
 * Shows a category's content as up to two stacked rows, each holding its own nested RecyclerView.
 * The first row holds either the sub-category grid or, when the kiosk "Layout.Product.List"
 * setting is TAG_BASED, a horizontal strip of product tags. The second row holds the product grid.
 * The constructor turns the cached tags into ProductTag objects and keeps only those some product
 * references, behind a leading default tag. That default tag starts selected, which means no
 * filtering. When TagListAdapter fires its callback, the products are re-filtered against the
 * shared selection list and pushed into the product grid adapter.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.CategoryProductHybrid;
import io.jalrivik.basic.rest.domain.ProductTag;
import io.jalrivik.basic.rest.domain.cache.AdditionalInfoCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductTagCache;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.GridSpacingItemDecoration;
import io.jalrivik.basic.util.helper.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductHybridGridViewAdapter extends RecyclerView.Adapter<CategoryProductHybridGridViewAdapter.CategoryProductHybridGridViewHolder> {
    private static String TAG = "io.jalrivik.basic.adapter.CategoryProductHybridGridViewAdapter";
    private CategoryProductHybrid categoryProductHybrid;
    private String categoryName;
    private String categoryId;
    private Context context;
    private BusinessInfoResponse businessInfo;
    /**
     * Created by renderProduct, so it stays null until the product row is bound; the tag callback
     * checks for this.
     */
    private ProductGridViewAdapter productGridViewAdapter;
    private TagListAdapter tagListAdapter;
    private int cachingItemSize = 30;
    private List<ProductTag> allTagsList = new ArrayList<>();
    private List<ProductTag> tagsForCategoryList = new ArrayList<>();
    /**
     * This same list object is handed to TagListAdapter, and getFilteredProducts reads it.
     */
    private List<ProductTag> selectedProductTagList = new ArrayList<>();
    /**
     * Sentinel tag with id "[DEFAULT_TAG]". While it is in the selection, all products are shown.
     */
    private ProductTag defaultTag;
    private List<ProductCache> filteredProducts = new ArrayList<>();
    /**
     * This initial value is replaced in the constructor by the kiosk configuration.
     */
    private ThemeHelper.ThemeType layoutProductListType = ThemeHelper.ThemeType.CATEGORY_BASED;

    public CategoryProductHybridGridViewAdapter(String categoryName, String categoryId, CategoryProductHybrid categoryProductHybrid, Context context, BusinessInfoResponse businessInfo) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.categoryProductHybrid = categoryProductHybrid;
        this.context = context;
        this.businessInfo = businessInfo;
        // The default tag's display name comes from a string resource, and it has no additional
        // info.
        this.defaultTag = new ProductTag("[DEFAULT_TAG]", "", "", context.getString(R.string.category_product_grid_default_tag_name), "","", null);

        // getProductTags must be non-null. Each tag's cached additional info pairs are copied into
        // AdditionalInfo objects; a null or empty list gives an empty one.
        for (ProductTagCache tagCache : categoryProductHybrid.getProductTags()) {
            List<AdditionalInfo> additionalInfos = new ArrayList();
            if (tagCache.getAdditionalInfo() != null && !tagCache.getAdditionalInfo().isEmpty()) {
                for (AdditionalInfoCache cacheItem : tagCache.getAdditionalInfo()) {
                    additionalInfos.add(new AdditionalInfo(cacheItem.getName(), cacheItem.getValue()));
                }
            }

            allTagsList.add(new ProductTag(
                    tagCache.getProductTagId(),
                    tagCache.getBusinessId(),
                    tagCache.getType(),
                    tagCache.getName(),
                    tagCache.getDescription(),
                    tagCache.getImage(),
                    additionalInfos
            ));
        }

        layoutProductListType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(), "Layout.Product.List");

        // buildTagsList always puts defaultTag first, so the list is never empty and index 0 below
        // is the default tag.
        tagsForCategoryList = buildTagsList();

        // Starting the selection with the default tag makes the first filter return every product.
        selectedProductTagList.add(tagsForCategoryList.get(0));
    }

    @Override
    public CategoryProductHybridGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_product_hybrid_list_item, null);
        return new CategoryProductHybridGridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryProductHybridGridViewHolder holder, int position) {
        // Nested lists get a fixed size and no nested scrolling, so the outer list does the
        // scrolling.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        // With two rows, position 0 is the categories or tags row and position 1 is the products
        // row.
        if(getItemCount() == 2){
            switch (position) {
                case 0:
                    if(layoutProductListType.equals(ThemeHelper.ThemeType.TAG_BASED)) {
                        // A new TagListAdapter is built on every bind of row 0. Its callback
                        // ignores the result and recomputes the filter from
                        // selectedProductTagList.
                        tagListAdapter = new TagListAdapter(context, tagsForCategoryList, selectedProductTagList, new AsyncTaskCallBack() {
                            @Override
                            public void onTaskCompleted(Object result) {
                                filteredProducts = getFilteredProducts();
                                if (productGridViewAdapter != null) {
                                    productGridViewAdapter.setProducts(filteredProducts);
                                    productGridViewAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        LinearLayoutManager layoutManager
                                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                        holder.tagSelectionsList.setLayoutManager(layoutManager);
                        holder.tagSelectionsList.setItemAnimator(new DefaultItemAnimator());
                        holder.tagSelectionsList.setAdapter(tagListAdapter);
                        holder.tagSelectionsList.setVisibility(View.VISIBLE);
                        tagListAdapter.notifyDataSetChanged();
                        // In tag mode this row shows only the tag strip: its own grid and section
                        // header are hidden.
                        holder.itemRecyclerView.setVisibility(View.GONE);
                        holder.sectionLabelLayout.setVisibility(View.GONE);
                        holder.listWrapper.setPadding(5,0,5,0);

                    } else {
                        holder.tagSelectionsList.setVisibility(View.GONE);
                        holder.itemRecyclerView.setVisibility(View.VISIBLE);
                        holder.sectionLabelLayout.setVisibility(View.VISIBLE);
                        holder.sectionLabel.setText("Categories");
                        renderCategory(holder);

                        // Two rows only require the category list to be non-null, so it can be
                        // empty here. For example, 5 products and an empty category list give two
                        // rows, with this one headerless and its grid empty.
                        if (categoryProductHybrid.getCategories().isEmpty()) {
                            holder.sectionLabelLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    holder.sectionLabel.setText("Products");
                    holder.tagSelectionsList.setVisibility(View.GONE);
                    holder.itemRecyclerView.setVisibility(View.VISIBLE);
                    // tagsForCategoryList always holds at least the default tag, so the product
                    // row's header is hidden.
                    if(tagsForCategoryList != null && !tagsForCategoryList.isEmpty()) {
                        holder.sectionLabelLayout.setVisibility(View.GONE);
                    }
                    renderProduct(holder);
                    break;
            }
        } else{
            // We do not need heading if only one section of Products or Categories is available
            holder.sectionLabel.setVisibility(View.GONE);

            // With one row, a non-empty category list wins. Otherwise products are rendered, even
            // when the product list is empty and the row exists only because the category list is
            // non-null.
            if(categoryProductHybrid.getCategories() != null && categoryProductHybrid.getCategories().size() > 0) {
                renderCategory(holder);
            } else {
                renderProduct(holder);
            }
        }
    }

    /**
     * With the default tag selected, this returns the hybrid's product list itself rather than a
     * new list. Otherwise it keeps, in product order, each product whose tag ids include any
     * selected tag id. For example, with A[t1], B[t2] and C[t1,t2], selecting t2 gives B, C and
     * selecting t1 and t2 gives A, B, C.
     */
    private List<ProductCache> getFilteredProducts() {
        List<ProductCache> filteredProductList = new ArrayList<>();

        // No Product Tags Selection ~ [DEFAULT_TAG]
        if (selectedProductTagList.contains(defaultTag)) {
            filteredProductList = categoryProductHybrid.getProducts();
        } else {
            for (ProductCache product : categoryProductHybrid.getProducts()) {
                for (ProductTag tag : selectedProductTagList) {
                    // The contains check stops a product matching several selected tags from being
                    // added more than once.
                    if (product.getTags().contains(tag.getProductTagId()) && !filteredProductList.contains(product)) {
                        filteredProductList.add(product);
                    }
                }
            }
        }

        return filteredProductList;
    }

    /**
     * Collects the distinct tag ids used by any product, in first-seen order. It then returns the
     * default tag followed by the matching tags in allTagsList order. For example, products tagged
     * [t2] and [t1,t2] with allTagsList t1, t2, t3 give default, t1, t2.
     */
    private List<ProductTag> buildTagsList() {
        List<ProductTag> tagList = new ArrayList<>();
        List<String> productTagIds = new ArrayList<>();

        for (ProductCache productCache : categoryProductHybrid.getProducts()) {
            for (String productTagId : productCache.getTags()) {
                if (!productTagIds.contains(productTagId)) {
                    productTagIds.add(productTagId);
                }
            }
        }

        tagList.add(defaultTag);

        for (ProductTag productTag : allTagsList) {
            for (String productTagId : productTagIds) {
                if (productTag.getProductTagId().equals(productTagId)) {
                    tagList.add(productTag);
                }
            }
        }

        return tagList;
    }

    /**
     * Re-filters the products and replaces productGridViewAdapter with a new one, so the tag
     * callback always updates the grid bound most recently.
     */
    private void renderProduct(CategoryProductHybridGridViewHolder holder) {
        filteredProducts = getFilteredProducts();

        productGridViewAdapter = new ProductGridViewAdapter(categoryName, context, businessInfo);
        productGridViewAdapter.setProducts(filteredProducts);
        holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, context.getResources().
                getInteger(R.integer.product_grid_items_in_a_row)));
        // The previous decoration is removed before a new one is added, so spacing does not build
        // up when a recycled holder is rebound.
        if (holder.itemDecoration != null) {
            holder.itemRecyclerView.removeItemDecoration(holder.itemDecoration);
        }
        // Column count comes from product_grid_items_in_a_row and spacing from
        // product_grid_spacing; renderCategory uses the same columns with category_grid_spacing.
        holder.itemDecoration = new GridSpacingItemDecoration(context.getResources().
                getInteger(R.integer.product_grid_items_in_a_row),
                context.getResources().getInteger(R.integer.product_grid_spacing), false);
        holder.itemRecyclerView.addItemDecoration(holder.itemDecoration);
        holder.itemRecyclerView.setAdapter(productGridViewAdapter);
        productGridViewAdapter.notifyDataSetChanged();
    }

    private void renderCategory(CategoryProductHybridGridViewHolder holder) {
        // A fresh sub-category adapter is built on every bind and is not kept in a field.
        SubCategoryGridViewAdapter subCategoryGridViewAdapter = new SubCategoryGridViewAdapter(context, businessInfo);
        subCategoryGridViewAdapter.setCategories(categoryProductHybrid.getCategories());
        holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, context.getResources().
                getInteger(R.integer.product_grid_items_in_a_row)));
        if (holder.itemDecoration != null) {
            holder.itemRecyclerView.removeItemDecoration(holder.itemDecoration);
        }
        holder.itemDecoration = new GridSpacingItemDecoration(context.getResources().
                getInteger(R.integer.product_grid_items_in_a_row),
                context.getResources().getInteger(R.integer.category_grid_spacing), false);
        holder.itemRecyclerView.addItemDecoration(holder.itemDecoration);
        holder.itemRecyclerView.setAdapter(subCategoryGridViewAdapter);
        subCategoryGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One section for products, one for categories or tags
        int itemsCount = 0;
        // Products add a row only when the list is non-empty.
        if (categoryProductHybrid.getProducts() != null && categoryProductHybrid.getProducts().size() > 0) {
            itemsCount++;
        }
        // tagsForCategoryList always holds the default tag, so in practice this adds a row
        // whenever the category list is non-null, even an empty one.
        if (categoryProductHybrid.getCategories() != null && (categoryProductHybrid.getCategories().size() > 0 || tagsForCategoryList.size() > 0)) {
            itemsCount++;
        }
        return itemsCount;
    }

    /**
     * Totals the categories and products, counting null as zero and leaving tags out. For example,
     * 3 categories and 10 products give 13.
     */
    public int getNumberOfItems() {
        int itemCount = 0;
        ArrayList<CategoryCache> categories = categoryProductHybrid.getCategories();
        itemCount = (categories == null) ? itemCount + 0 : itemCount + categories.size();

        ArrayList<ProductCache> products = categoryProductHybrid.getProducts();
        itemCount = (products == null) ? itemCount + 0 : itemCount + products.size();

        return itemCount;
    }

    public class CategoryProductHybridGridViewHolder extends RecyclerView.ViewHolder {

        TextView sectionLabel;
        TextView sectionShowAllButton;
        RecyclerView itemRecyclerView;
        RelativeLayout contentView;
        RelativeLayout listWrapper;
        RecyclerView tagSelectionsList;
        RelativeLayout sectionLabelLayout;
        /**
         * Remembers the decoration added by the last render, so the next render on this holder can
         * remove it first.
         */
        RecyclerView.ItemDecoration itemDecoration;

        public CategoryProductHybridGridViewHolder(View view) {
            super(view);

            sectionLabel = (TextView) view.findViewById(R.id.section_label);
            itemRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);
            contentView = (RelativeLayout) view.findViewById(R.id.rootView);
            listWrapper = (RelativeLayout) view.findViewById(R.id.listWrapper);
            tagSelectionsList = (RecyclerView) view.findViewById(R.id.tagSelectionsList);
            sectionLabelLayout = (RelativeLayout) view.findViewById(R.id.section_label_layout);
        }
    }
}
