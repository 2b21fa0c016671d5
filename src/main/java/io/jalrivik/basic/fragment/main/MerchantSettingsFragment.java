package io.jalrivik.basic.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.jalrivik.basic.R;

/**
 * Drawer screen for a merchant-configured web page. MainActivity passes the page URL in
 * MERCHANT_SETTING_URL and the drawer label in MERCHANT_SETTING_TITLE; links open inside the same
 * view.
 */
public class MerchantSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchant_settings_fragment, container, false);
        WebView webView = (WebView) view.findViewById(R.id.merchantSettingsWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // MainActivity always sets the arguments for this screen; the URL is "" when no
        // configuration matched the drawer label.
        webView.loadUrl(getArguments().getString("MERCHANT_SETTING_URL"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getArguments().getString("MERCHANT_SETTING_TITLE"));
    }
}
