package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

/**
 * Shows the business's terms and conditions page, from the URL in the stored business info, in a
 * dialog.
 */
public class TermAndConditionDialogHelper {

    /**
     * The tapped view stays disabled while the dialog is open, so a second tap cannot open another
     * one. Without a stored URL only a toast is shown.
     */
    public void termsAndConditionsPageView(final View view, Activity activity) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        String url = businessInfo != null ? businessInfo.getTermsAndConditionsUrl() : null;
        if (url == null || url.trim().isEmpty()) {
            ContextHelper.displayToast("Terms and conditions are not available", activity);
            return;
        }

        WebView webView = new WebView(activity);
        // Links inside the terms open in the same view instead of leaving the kiosk.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                view.setEnabled(true);
            }
        });
        view.setEnabled(false);
        dialog.show();
    }
}
