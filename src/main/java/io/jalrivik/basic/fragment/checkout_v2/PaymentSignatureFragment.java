/*
 * Shows a signature pad dialog with clear, cancel and confirm buttons. Confirming disables clear
 * and cancel, takes the drawn signature as a transparent bitmap and passes it to the host
 * CheckoutSuccessActivity. The confirm button is tinted with the theme color from the cart's
 * business info, outside touches do not close the dialog, and the window's callback is wrapped
 * with the host activity.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.gcacace.signaturepad.views.SignaturePad;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.databinding.FragmentPaymentSignatureBinding;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.UserInteractionAwareCallback;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.io.ByteArrayOutputStream;

public class PaymentSignatureFragment extends DialogFragment {
    FragmentPaymentSignatureBinding fragmentPaymentSignatureBinding;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    /**
     * Loaded in onCreateView only to obtain the theme color for the confirm button.
     */
    protected BusinessInfoResponse businessInfo;
    private Context context;

    public static PaymentSignatureFragment newInstance() {
        PaymentSignatureFragment fragment = new PaymentSignatureFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentPaymentSignatureBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_payment_signature, container, false);
        businessInfo = BusinessHelper.getCartBusinessStoreComplete(getContext());
        // Assumes the stored business info and its branding details are non-null; the theme color
        // must be set before colorButton runs.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(fragmentPaymentSignatureBinding.confirmSignatureButton, false);
        // All three signing events are ignored, so signing, clearing or finishing a stroke changes
        // no button state.
        fragmentPaymentSignatureBinding.signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
            }

            @Override
            public void onClear() {
            }
        });

        fragmentPaymentSignatureBinding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the drawing; the confirm button stays enabled afterward.
                fragmentPaymentSignatureBinding.signaturePad.clear();
            }
        });

        fragmentPaymentSignatureBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        fragmentPaymentSignatureBinding.confirmSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirming, the signature can no longer be cleared and the dialog cannot
                // be cancelled; this handler neither disables confirm nor dismisses the dialog.
                fragmentPaymentSignatureBinding.clearButton.setEnabled(false);
                fragmentPaymentSignatureBinding.cancelButton.setEnabled(false);
                Bitmap signatureBitmap = fragmentPaymentSignatureBinding.signaturePad.getTransparentSignatureBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                // Base64.DEFAULT wraps the encoded text into lines and ends it with a newline.
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                // Runs only while attached; the cast requires the host to be
                // CheckoutSuccessActivity, or it throws ClassCastException.
                if (getActivity() != null) {
                    ((CheckoutSuccessActivity) getActivity()).setSignatureBitmap(signatureBitmap);
                }
            }
        });
        // Outside touches do not close the dialog, and the existing window callback is wrapped
        // with the host activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setCallback(new UserInteractionAwareCallback(
                getDialog().getWindow().getCallback(), getActivity()));
        return fragmentPaymentSignatureBinding.getRoot();
    }
}
