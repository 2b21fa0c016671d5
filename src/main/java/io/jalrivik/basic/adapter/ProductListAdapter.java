/*
 * Backs a list widget with ProductListItem rows. Recycled row views are reused, and each row is
 * filled with id, name, description, price and a Ken Burns banner image. Four action buttons are
 * hidden per row according to boolean resources. The price appears only when pre-ordering is
 * enabled. Tapping a row opens a dialog showing the item's name and description.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ColorHandler;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoadHelper;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	public static final String TAG = "ProductListAdapter";

	/**
	 * Stored and returned only through its getter and setter; nothing else in this class reads it.
	 */
	int selectedItem;
	Context ctx;
	LayoutInflater lInflater;
	ArrayList<ProductListItem> object;
	Drawable itemBannerResId;

	/**
	 * These view fields are overwritten on every getView call, so they refer to the views of the
	 * row bound last.
	 */
	TextView itemId;
	TextView itemName;
	TextView itemDesc;
	TextView itemPrice;
	LinearLayout itemArea;
	KenBurnsView itemBanner;

	public ProductListAdapter(Context context, ArrayList<ProductListItem> aObject) {
		ctx = context;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		object = aObject;
	}

	// кол-во элементов
	@Override
	public int getCount() {
		return object.size();
	}

	// элемент по позиции
	@Override
	public ProductListItem getItem(int position) {
		return object.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	// пункт списка
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
		View view = convertView;
		// A new row is inflated only when there is no recycled view to reuse.
		if (view == null) {
			view = lInflater.inflate(R.layout.product_list_item, parent, false);
		}

		final ProductListItem item = getItem(position);

		itemArea = (LinearLayout) view.findViewById(R.id.itemArea);
		itemId = (TextView) view.findViewById(R.id.itemId);
		itemName = (TextView) view.findViewById(R.id.itemName);
		itemDesc = (TextView) view.findViewById(R.id.itemDesc);
		itemPrice = (TextView) view.findViewById(R.id.itemPrice);
		itemBanner = (KenBurnsView) view.findViewById(R.id.itemBanner);
		// A null item or a null poster URL falls back to the bundled default image.
		if(item != null && item.getItemPosterUrl() != null) {
			Log.d("ProductList", "Loading Image for URL [" + item.getItemPosterUrl() + "]");
			ImageLoadHelper.loadGlideImage(ctx, item.getItemPosterUrl(), itemBanner);
		} else {
			Log.d("ProductList", "Invalid Image for URL [" + (item == null ? null : item.getItemPosterUrl()) + "]");
			ImageLoadHelper.loadGlideImage(ctx, R.drawable.default_image, itemBanner);
		}

		// Each button's visibility depends on its own boolean resource; see initActionButtons.
		initActionButtons(view.getResources().getBoolean(R.bool.facebook_sharing_required),
				(Button) view.findViewById(R.id.share_button), view);

		initActionButtons(view.getResources().getBoolean(R.bool.voting_required),
				(Button) view.findViewById(R.id.vote_button), view);
		
		initActionButtons(view.getResources().getBoolean(R.bool.rating_required),
				(Button) view.findViewById(R.id.rate_button), view);
		
		initActionButtons(view.getResources().getBoolean(R.bool.pre_order_required),
				(Button) view.findViewById(R.id.pre_order_button), view);

		// A null item hides the content area, but the row view is still returned and still gets a
		// click listener.
		if (item == null) {
			itemArea.setVisibility(View.GONE);

		} else {
			itemId.setText(item.itemId);
			itemName.setText(item.itemName);
			itemDesc.setText(item.itemDescription);
			
			if (view.getResources().getBoolean(R.bool.pre_order_required))
			{
				// show item price
				boolean isProductFree = item.itemPrice != null && !item.itemPrice.isEmpty();
				// True when the price string is non-empty, and then it is formatted as currency.
				// For a null or empty price such as "", the free-type label is shown instead.
				if(isProductFree)
					itemPrice.setText(ContextHelper.formatCurrency(item.itemPrice));
				else {
					itemPrice.setText(ctx.getString(R.string.product_list_free_type));
				}
			}
			else 
			{
				// hide item price when preorder function is disabled
				itemPrice.setText("");
			}
			// Made visible again because a recycled row may have been hidden for a null item.
			itemArea.setVisibility(View.VISIBLE);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showProductDescriptionDialogBox(item);
			}
		});
		return view;
	}

	/**
	 * Acts only when the button is not required. It darkens the theme colour with factor 0.7 and
	 * applies it before hiding the button. Required buttons are left as laid out.
	 */
	private void initActionButtons(boolean displayRequired, Button buttonToInit, View view) {
		if (!displayRequired) {
			// Hide the button when its function is not required
			int color = view.getResources().getColor(R.color.theme_main_color);
			float factor = 0.7f;
			int colorDarker = ColorHandler.setDarkerColor(color, factor);
			buttonToInit.setBackgroundColor(colorDarker);
			buttonToInit.setVisibility(View.GONE);
		}
	}

	private void showProductDescriptionDialogBox(ProductListItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// Inflated without a parent because the dialog itself hosts the view.
		View convertView = (View) lInflater.inflate(R.layout.product_description_dialog_box, null);
		builder.setView(convertView);

		// Final so that the close listener below can dismiss this dialog.
		final AlertDialog productDescriptionDialogBox = builder.create();

		ImageView closeButton = (ImageView)convertView.findViewById(R.id.productDescriptionDialogClose);
		TextView dialogBoxTitle = (TextView)convertView.findViewById(R.id.productDescriptionDialogTitle);
		TextView dialogBoxDescription = (TextView)convertView.findViewById(R.id.productDescriptionDialogText);
		TextView dialogBoxProductName = (TextView)convertView.findViewById(R.id.productNameDialogText);

		dialogBoxTitle.setText(item.itemName);
		dialogBoxDescription.setText(item.itemDescription);
		// The item name fills both the dialog title and the product-name field.
		dialogBoxProductName.setText(item.itemName);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				productDescriptionDialogBox.dismiss();
			}
		});
        productDescriptionDialogBox.show();
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
}
