/*
 * Pick-up version of the checkout additional-info screen. It inflates the pick-up layout, reads
 * the collection method from the fragment arguments, and hands its order-time, collector-name and
 * comments views to a CheckoutAdditionalCommonHelper, which fills them. Tapping the time text or
 * the choose label opens that helper's time dialog with the pick-up minimum preparation time. The
 * overridden getters then read the entered values back, and three of the string getters return an
 * empty string when their view was never created.
 */
package io.jalrivik.basic.fragment.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeliveryTimeDayConverter;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.ButtonActionHandleHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class CheckoutAdditionalInfoPickupFragment extends CheckoutAdditionalInfoDeliveryFragment {

    private static String LOG_ACTIVITY="CheckoutAdditionalInfoPickupFragment";
    private Activity currentActivity;
    private String collectionMethod;

    private EditText orderCollectorName;
    private TextView orderTimeTxt;
    private TextView orderTimeChoose;
    private TextView additionalComments;

    private ButtonActionHandleHelper buttonActionHandleHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(
                R.layout.checkout_fragment_additional_notes_pickup, container, false);
        currentActivity=getActivity();
        // The fragment must be created with arguments carrying ORDER_COLLECTION_METHOD_INTENT;
        // without them the bundle is null and this line fails.
        final Bundle bundle = getArguments();
        final String collectionMethod = bundle.getString("ORDER_COLLECTION_METHOD_INTENT");
        // setCollectionMethod is overridden below and writes this class's own field.
        setCollectionMethod(collectionMethod);
        this.collectionMethod=collectionMethod;
        buttonActionHandleHelper=new ButtonActionHandleHelper();
        orderTimeTxt = (TextView) rootView.findViewById(R.id.orderReadyTime);
        orderTimeChoose= (TextView) rootView.findViewById(R.id.orderTimeChoose);
        TextView orderReadyTimeHeader= (TextView) rootView.findViewById(R.id.orderReadyTimeHeader);
        TextView orderCollectorNameTitle= (TextView) rootView.findViewById(R.id.orderCollectorNameTitleText);
        // The time caption resource is formatted with "Order" for pick-up.
        orderReadyTimeHeader.setText(String.format(currentActivity.getResources().getString(R.string.checkout_add_info_screen_time_caption), "Order"));
        orderTimeTxt.setHint(currentActivity.getResources().getString(R.string.checkout_add_info_screen_instructions_order_pick_hint));
        orderCollectorNameTitle.setText(getString(R.string.checkout_add_info_screen_customer_caption_pickup));
        orderCollectorName = (EditText) rootView.findViewById(R.id.orderCollectorName);
        additionalComments = (TextView) rootView.findViewById(R.id.additionalComments);
        additionalComments.setClickable(true);
        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(currentActivity);
        // Opens an edit dialog whose hint comes from the kiosk setting, falling back to the
        // instructions caption. When the dialog is dismissed, the entered text replaces the view's
        // content.
        additionalComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextHelper.showEditTextDialog(getActivity(),getString(R.string.checkout_add_info_screen_instructions_caption),CheckoutAdditionalCommonHelper.getAdditionalCommentHintText(businessInfo,getString(R.string.checkout_add_info_screen_instructions_caption)),new ContextHelper.EditTextDialogDismissListener() {
                    @Override
                    public void onEditTextDialogDismissed(String value) {
                            additionalComments.setText(value);
                    }
                });
            }
        });
        // The helper shares these three views, so a time it picks lands directly in orderTimeTxt,
        // where getOrderReadyTimeTxt reads it back.
        final CheckoutAdditionalCommonHelper checkoutAdditionalCommonHelper=new CheckoutAdditionalCommonHelper(currentActivity,collectionMethod,orderTimeTxt,orderCollectorName,additionalComments);
        // Preparation minutes come from the pick-up settings, which must be present. They set the
        // too-soon window in the picker and the note text shown in the dialog.
        int maxPickupPreparationTime=businessInfo.getPickUpSetting().getMinimumOrderPreparationTimeInMinutes();
        checkoutAdditionalCommonHelper.updateAdditionalComments(businessInfo);
        final String preparationTimeNote=String.format(currentActivity.getResources().getString(R.string.checkout_add_info_screen_time_dialogbox_order_preparation_time), DeliveryTimeDayConverter.convertDays(maxPickupPreparationTime));
        // Each trigger disables itself before opening the dialog, and the dialog's dismiss
        // listener re-enables both the time text and the choose label. No shop-closed message is
        // passed.
        orderTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderTimeTxt.setClickable(false);
                checkoutAdditionalCommonHelper.timeSelectionPicker(maxPickupPreparationTime,preparationTimeNote,null,orderTimeTxt,orderTimeChoose);
                buttonActionHandleHelper.handleDoubleTapButton(orderTimeTxt);
            }
        });
        orderTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderTimeChoose.setClickable(false);
                checkoutAdditionalCommonHelper.timeSelectionPicker(maxPickupPreparationTime,preparationTimeNote,null,orderTimeTxt,orderTimeChoose);
                buttonActionHandleHelper.handleDoubleTapButton(orderTimeChoose);
            }
        });
        return rootView;
    }

    @Override
    public void setCollectionMethod(String collection) {
        this.collectionMethod = collection;
    }
    @Override
    public String getAdditionalComments() {
        if (additionalComments != null) {
            return String.valueOf(additionalComments.getText());
        } else {
            return  "" ;
        }
    }

    @Override
    public String getOrderReadyTimeTxt() {
        if (orderTimeTxt != null) {
            return String.valueOf(orderTimeTxt.getText());
        } else {
            return "";
        }
    }

    /**
     * Unlike the other string getters it has no null check, so it must only be called after
     * onCreateView.
     */
    @Override
    public String getOrderPickerName() {
        return String.valueOf(orderCollectorName.getText());
    }

    @Override
    public TextView getOrderReadyTimeTextView() {
        return orderTimeTxt;
    }

    /**
     * Exposes the same EditText that getOrderPickerName and getOrderCollectorName read.
     */
    @Override
    public TextView getOrderPickerTextView() {
        return orderCollectorName;
    }

    @Override
    public String getOrderCollectorName() {
        if (orderCollectorName != null) {
            return String.valueOf(orderCollectorName.getText());
        } else {
            return "";
        }
    }

}
