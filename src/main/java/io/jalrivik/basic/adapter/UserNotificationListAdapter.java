/*
 * Lists user notifications in a ListView, with each row showing the message, an event-specific
 * title and icon, and a formatted received date. Tapping a row opens a dialog with the full
 * message. So does binding the row whose message id matches the one given at construction. For
 * most events the dialog's redirect button navigates by event type: product promos go to product
 * detail, order events to the purchase history, category promos to the product list, and anything
 * else to the starter screen. Each notification's event string drives its title, icon, button
 * visibility and destination alike.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.fcm.EventType;
import io.jalrivik.basic.fragment.main.PurchaseHistoryFragment;
import io.jalrivik.basic.rest.domain.UserNotification;
import io.jalrivik.basic.util.Property;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserNotificationListAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater lInflater;
    /**
     * Message id of the notification to open automatically when its row is bound. -1 means none,
     * and getView sets it back to -1 after the first open.
     */
    private long messageId;

    /**
     * These row views are reassigned on every getView call, so they only ever refer to the row
     * bound most recently.
     */
    private TextView userNotificationMessage;
    private TextView notificationDate;
    private TextView notificationHeader;
    private LinearLayout itemArea;
    ImageView notificationIcon;
    /**
     * Set lazily by redirectPage from the context's support fragment manager while it is still
     * null.
     */
    public FragmentManager fragmentManager;
    private List<UserNotification> userNotifications;

    public UserNotificationListAdapter(Context context, List<UserNotification> userNotifications, long messageId) {
        ctx = context;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userNotifications = userNotifications;
        this.messageId = messageId;
    }

    @Override
    public int getCount() {
        return userNotifications.size();
    }

    @Override
    public UserNotification getItem(int position) {
        return userNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows come back as convertView and are only refilled, not re-inflated.
        if (view == null) {
            view = lInflater.inflate(R.layout.notification_list_item, parent, false);
        }

        final UserNotification userNotification = getItem(position);
        itemArea = view.findViewById(R.id.notificationListArea);
        userNotificationMessage = view.findViewById(R.id.notification_message);
        notificationDate = view.findViewById(R.id.notificationDate);
        notificationHeader = view.findViewById(R.id.notificationTitle);
        notificationIcon = view.findViewById(R.id.notificationIcon);

        // A null entry keeps its slot in the list but collapses the row content.
        if (userNotification == null) {
            itemArea.setVisibility(View.GONE);
        } else {
            itemArea.setVisibility(View.VISIBLE);
            userNotificationMessage.setText(userNotification.getMessage());
            updateNotificationHeader(notificationHeader, notificationIcon, userNotification);
            notificationDate.setText(formatNotificationDate(userNotification.getReceivedDate()));
        }
        // Each bind replaces the previous listener, so the row always opens the notification
        // currently at its position.
        itemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationViewDialog(userNotification);
            }
        });

        // Auto-open happens once. For example, with messageId 42, binding the row whose
        // notification has message id 42 shows its dialog and resets messageId to -1, so scrolling
        // that row back into view does not show it again.
        if(messageId != -1 && userNotification != null && userNotification.getMessageId() == messageId){
            notificationViewDialog(userNotification);
            messageId = -1;
        }

        return view;
    }

    /**
     * Inflates a fresh dialog layout on each call, fills it with the full message as scrollable
     * text, and sets a title chosen from the event.
     */
    private void notificationViewDialog(final UserNotification userNotification) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(ctx);
        final View dialogView = lInflater.inflate(R.layout.notification_view_dialog_box, null);
        builderSingle.setView(dialogView);
        final AlertDialog removeItemDialogBox = builderSingle.create();
        ImageView removeItemNotificationClose = dialogView.findViewById(R.id.removeItemNotificationClose);
        final TextView fullMessageContent = dialogView.findViewById(R.id.fullmessageContent);
        TextView dialogTitle = dialogView.findViewById(R.id.dialogTitle);
        Button redirectButton = dialogView.findViewById(R.id.redirectButton);
        fullMessageContent.setText(userNotification.getMessage());
        fullMessageContent.setMovementMethod(new ScrollingMovementMethod());
        updateDialogHeader(dialogTitle, userNotification);

        // Custom sales order and broadcast notifications get no redirect button, so redirectPage
        // is only reached for the other events.
        if (userNotification.getEvent().equals(EventType.SALES_ORDER_CUSTOM.toString()) || userNotification.getEvent().equals(EventType.BROADCAST.toString())) {
            redirectButton.setVisibility(View.GONE);
        }

        removeItemNotificationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItemDialogBox.dismiss();
            }
        });
        redirectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same event check guards redirectPage again, and the dialog is dismissed
                // after either outcome.
                if (!userNotification.getEvent().equals(EventType.SALES_ORDER_CUSTOM.toString()) && !userNotification.getEvent().equals(EventType.BROADCAST.toString())) {
                    redirectPage(userNotification.getCorrelationId(), userNotification.getEvent());
                }
                removeItemDialogBox.dismiss();
            }
        });
        removeItemDialogBox.show();
    }

    /**
     * Maps the event name to a dialog title. Events not listed here, including custom orders and
     * broadcasts, fall through to the default title.
     */
    private void updateDialogHeader(TextView dialogTitle, UserNotification userNotification) {
        if (userNotification.getEvent().equals(EventType.SALES_ORDER_READY.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_ready));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_REJECTED.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_order_status_reject));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_COMPLETED.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_order_status_completed));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_ACCEPTED.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_order_status_accept));
        } else if (userNotification.getEvent().equals(EventType.PRODUCT_PROMO.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_product_promo));
        } else if (userNotification.getEvent().equals(EventType.CATEGORY_PROMO.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_category_promo));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_VOID.name())) {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_order_status_void));
        } else {
            dialogTitle.setText(ctx.getResources().getText(R.string.user_notifications_screen_default));
        }
    }

    /**
     * Parses receivedDate with the app's PO date-time pattern and rebuilds it as the short month
     * name plus day, 24-hour time and AM/PM marker, in the default locale. For example, a date of
     * 5 March at 14:07 becomes "Mar 05 14:07 PM". If parsing fails, only a debug log is written
     * and the result is a single space.
     */
    private String formatNotificationDate(String receivedDate) {
        SimpleDateFormat fromUser = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd HH:mm a");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

        String time = "";
        String month="";
        try {
            Date date = fromUser.parse(receivedDate);
            month = monthFormat.format(date);
            time =  timeFormat.format(date);

        } catch (ParseException e) {
            Log.d("UserNotificationListAdapter", "Error Occurred while converting date");
        }
        return month+" "+time;
    }

    /**
     * Picks the row title and icon from the event name. Ready, accepted and completed orders share
     * the order-ready icon, and rejected and voided orders share the rejected icon. Promos and
     * unknown events use the default icon.
     */
    private void updateNotificationHeader(TextView notificationHeader, ImageView notificationIcon, UserNotification userNotification) {

        if (userNotification.getEvent().equals(EventType.SALES_ORDER_READY.name())) {
            notificationHeader.setText(ctx.getString(R.string.my_purchases_screen_order_status_ready));
            notificationIcon.setImageResource(R.drawable.ic_notification_order_ready);
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_REJECTED.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_order_rejected);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_order_status_reject));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_ACCEPTED.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_order_ready);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_order_status_accept));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_COMPLETED.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_order_ready);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_order_status_completed));
        }  else if (userNotification.getEvent().equals(EventType.PRODUCT_PROMO.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_default);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_product_promo));
        } else if (userNotification.getEvent().equals(EventType.CATEGORY_PROMO.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_default);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_category_promo));
        } else if (userNotification.getEvent().equals(EventType.SALES_ORDER_VOID.name())) {
            notificationIcon.setImageResource(R.drawable.ic_notification_order_rejected);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_order_status_void));
        } else {
            notificationIcon.setImageResource(R.drawable.ic_notification_default);
            notificationHeader.setText(ctx.getString(R.string.user_notifications_screen_default));
        }
    }

    /**
     * Navigates from the dialog according to the event. ctx must be a FragmentActivity for the
     * lazy fragment manager lookup, and a MainActivity for the in-place order branch.
     */
    private void redirectPage(String correlationId, String event) {
        if (fragmentManager == null) {
            fragmentManager = ((FragmentActivity) ctx).getSupportFragmentManager();
        }
        // A missing event or correlation id skips the event branches and goes to the starter
        // screen.
        if (event != null && correlationId != null) {
            if (event.equals(EventType.PRODUCT_PROMO.name())) {
                // The correlationId is passed as the product id extra to the product detail
                // screen.
                Intent intent = new Intent(ctx, ProductDetailActivity.class);
                intent.putExtra("PRODUCT_ID_INTENT", correlationId);
                ctx.startActivity(intent);
            } else if (event.equals(EventType.SALES_ORDER_ACCEPTED.name()) | event.equals(EventType.SALES_ORDER_READY.name()) | event.equals(EventType.SALES_ORDER_REJECTED.name()) | event.equals(EventType.SALES_ORDER_COMPLETED.name()) | event.equals(EventType.SALES_ORDER_VOID.name())) {
                // Any of the five order events swaps the main content for a purchase history
                // fragment whose arguments carry the correlationId as the order transaction id.
                PurchaseHistoryFragment purchaseHistoryFragment = new PurchaseHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_TRX_ID_INTENT", correlationId);
                purchaseHistoryFragment.setArguments(bundle);
                if (fragmentManager != null) {
                    ((MainActivity) ctx).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_content_layout, purchaseHistoryFragment)
                            .commit();
                } else {
                    // Without a fragment manager, MainActivity is started instead, with the same
                    // order id as an intent extra.
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("ORDER_TRX_ID_INTENT", correlationId);
                    ctx.startActivity(intent);
                }
            } else if (event.equals(EventType.CATEGORY_PROMO.name())) {
                // Category promos open the product list with the correlationId as the category id.
                Intent intent = new Intent(ctx, ProductsActivity.class);
                intent.putExtra("CATEGORY_ID_INTENT", correlationId);
                ctx.startActivity(intent);
            } else {
                // Events matched by no branch above also fall back to the starter screen.
                Intent i = new Intent(ctx, StarterActivity.class);
                ctx.startActivity(i);
            }
        } else {
            Intent i = new Intent(ctx, StarterActivity.class);
            ctx.startActivity(i);
        }
    }
}
