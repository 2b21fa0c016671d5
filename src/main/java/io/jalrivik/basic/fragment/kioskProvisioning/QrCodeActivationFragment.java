/*
 * Gets a kiosk activation code, either from a camera QR scan or from a manual-entry dialog, and
 * passes it to the host activity through OnActivationCodeReceiveListener. onAttach stores the host
 * as that listener. onCreateView wires the manual dialog and starts a single-shot decode whose
 * callback parses the scanned text as JSON into a KioskActivationQRCode. An invalid scan shows a
 * toast and starts another single decode; a valid one stops scanning. setUserVisibleHint, onPause
 * and onResume pause and resume the camera view.
 */
package io.jalrivik.basic.fragment.kioskProvisioning;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.KioskProvisioningActivityBase;
import io.jalrivik.basic.databinding.FragmentQrCodeActivationBinding;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.KioskActivationQRCode;

import java.util.List;

/**
 * The host activity must implement OnActivationCodeReceiveListener; every accepted code, scanned
 * or typed, ends in its onActivationCodeReceived.
 */
public class QrCodeActivationFragment extends Fragment {
    private static final String PARAMS = "PARAMS";

    FragmentQrCodeActivationBinding view;
    /**
     * Taken from the binding in onCreateView and null before that, which is why setUserVisibleHint
     * checks it.
     */
    private CompoundBarcodeView barcodeScannerView;

    //listeners that process activation code
    private OnActivationCodeReceiveListener onQrCodeScanListenerCallback;

    //callback for qr code scanners
    private BarcodeCallback callback = new BarcodeCallback() {
        //call activated when QR code is received or process is cancelled
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A null text is treated as a cancelled scan: it is only logged, and no new decode is
            // started, so scanning stays stopped.
            if (result.getText() != null) {

                Log.d("QR CODE", "Scan fragment" + result.getText());

                //retrieve the object
                KioskActivationQRCode kioskActivationQRCode;
                // decodeSingle delivers one result and then stops, so an invalid code has to start
                // a new decode to keep scanning; a valid one is handed on without restarting.
                try {
                    // Gson maps the whole scanned text as JSON onto KioskActivationQRCode's
                    // fields; text that is not valid JSON for that shape throws
                    // JsonParseException.
                    kioskActivationQRCode = new Gson().fromJson(result.getText(), KioskActivationQRCode.class);
                } catch (JsonParseException parseException) {
                    // A parse failure becomes null, so it takes the same invalid-code path as a
                    // null result from Gson.
                    kioskActivationQRCode = null;
                }
                //check if valid object
                if (kioskActivationQRCode != null) {
                    //pass the scanned object on
                    onQrCodeScanListenerCallback.onActivationCodeReceived(kioskActivationQRCode, KioskProvisioningActivityBase.ActivationCodeReceiveSource.QR_CODE);
                } else {
                    //invalid QRCODE scanned
                    ContextHelper.displayToast("Invalid QR Code scanned, Please scan a valid QR code again", getActivity());
                    //scan another qr code
                    barcodeScannerView.decodeSingle(callback);
                }

            } else {
                Log.d("QR CODE", "Cancelled from fragment");
            }
        }

