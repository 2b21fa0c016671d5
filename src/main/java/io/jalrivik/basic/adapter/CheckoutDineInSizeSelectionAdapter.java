package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.List;

/**
 * Horizontal row of party sizes ("1", "2", ...) for a dine-in area. One size can be chosen at a
 * time; getmSelectedItem returns the chosen size, or -1 while none is chosen.
 */
public class CheckoutDineInSizeSelectionAdapter extends RecyclerView.Adapter<CheckoutDineInSizeSelectionAdapter.SizeViewHolder> {

    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#212121");

    private List<String> seatSizes;
    private Activity activity;
    private int mSelectedItem = -1;
    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    public CheckoutDineInSizeSelectionAdapter(List<String> seatSizes, Activity activity) {
        this.seatSizes = seatSizes;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.checkout_dine_in_size_item, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        final String size = seatSizes.get(position);
        holder.sizeText.setText(size);
        // The chosen size is drawn bold in the theme colour; every other size in plain dark text.
        if (Integer.parseInt(size) == mSelectedItem) {
            brandingHelper.colorTextView(holder.sizeText);
            holder.sizeText.setTypeface(null, Typeface.BOLD);
        } else {
            holder.sizeText.setTextColor(UNSELECTED_TEXT_COLOR);
            holder.sizeText.setTypeface(null, Typeface.NORMAL);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedItem = Integer.parseInt(size);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return seatSizes.size();
    }

    /**
     * The chosen party size, or -1 when nothing has been chosen yet.
     */
    public int getmSelectedItem() {
        return mSelectedItem;
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView sizeText;

        public SizeViewHolder(View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.dineInSizeText);
        }
    }
}
