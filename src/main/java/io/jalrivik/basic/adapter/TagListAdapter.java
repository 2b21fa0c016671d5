/*
 * Shows product tags as a single-choice list of RecyclerView rows and draws each row as selected
 * or unselected in the branding theme color. Selection state lives in the caller's
 * selectedProductTagList. Binding reads that list, and a row click rewrites it, redraws every row
 * and reports through the AsyncTaskCallBack.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.domain.ProductTag;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    private List<ProductTag> productTagList = new ArrayList<>();
    /**
     * Held by reference: onBindViewHolder reads it to decide each row's look, and a row click
     * clears and refills it, so the caller sees the new selection in its own list.
     */
    private List<ProductTag> selectedProductTagList = new ArrayList<>();
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private Context context;
    private AsyncTaskCallBack asyncTaskCallBack;


    /**
     * Replaces the empty default lists with the given ones. Both must be non-null, because
     * getItemCount and onBindViewHolder use them without checks.
     */
    public TagListAdapter(Context context, List<ProductTag> productTagList, List<ProductTag> selectedProductTagList, AsyncTaskCallBack asyncTaskCallBack) {
        this.context = context;
        this.productTagList = productTagList;
        this.selectedProductTagList = selectedProductTagList;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_list_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TagViewHolder holder, final int position) {
        final ProductTag selectedProductTag = productTagList.get(position);
        holder.tagName.setText(selectedProductTag.getName());
        boolean isSelected = false;
        // A tag counts as selected when any entry in the selection has an equal productTagId, so
        // matching is by id and not by object identity.
        for (ProductTag productTag : selectedProductTagList) {
            if (productTag.getProductTagId().equals(selectedProductTag.getProductTagId())) {
                isSelected = true;
                break;
            }
        }

        int SDK_INT = Build.VERSION.SDK_INT;
        if (isSelected) {
            // mutate() gives this row its own drawable state, so changing the stroke and fill here
            // does not leak into other rows that share the same background. The cast needs the
            // layout background to be a GradientDrawable.
            GradientDrawable linearLayoutDrawable = (GradientDrawable) holder.tagItemWrapper.getBackground().mutate();
            linearLayoutDrawable.setStroke(5, Color.parseColor(brandingHelper.getThemeColor()));
            linearLayoutDrawable.setColor(Color.parseColor(brandingHelper.getThemeColor()));
            holder.tagName.setTextColor(Color.WHITE);
        } else {
            GradientDrawable linearLayoutDrawable = (GradientDrawable) holder.tagItemWrapper.getBackground().mutate();
            linearLayoutDrawable.setStroke(5, Color.parseColor(brandingHelper.getThemeColor()));
            linearLayoutDrawable.setColor(Color.WHITE);
            brandingHelper.colorTextView(holder.tagName);
        }
        holder.tagItemWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before adding keeps at most one selected tag. notifyDataSetChanged then
                // rebinds every row, so the previous choice is redrawn as unselected.
                selectedProductTagList.clear();
                selectedProductTagList.add(selectedProductTag);
                notifyDataSetChanged();
                asyncTaskCallBack.onTaskCompleted("");
            }
        });
        // With two or fewer tags every row is hidden; for example, a list of 2 tags shows nothing.
        if(productTagList.size()<=2){
            holder.tagItemWrapper.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return productTagList.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagName;
        private LinearLayout tagItemWrapper;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tagName);
            tagItemWrapper = itemView.findViewById(R.id.tagItemWrapper);

        }
    }
}