        // Candidate points found during decoding are ignored; only the final result matters.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    public QrCodeActivationFragment() {
        // Required empty public constructor
    }

    // used for instantiation of a new QrCodeActivationFragment
    public static QrCodeActivationFragment newInstance() {
        QrCodeActivationFragment fragment = new QrCodeActivationFragment();
        Bundle argument = new Bundle();
        // The placeholder string only makes sure the fragment has a non-null arguments bundle;
        // nothing reads it back.
        argument.putString(PARAMS, "");
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the interface fail at attach time instead of on
            // the first scan.
            onQrCodeScanListenerCallback = (OnActivationCodeReceiveListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement onQrCodeScanListenerCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_code_activation, container, false);

        // logs whether any arguments were passed to this fragment
        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
        }
        // The manual path builds the same KioskActivationQRCode as a scan, from two typed fields,
        // inside a dialog made fresh on each tap.
        view.noQRCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show a dialog
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                // Inflated with no parent because the AlertDialog supplies the window it is
                // attached to.
                View dialogView = inflater.inflate(R.layout.input_manual_qr_activation_dialog, null);
                builder.setView(dialogView);

                final AlertDialog manualActivionDilogbox = builder.create();

                // ADJUST_RESIZE makes the dialog shrink when the soft keyboard opens, so the two
                // input fields are not covered.
                manualActivionDilogbox.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                ImageView dismissView = (ImageView) dialogView.findViewById(R.id.removeItemDialogClose);

                final EditText activationCodeEditText = (EditText) dialogView.findViewById(R.id.activationCodeEditText);
                final EditText businessIdEditText = (EditText) dialogView.findViewById(R.id.businessIdEditText);
                Button enterManuallyButton = (Button) dialogView.findViewById(R.id.removeItemButton);


                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //dialog just dismisses
                        manualActivionDilogbox.dismiss();
                    }
                });

                // Both fields must be non-empty. For example, business id 42 and code ABC give
                // businessId "BIZ_42" and activation code "ABC", reported with the QR_CODE source
                // just like a scan. The dialog closes only on this path; a failed check leaves it
                // open with a toast.
                enterManuallyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //validates the data
                        if (String.valueOf(businessIdEditText.getText()).equalsIgnoreCase("") || String.valueOf(activationCodeEditText.getText()).equalsIgnoreCase("")) {
                            ContextHelper.displayToast("All fields are required for activation", getActivity());
                        } else {
                            //validation passed and begin activation manually
                            String businessId = "BIZ_" + businessIdEditText.getText();


                            KioskActivationQRCode kioskActivationQRCode = new KioskActivationQRCode();
                            kioskActivationQRCode.setActivationCode(String.valueOf(activationCodeEditText.getText()));
                            kioskActivationQRCode.setBusinessId(businessId);

                            onQrCodeScanListenerCallback.onActivationCodeReceived(kioskActivationQRCode, KioskProvisioningActivityBase.ActivationCodeReceiveSource.QR_CODE);

                            //dismiss the dialog
                            manualActivionDilogbox.dismiss();
                        }


                    }
                });

                // Only show() displays the dialog; the listeners above were bound before it, so
                // they are live from the first tap.
                manualActivionDilogbox.show();
            }
        });
        //the barcode scanner is first found from the graphical view
        barcodeScannerView = view.barcodeScannerView;
        //decode the single qr code
        barcodeScannerView.decodeSingle(callback);
        // Clears the scanner view's status text so that no overlay text is drawn over the camera
        // preview.
        barcodeScannerView.setStatusText("");
        return view.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onCreateView, for example from a paging container; the null check
        // skips camera control until the scanner view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (barcodeScannerView == null) {
            return;
        }

        //when to start or stop scanning
        if (isVisibleToUser) {
            //only resume if the user swipes to this page
            barcodeScannerView.resume();
        } else {
            //pause and wait if the user swipes to exit this page
            barcodeScannerView.pauseAndWait();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseAndWait pauses the camera and blocks until it has closed, so the camera is released
        // before the fragment leaves the foreground.
        barcodeScannerView.pauseAndWait();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera preview that onPause stopped; the pending decodeSingle callback
        // stays armed.
        barcodeScannerView.resume();
    }

    // listeners that listens to an event that a qr code has been received
    public interface OnActivationCodeReceiveListener {
        /**
         * The source argument tells the host how the code arrived; in this fragment both the scan
         * and manual paths pass QR_CODE.
         */
        void onActivationCodeReceived(KioskActivationQRCode result, KioskProvisioningActivityBase.ActivationCodeReceiveSource activationCodeReceiveSource);
    }

}
