/*
 * Shows one image cell per full-size image URL and opens the image viewer at the tapped position.
 * The full-size and thumbnail URL lists are read at the same position, so the thumbnail list must
 * be at least as long as the full-size list. Only the full-size list sets the item count.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.ImageViewerActivity;
import io.jalrivik.basic.util.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductThumbnailAdapter extends RecyclerView.Adapter<ProductThumbnailAdapter.ProductThumbnailViewHolder> {

	private List<String> imageURLList;
    private List<String> thumbImageURLList;
	Context context;
	Activity activity;

	public ProductThumbnailAdapter(Activity activity, Context context, List<String> imageURLList, List<String> thumbImageURLList) {
		this.imageURLList = imageURLList;
		this.context = context;
		this.activity = activity;
        this.thumbImageURLList = thumbImageURLList;
	}

	@Override
	public ProductThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		// Inflated without a parent, so the XML root layout params are not applied against the
		// RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_screen_tumbnail_image_view, null);
		return new ProductThumbnailViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ProductThumbnailViewHolder holder, final int position) {

        // The thumbnail URL is requested first and the full-size URL second, and both target the
        // same ImageView.
        ImageLoadHelper.loadGlideImage(context, thumbImageURLList.get(position), holder.thumbNailImage);

		ImageLoadHelper.loadGlideImage(context, imageURLList.get(position), holder.thumbNailImage);

		holder.thumbNailImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ImageViewerActivity.class);
				// Both lists are copied into ArrayList instances because putStringArrayListExtra
				// accepts only that type.
				intent.putStringArrayListExtra("IMAGE_VIEWER_URL_INTENT", new ArrayList<>(imageURLList));
                intent.putStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT", new ArrayList<>(thumbImageURLList));
				// The captured position lets the viewer open on the tapped image.
				intent.putExtra("IMAGE_VIEWER_CLICK_POSITION_INTENT", position);
				// Started through the Activity passed in rather than the stored Context.
				activity.startActivity(intent);
			}
		});
	}

	public class ProductThumbnailViewHolder extends RecyclerView.ViewHolder {

		private ImageView thumbNailImage;

		public ProductThumbnailViewHolder(View itemView) {
			super(itemView);

			thumbNailImage = (ImageView) itemView.findViewById(R.id.productThumbNailImageView);
		}
	}

	@Override
	public int getItemCount() {
		return imageURLList != null ? imageURLList.size() : 0;
	}

}
