/*
 * Downloads the item list for the parent business, shows a cancelable progress dialog meanwhile,
 * and fills a ListView with ProductListAdapter rows. Each item is also put into the shared
 * ContextHelper.itemsMap by id. When the request fails or returns anything other than an
 * ItemResponse, a toast and an empty-list message replace the list. After a successful load, the
 * premium-feature area is shown when the resources require push notifications and the subscription
 * is not active.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.ProductListAdapter;
import io.jalrivik.basic.adapter.ProductListItem;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ItemApiBean;
import io.jalrivik.basic.rest.request.ItemRequest;
import io.jalrivik.basic.rest.response.ItemResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class ItemAsyncTask extends AsyncTask<String, Context, Object> {

	private static final String TAG = "ItemAsyncTask";

    private Activity taskActivity;
    ProductListAdapter taskAdapter;
    ListView taskListView;
	ProgressDialog dialog;
	TextView adapterMsg;
    LinearLayout premiumFeatureArea;

	/**
	 * Read once from a boolean resource at construction and combined with the subscription check
	 * in onPostExecute.
	 */
	boolean isPushNotificationEnable;

	public ItemAsyncTask(final Activity taskActivity, final ProductListAdapter adapter,
                         final View view) {
		this.taskActivity = taskActivity;
		this.taskAdapter = adapter;
        // Views are found in the passed view rather than the activity, so the caller's layout must
        // hold itemList, adapterMsg and premiumFeatureArea.
        taskListView = (ListView) view.findViewById(R.id.itemList);
		adapterMsg = (TextView) view.findViewById(R.id.adapterMsg);
        premiumFeatureArea = view.findViewById(R.id.premiumFeatureArea);
		isPushNotificationEnable = this.taskActivity.getResources().getBoolean(R.bool.push_notification_required);
    }

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(taskActivity);
		dialog.setMessage(taskActivity.getString(R.string.product_list_async_task_executing));
		dialog.setIndeterminate(true);
		// The user can dismiss the dialog, but the request keeps running and onPostExecute still
		// calls dismiss.
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	protected Object doInBackground(final String... params) {
		Object response = null;
		ItemRequest itemBean = new ItemRequest();

		itemBean.setAppId(ContextHelper.getBusinessPreferredStore(taskActivity));
        try {
			String parentBusinessId = BusinessCacheHelper.getParentBusinessId(taskActivity.getApplicationContext());
			// The parent business id is sent as the appId query parameter.
			String getItemListTryUrl = "/jalrivik/app/getItemsList?appId="+ parentBusinessId;
            response = new RestClient(taskActivity)
                    .getObject(getItemListTryUrl,ItemResponse.class);
		} catch(final ConnectTimeoutException e) {
			response = null;
		} catch (final Exception e) {
			Log.d(TAG, e.getMessage(), e.fillInStackTrace());
		}
		Log.d("JSON", "JSON object recieved in Async Task  \n >> " + response);

		// Concatenation turns a null response into the text "null", so this log line is written
		// even on failure.
		String menuJSONStr = response + "";
		Log.d("JSON",
				"JSON object recieved in Async Task >> Initial String\n"
						+ menuJSONStr);
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		dialog.dismiss();

		if (result != null) {
			if (result instanceof ItemResponse) {
				final ItemResponse itemResponse = (ItemResponse) result;
				Log.d(TAG, "result >> " + itemResponse.getStatusCode());
				onResponseSuccess(itemResponse);

				boolean subscriptionActivation = ContextHelper.isSubscriptionActivated(taskActivity);
				if (!subscriptionActivation && isPushNotificationEnable){
					premiumFeatureArea.setVisibility(View.VISIBLE);
				}

			} else {
				Log.d(TAG, taskActivity.getString(R.string.internal_error));
				ContextHelper.displayToast(taskActivity.getString(R.string.internal_error), taskActivity);
				setAdapterMessage(taskActivity.getString(R.string.item_list_empty_results));
			}
		} else{
			Log.d(TAG, taskActivity.getString(R.string.internal_error));
			ContextHelper.displayToast(taskActivity.getString(R.string.internal_error), taskActivity);
			setAdapterMessage(taskActivity.getString(R.string.item_list_empty_results));
		}
	}

	private void onResponseSuccess(final ItemResponse itemResponse) {
		// A null or empty items array gives an empty list, which shows the empty-results text
		// while the adapter is still set on the hidden list.
		ArrayList<ProductListItem> productList = new ArrayList<ProductListItem>();
		loadItems(productList, itemResponse.getItems());

		if (productList.isEmpty()) {

			setAdapterMessage(taskActivity.getString(R.string.item_list_empty_results));

		}
		taskAdapter = new ProductListAdapter(taskActivity, productList);
		taskListView.setAdapter(taskAdapter);

	}

	private void loadItems(final List<ProductListItem> productList, final List<ItemApiBean> amenuItems) {
		ProductListItem product;
		if (amenuItems != null) {
			for (ItemApiBean amenuItem : amenuItems) {
				product = new ProductListItem(amenuItem.getItemId(), amenuItem.getItemName(),
                        amenuItem.getItemImage(), amenuItem.getItemDescription(), amenuItem.getPrice());
				productList.add(product);
				// The same object is added to the list and the map, so both refer to shared
				// instances.
				ContextHelper.itemsMap.put(amenuItem.getItemId(), product);
			}
        }
    }

	/**
	 * Shows the message in place of the list; nothing in this class makes the list visible again.
	 */
	private void setAdapterMessage(final String message){
		adapterMsg.setVisibility(View.VISIBLE);
    	taskListView.setVisibility(View.GONE);
    	adapterMsg.setText(message);
	}
}
