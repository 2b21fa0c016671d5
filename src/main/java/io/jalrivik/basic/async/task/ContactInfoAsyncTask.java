/*
 * Loads business info for the preferred store and fills the contact screen with it. The
 * constructor looks up every view from rootView, onPreExecute shows the loading view,
 * doInBackground fetches the info, and onPostExecute hides the loading view and either fills the
 * phone, address and delivery area views and wires the call and directions buttons, or shows the
 * error view. The views are read in onPreExecute and onPostExecute without null checks, so
 * rootView must be non-null before the task is executed.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class ContactInfoAsyncTask extends AsyncTask<String, Activity, Object> {
    private static final String TAG = "ContactInfoAsyncTask";
    Activity currentActivity;
    TextView mobileNumbText;
    TextView addressText;
    TextView deliveryAreasText;
    View rootView;
    LinearLayout contentView;
    LinearLayout progressView;
    LinearLayout errorView;
    LinearLayout deliveryAreasView;
    LinearLayout mobileNumberView;
    LinearLayout addressView;
    Button getDirections;
    Button callNowButton;
    List<String> addressCityList;

    public ContactInfoAsyncTask(Activity tab, View rootView, List<String> addressCityList) {
        this.currentActivity = tab;
        this.rootView = rootView;
        this.addressCityList = addressCityList;
        // With a null rootView no view is looked up and every view field stays null.
        if (this.rootView != null) {
            this.mobileNumbText = (TextView) this.rootView.findViewById(R.id.contactUsMobileNumberText);
            this.addressText = (TextView) this.rootView.findViewById(R.id.contactUsAddressText);
            this.deliveryAreasText = (TextView) this.rootView.findViewById(R.id.contactUsDeliverAreaText);
            this.contentView = (LinearLayout) this.rootView.findViewById(R.id.contactUsContent);
            this.errorView = (LinearLayout) this.rootView.findViewById(R.id.contentUsError500);
            this.deliveryAreasView = (LinearLayout) this.rootView.findViewById(R.id.contactUsDeliveryAreaContent);
            this.mobileNumberView = (LinearLayout) this.rootView.findViewById(R.id.contactUsMobileNumberLayout);
            this.addressView = (LinearLayout) this.rootView.findViewById(R.id.contactUsAddressLayout);
            this.getDirections = (Button) this.rootView.findViewById(R.id.getDirectionsButton);
            this.callNowButton = (Button) this.rootView.findViewById(R.id.callContactNumbers);
            this.progressView = (LinearLayout) this.rootView.findViewById(R.id.contactUsLoadingView);
        }
    }

    @Override
    protected void onPreExecute() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object responseObject = null;
        try {
            // The URL is built from the preferred store and fetched with a plain GET, without the
            // user token.
            String url = String.format(currentActivity.getString(R.string.business_info_url), ContextHelper.getBusinessPreferredStore(currentActivity));
            RestClient restClient = new RestClient(currentActivity);
            responseObject = restClient.getObject(url, BusinessInfoResponse.class);
            Log.d(TAG, "Received Request [" + responseObject + "]");
        } catch (Exception e) {
            // Any exception is only logged and leaves the result null, which onPostExecute shows
            // as the error view.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        if (responseObject != null) {
            Log.d("JSON", "JSON object recieved in Async Task  \n >> " + responseObject.toString());
        }
        return responseObject;
    }

    @Override
    protected void onPostExecute(Object  responseObject) {
        super.onPostExecute( responseObject );
        // The content is made visible before the result is checked; the error branches then hide
        // it again.
        progressView.setVisibility(View.GONE);
        mobileNumberView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        if( responseObject != null) {
            if ( responseObject instanceof BusinessInfoResponse) {
                BusinessInfoResponse businessInfoResponse = (BusinessInfoResponse)responseObject;
                if(this.rootView != null) {
                    // Only the first contact number is shown, and the call button reads the number
                    // back from this text.
                    mobileNumbText.setText(getContactInfoList(businessInfoResponse.getContactNumbers()));
                    callNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumbText.getText()));
                            currentActivity.startActivity(in);
                        }
                    });
                    addressText.setText( businessInfoResponse.getAddress());
                    getDirections.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The address is read from the text view at click time and URL-encoded
                            // into a maps search query.
                            Uri gmmIntentUri = Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(addressText.getText().toString()));
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                            try {
                                // If no app can open the link, ActivityNotFoundException is caught
                                // and the tap does nothing.
                                currentActivity.startActivity(mapIntent);
                            }
                            catch (ActivityNotFoundException ex) {
                            }
                        }
                    });
                    errorView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    List<String> deliveryAreaList = businessInfoResponse.getDeliveryAreas();
                    // A null or empty delivery area list hides that section; otherwise only the
                    // first area is shown.
                    if( deliveryAreaList  == null || deliveryAreaList .isEmpty()){
                        if(deliveryAreasView != null){
                            deliveryAreasView.setVisibility(View.GONE);
                        }
                    }else{
                        if(deliveryAreasView != null) {
                            deliveryAreasText.setText(getContactInfoList(deliveryAreaList));
                        }
                    }
                }
            }else {
                // A non-null result of another type is treated like a failed call.
                Log.d(TAG, "Error occurred Getting Contact Info");
                if( this.errorView != null && this.contentView != null) {
                    this.contentView.setVisibility(View.GONE);
                    this.errorView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.d(TAG, "Error occurred Getting Contact Info");
            if( this.errorView != null && this.contentView != null) {
                this.contentView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Returns the first entry trimmed, or an empty string for an empty list; for ["  A ", "B"] it
     * returns "A".
     */
    private String getContactInfoList(List<String> contactList){
        String contactTxt = "";
        if( !contactList.isEmpty()){
            contactTxt += contactList.get(0);
        }
        return contactTxt.trim();
    }

}
