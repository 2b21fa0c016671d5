/*
 * Builds the app settings screen and wires its rows. When a user token is stored, it shows the
 * account's number and email, falling back to the username; with no token it hides the whole
 * account section. It fills the version row from this app's package info. The "like us" row opens
 * the FACEBOOK entry among the business info's social media links, using the Facebook app when it
 * is installed and enabled and a plain view intent otherwise. Other rows open the address book
 * activity, the terms dialog and an issue report dialog, and onResume sets the activity title.
 */
package io.jalrivik.basic.fragment.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.AddressBookActivity;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.TermAndConditionDialogHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class AppSettingsFragment extends Fragment {

    /**
     * Log tag for messages written by this fragment.
     */
    private static String TAG = "AppSettingsFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_settings_layout, container, false);

        // A null or empty token means no signed-in user, and the account details are read only
        // when a token is present.
        String userToken = ContextHelper.getUserToken(getActivity());
        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());

        LinearLayout accountSettingsLayout = (LinearLayout) view.findViewById(R.id.accountSettingsLayout);
        TextView emailAddress = (TextView) view.findViewById(R.id.emailAddress);
        SessionAccount sessionAccount = ContextHelper.getUserAccountDetails(getContext());
        TextView contactNum = (TextView) view.findViewById(R.id.contactNumber);
        TextView appVersion = (TextView) view.findViewById(R.id.appVersionNumber);
        LinearLayout likeUsFBLayout = (LinearLayout) view.findViewById(R.id.settingsLikeUsFaceBook);
        LinearLayout reportIssue = (LinearLayout) view.findViewById(R.id.settingReportIssue);
        LinearLayout headerLike = (LinearLayout) view.findViewById(R.id.likeFacebookHeader);
        final LinearLayout manageAddressLayout = (LinearLayout) view.findViewById(R.id.manageDeliveryAddress);
        LinearLayout termAndCondition = (LinearLayout) view.findViewById(R.id.termConditionsView);

        if(userToken != null && !userToken.equals("")){

            contactNum.setText(sessionAccount.getMsisdn());
            // Accounts without an email show their username in the email row instead.
            if (sessionAccount.getEmail() == null){
                emailAddress.setText(sessionAccount.getUsername());
            }else {
                emailAddress.setText(sessionAccount.getEmail());
            }
        } else {
            accountSettingsLayout.setVisibility(View.GONE);
        }

        // The version is the versionName of this app's own package. If the lookup fails, the stack
        // trace is printed and the version text keeps whatever the layout set.
        try{
            String appVersionName = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(),0).versionName;
            appVersion.setText(getContext().getResources().getString(R.string.app_settings_screen_version)
                    +" "+ appVersionName);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }



        // The row and its header stay visible only when the business info lists at least one
        // social media link; otherwise both are hidden and no click handler is set.
        if(businessInfo.getSocialMediaLinks()!=null && businessInfo.getSocialMediaLinks().size() > 0){

            likeUsFBLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is checked again at click time because the handler reads
                    // businessInfo when it runs, not when it was set.
                    if (businessInfo.getSocialMediaLinks() != null && businessInfo.getSocialMediaLinks().size() > 0) {

                        String facebookPageLink = null;

                        // The loop keeps the last entry whose id is "FACEBOOK", so with duplicates
                        // the later link wins. With no match, the click does nothing.
                        for (SocialMediaLink socialMediaLink : businessInfo.getSocialMediaLinks()){
                            if(socialMediaLink.getId().equals("FACEBOOK")){
                                facebookPageLink = socialMediaLink.getLink();
                            }
                        }
                        if(facebookPageLink != null){
                            showFacebookPage(facebookPageLink);
                        }

                    } else {
                        likeUsFBLayout.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            likeUsFBLayout.setVisibility(View.GONE);
            headerLike.setVisibility(View.GONE);
        }


        manageAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the address book activity with no extras.
                Intent addressIntent = new Intent(getContext(), AddressBookActivity.class);
                startActivity(addressIntent);
            }
        });

        termAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper receives the clicked view together with the host activity.
                new TermAndConditionDialogHelper().termsAndConditionsPageView(v, getActivity());
            }
        });

        reportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIssueReportDialog();
            }
        });
        
        return view;
    }

    /**
     * Inflates a custom layout into a dialog built without title or buttons. setView is applied
     * after create() and before show(). The send button and the close icon both just dismiss it.
     */
    private void showIssueReportDialog() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.app_settings_report_issue_dialog_box, null);

        Button sendIssueReport = (Button) dialogView.findViewById(R.id.sendIssueReport);
        ImageView customTimeDialogClose = (ImageView) dialogView.findViewById(R.id.customTimeDialogClose);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setView(dialogView);

        sendIssueReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        customTimeDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * The Facebook package's presence decides the route. If it is installed, the intent comes from
     * newFacebookIntent; otherwise the raw URL is sent as ACTION_VIEW to whatever handles it,
     * usually a browser.
     */
    private void showFacebookPage(String urlFacebook){

        PackageManager packageManager = getContext().getPackageManager();

        if (isPackageInstalled("com.facebook.katana", getContext())) {

            Log.d(TAG, "User Have Facebook app Installed");
            try {
                Intent facebookIntent = newFacebookIntent(packageManager, urlFacebook);
                startActivity(facebookIntent);
            }catch (ActivityNotFoundException ex){

            }
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFacebook));
            startActivity(browserIntent);
        }
    }

    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Returns true when the package manager can resolve the package name. GET_ACTIVITIES only
     * widens the returned info; only success versus NameNotFoundException matters here.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume so the title is restored when the user comes back to this fragment.
        getActivity().setTitle(R.string.drawer_item_settings);
    }
}
