/*
 * Adapts a list of purchase-history records into rows of a ListView and, on demand, into a detail
 * dialog for one purchase. getView binds each row's transaction id, total, order type, date and
 * colored status, hides null or TEMPORARY purchases, and wires a tap that opens the dialog. A
 * transaction id passed to the constructor makes the matching row open its dialog automatically
 * the first time it is bound. The dialog shows amounts, tax, discounts, delivery or pickup details
 * and a QR code. Its reorder button resets the cart, rebuilds it from the order entries using the
 * Realm-backed business cache, and asks MainActivity to open the pre-order screen.
 */
package io.jalrivik.basic.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.rest.domain.TaxTypes;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.PurchaseHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression is needed because TAG is longer than the 23 characters the log-tag check
 * allows.
 */
@SuppressLint("LongLogTag")
public class PurchaseHistoryListAdapter extends BaseAdapter {
    /**
     * Tag for the debug logs written when a purchase date cannot be parsed.
     */
    public static final String TAG = "PurchaseHistoryListAdapter";

    Context ctx;
    /**
     * Kept only for callers through getSelectedItem and setSelectedItem; nothing in the row or
     * dialog binding reads it.
     */
    int selectedItem;
    LayoutInflater lInflater;

    /**
     * When non-null, the row whose purchase has an equal transaction id opens its detail dialog as
     * soon as getView binds it. getView then sets this to null, so the dialog opens automatically
     * at most once per adapter.
     */
    String transactionId;
    /**
     * Backing data indexed directly by list position in getCount and getItem; it must be non-null,
     * and entries may be null, which getView hides.
     */
    List<PurchaseHistory> purchases;

    /**
     * Row view references, reassigned from the current row on every getView call.
     */
    LinearLayout itemArea;
    LinearLayout poStatusCompleted;

    TextView orderListTrxId;
    TextView orderListPrice;
    TextView orderType;
    TextView orderedItems;
    TextView poMonth;
    TextView poDay;
    TextView poYear;
    TextView poStatusContent;

    private BusinessCacheHelper businessCacheHelper;
    /**
     * Opened in the constructor and handed to the business cache, which looks up product images
     * when a purchase is reordered.
     */
    private Realm realm;

    /**
     * The context must be a MainActivity if the reorder button is used, because its click handler
     * casts ctx to that type.
     */
    public PurchaseHistoryListAdapter(Context context, List<PurchaseHistory> purchases, String purchaseTransactionId) {
        this.ctx = context;
        this.lInflater = (LayoutInflater)
                ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.purchases = purchases;
        this.transactionId = purchaseTransactionId;
        realm = RealmDbConfiguration.getRealm(context);
        businessCacheHelper = new BusinessCacheHelper(realm);
    }

    @Override
    public int getCount() {
        return purchases.size();
    }

    @Override
    public PurchaseHistory getItem(int position) {
        return purchases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than identifying a
        // purchase.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView supplies one and inflates a new row only
        // otherwise.
        View view = convertView;

        if (view == null) {
            view = this.lInflater.inflate(R.layout.purchase_history_item, parent, false);
        }

        final PurchaseHistory purchase = getItem(position);

        // The views are looked up again on every call, recycled or not, because no holder caches
        // them.
        itemArea = (LinearLayout) view.findViewById(R.id.orderListItemArea);
        orderListTrxId = (TextView) view.findViewById(R.id.orderListTrxId);
        orderListPrice = (TextView) view.findViewById(R.id.orderListPrice);
        orderType = (TextView) view.findViewById(R.id.poOrderType);
        orderedItems = (TextView) view.findViewById(R.id.orderListItems);
        poMonth = (TextView) view.findViewById(R.id.poMonth);
        poDay = (TextView) view.findViewById(R.id.poDay);
        poYear = (TextView) view.findViewById(R.id.poYear);
        poStatusCompleted = (LinearLayout) view.findViewById(R.id.poStatusCompleted);
        poStatusContent = (TextView) view.findViewById(R.id.poStatusContent);

        // Visibility is set on both branches because a recycled row may carry the state of the
        // purchase it last showed.
        if (isInValidPurchase(purchase)) {
            itemArea.setVisibility(View.GONE);
        } else {

            // Joins every ordered product name with ", " into a single line.
            orderedItems.setText(getPurchaseProductNames(purchase.getPurchaseEntries()));

            itemArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disables the row while its dialog is open so repeated taps cannot stack
                    // dialogs; the dialog's dismiss listener turns it back on.
                    itemArea.setClickable(false);
                    initOrderDetailDialogBox(purchase);
                }
            });

            // One-shot auto-open for the transaction the screen was launched with, checked before
            // the rest of the row is filled in.
            if (transactionId != null && purchase.getTransactionId().equals(transactionId)) {
                initOrderDetailDialogBox(purchase);
                transactionId = null;
            }

            // Shows only the first eight characters of the transaction id after "#", so the id
            // must be at least eight characters long or substring throws.
            orderListTrxId.setText("#" + purchase.getTransactionId().substring(0, 8));
            // The amount goes through String.valueOf, then formatPrice, then
            // formatPriceWithCurrency, the same chain used for every amount in this adapter.
            orderListPrice.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getTotalAmount()))));
            // The stored collection and payment method strings must exactly match enum constant
            // names, since valueOf throws IllegalArgumentException otherwise.
            orderType.setText(getOrderType(view, CollectionMethod.valueOf(purchase.getCollectionMethod()), PaymentMethod.valueOf(purchase.getPaymentMethod())));

            // On a parse failure this map comes back empty, with none of the day, month or year
            // keys.
            Map<String, String> formattedDate = getFormattedDate(purchase.getPurchaseDate());

            poDay.setText(formattedDate.get("day"));
            poMonth.setText(formattedDate.get("month").toUpperCase());
            poYear.setText(formattedDate.get("year"));

            poStatusCompleted.setVisibility(View.VISIBLE);

            // Status strings are compared with the enum constants' toString values. Each known
            // status gets its own label style and text, and any other value falls to the void
            // style with the raw status string shown.
            if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.COMPLETED.toString())) {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_completed_lable_style));
                poStatusContent.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_completed));
            } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.READY.toString())) {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_ready_lable_style));
                poStatusContent.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_ready));
            } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.REJECTED.toString())) {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_rejected_lable_style));
                poStatusContent.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_reject));
            } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.ACCEPTED.toString())) {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_accepted_label_style));
                poStatusContent.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_accept));
            } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.PENDING.toString())) {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_pending_label_style));
                poStatusContent.setText(ctx.getResources().getText(R.string.my_purchases_screen_order_status_pending));
            } else {
                poStatusContent.setBackground(ctx.getResources().getDrawable(R.drawable.order_void_label_style));
                poStatusContent.setText(purchase.getPurchaseStatus());
            }

            itemArea.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private boolean isInValidPurchase(PurchaseHistory purchase) {
        // A null purchase is checked first, so getPurchaseStatus is only called on a real object;
        // TEMPORARY purchases are hidden just like null entries.
        return purchase == null || purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.TEMPORARY.toString());
    }

    private void initOrderDetailDialogBox(final PurchaseHistory purchase) {

        // A new dialog is built on each open, so every view state set below starts from the
        // layout's defaults.
        final Dialog orderDialog = new Dialog(ctx);
        orderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requesting no title and a transparent window background lets the layout's own styled
        // background show.
        orderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        orderDialog.setContentView(R.layout.purchase_history_detail_dialog_box);

        orderDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // Restores the tap disabled when the dialog opened, whichever way the dialog is
                // closed, including the reorder path's dismiss.
                itemArea.setClickable(true);
            }
        });

        ListView orderItemListView = orderDialog.findViewById(R.id.orderItems);
        // The purchase entries themselves are handed to the checkout list adapter to render the
        // ordered items.
        orderItemListView.setAdapter(new CheckoutProductListAdapter(ctx, purchase.getPurchaseEntries()));

        final LinearLayout orderDetailsArea = orderDialog.findViewById(R.id.orderFullDetails);
        final LinearLayout qrCodeEnlargeArea = orderDialog.findViewById(R.id.orderQRCodeEnlargeArea);
        final LinearLayout orderDetailsHeader = orderDialog.findViewById(R.id.order_details_header);
        final TextView subTotalAmount = orderDialog.findViewById(R.id.orderSubTotal);
        final TextView taxAmount = orderDialog.findViewById(R.id.taxAmount);
        final LinearLayout taxArea = orderDialog.findViewById(R.id.taxArea);
        final TextView deliveryChargeAmount = orderDialog.findViewById(R.id.deliveryChargeAmount);
        final LinearLayout deliveryChargeView = orderDialog.findViewById(R.id.deliveryChargeView);
        final TextView taxText = orderDialog.findViewById(R.id.taxText);
        final TextView discountAmount = orderDialog.findViewById(R.id.discountAmount);
        final TextView discountText = orderDialog.findViewById(R.id.discountText);
        final LinearLayout discountView = orderDialog.findViewById(R.id.discountView);
        final LinearLayout promoCodeView = orderDialog.findViewById(R.id.promoCodeView);
        final TextView promoCodeDiscountText = orderDialog.findViewById(R.id.promoCodeDiscountText);
        final TextView promoCodeDiscountAmount = orderDialog.findViewById(R.id.promoCodeDiscountAmount);
        final TextView serviceChargeAmount = orderDialog.findViewById(R.id.serviceChargeAmount);
        final LinearLayout serviceChargeArea = orderDialog.findViewById(R.id.serviceChargeArea);
        final LinearLayout purchaseDeliveryTimeContent = orderDialog.findViewById(R.id.purchaseDeliveryTimeContent);
        final TextView serviceChargeText = orderDialog.findViewById(R.id.serviceChargeText);
        final TextView grandTotalAmount = orderDialog.findViewById(R.id.grandTotalAmount);
        final TextView orderTrxId = orderDialog.findViewById(R.id.orderTrxId);
        final TextView orderPickedBy = orderDialog.findViewById(R.id.orderPickedBy);
        final TextView orderReadyTime = orderDialog.findViewById(R.id.orderReadyTime);
        final TextView pickupDeliveryTimeHeader = orderDialog.findViewById(R.id.pickupDeliveryTimeHeader);
        final TextView orderedTime = orderDialog.findViewById(R.id.orderedTime);
        final ImageView orderQRCode = orderDialog.findViewById(R.id.orderQRCode);
        final ImageView orderQRCodeEnlarge = orderDialog.findViewById(R.id.orderQRCodeEnlarge);
        final Button reOrderPurchase = orderDialog.findViewById(R.id.reOrderPurchase);

        // Only sets the button's visibility from a resource flag; its click handler is attached
        // further down regardless.
        handleReOrder(reOrderPurchase);

        final Button orderFullDetailsBtn = orderDialog.findViewById(R.id.orderFullDetailsBtn);
        final TextView orderDetailsHeaderTitle = orderDialog.findViewById(R.id.header_title);

        updateHeaderBasedOnResult(purchase, orderDetailsHeader, orderDetailsHeaderTitle);

        // The dialog opens on the details view with the enlarged QR area hidden; the QR tap and
        // the full-details button switch between the two.
        orderDetailsArea.setVisibility(View.VISIBLE);
        qrCodeEnlargeArea.setVisibility(View.GONE);

        // One bitmap generated from the transaction id feeds both the small and the enlarged QR
        // image.
        Bitmap orderQRCodeBitmap = PurchaseHelper.getQRCode(purchase.getTransactionId());
        orderQRCode.setImageBitmap(orderQRCodeBitmap);
        orderQRCodeEnlarge.setImageBitmap(orderQRCodeBitmap);

        orderTrxId.setText("#" + purchase.getTransactionId().substring(0, 8));
        orderedTime.setText(formatPurchaseDate(purchase.getPurchaseDate()));

        if (BusinessHelper.isBusinessTaxInclusive(ctx)) {
            subTotalAmount.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getSubTotalAmount()))));
        } else {
            subTotalAmount.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getSubTotalAmount()))));
        }

        // The promo row appears only when a promo exists with a percentage above zero. The {DC}
        // placeholder gets the formatted percentage and the amount is prefixed with "- ".
        if (purchase.getPromo() != null && purchase.getPromo().getPercentage() > 0) {
            promoCodeDiscountText.setText(ctx.getResources().getString(R.string.checkout_screen_promo_discount)
                    .replace("{DC}", ContextHelper.formatPrice(String.valueOf(purchase.getPromo().getPercentage()))));
            promoCodeDiscountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getPromo().getAmount()))));
        } else {
            promoCodeView.setVisibility(View.GONE);
        }

        showTaxValue(purchase, taxAmount, taxArea, taxText);

        // The service-charge row is hidden unless its amount is positive, but its label is filled
        // in either way. The {SC} placeholder takes the raw percentage through String.valueOf
        // rather than formatPrice, so 5.0 is shown as "5.0".
        if (purchase.getServiceCharge().getAmount() > 0) {
            serviceChargeAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(ctx,
                    ContextHelper.formatPrice(String.valueOf(purchase.getServiceCharge().getAmount()))));
        } else {
            serviceChargeArea.setVisibility(View.GONE);
        }
        serviceChargeText.setText(ctx.getResources().getString(R.string.checkout_screen_service_charge)
                .replace("{SC}", String.valueOf(purchase.getServiceCharge().getPercentage())));

        // With product-level discounts present, the row shows the order discount plus the product
        // discounts under the product-discount label. For example, 2.00 plus 3.50 is shown as "- "
        // with 5.50. Otherwise it shows only the order discount, with its percentage in the label.
        if (purchase.getTotalProductDiscountAmount() > 0) {
            double totalDiscountAmount = purchase.getDiscount().getAmount() + purchase.getTotalProductDiscountAmount();
            if (totalDiscountAmount > 0) {
                discountText.setText(ctx.getResources().getString(R.string.checkout_screen_total_product_discount));
                discountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(totalDiscountAmount))));
            } else {
                discountView.setVisibility(View.GONE);
            }
        } else {
            double orderDiscountAmount = purchase.getDiscount().getAmount();
            if (orderDiscountAmount > 0) {
                discountText.setText(ctx.getResources().getString(R.string.checkout_screen_discount)
                        .replace("{DC}", ContextHelper.formatPrice(String.valueOf(purchase.getDiscount().getPercentage()))));
                discountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(orderDiscountAmount))));
            } else {
                discountView.setVisibility(View.GONE);
            }
        }

        // The grand total is the purchase's stored total amount and is not recomputed from the
        // lines above.
        grandTotalAmount.setText(ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getTotalAmount()))));

        // Compares the stored method string with the DELIVER constant's name; every other method
        // takes the pickup branch.
        if (purchase.getCollectionMethod().equals(CollectionMethod.DELIVER.name())) {

            orderPickedBy.setText(purchase.getDeliveryInfo().getCollectorName());

            String deliveryTime = purchase.getDeliveryInfo().getRequestedDeliveryTime();
            // A missing or empty requested delivery time hides the whole time section instead of
            // showing an empty value.
            if (isValidDeliveryTime(deliveryTime)) {
                orderReadyTime.setText(formatPurchaseDate(deliveryTime));
            } else {
                purchaseDeliveryTimeContent.setVisibility(View.GONE);
            }

            // The charge row is made visible first and then hidden again when the charge amount is
            // null or an empty string.
            deliveryChargeView.setVisibility(View.VISIBLE);
            pickupDeliveryTimeHeader.setText(ctx.getResources().getString(R.string.my_purchases_screen_order_delivery_header));

            if (purchase.getDeliveryCharge().getAmount() == null || purchase.getDeliveryCharge().getAmount().equals("")) {
                deliveryChargeView.setVisibility(View.GONE);
            } else {
                deliveryChargeAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(ctx,
                        ContextHelper.formatPrice(String.valueOf(purchase.getDeliveryCharge().getAmount()))));
            }

        } else {

            // Pickup orders never show a delivery charge and use the collector name and requested
            // collection time from the collection info.
            pickupDeliveryTimeHeader.setText(ctx.getResources().getString(R.string.my_purchases_screen_order_pickup_header));
            deliveryChargeView.setVisibility(View.GONE);

            orderPickedBy.setText(purchase.getCollectionInfo().getCollectorName());
            orderReadyTime.setText(formatPurchaseDate(purchase.getCollectionInfo().getRequestedCollectionTime()));
        }

        // Tapping the small QR swaps the details for the enlarged code, which is easier to scan at
        // the counter.
        orderQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetailsArea.setVisibility(View.GONE);
                qrCodeEnlargeArea.setVisibility(View.VISIBLE);
            }
        });

        orderFullDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeEnlargeArea.setVisibility(View.GONE);
                orderDetailsArea.setVisibility(View.VISIBLE);
            }
        });

        // The cart is reset before the items are added, so the reordered purchase replaces the
        // cart contents instead of merging with them. Navigation happens before the dismiss, and
        // the dismiss then re-enables the row through the dismiss listener.
        reOrderPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartHelper.resetCart(ctx);
                addReOrderItems(purchase.getPurchaseEntries());
                ((MainActivity) ctx).openPreOrderFragment();
                orderDialog.dismiss();
            }
        });

        orderDialog.show();
    }

    /**
     * Tax-exclusive businesses get a label that includes the percentage only for
     * BUSINESS_TAX_ONLY, otherwise a label without it, and an amount prefixed with "+ ".
     * Tax-inclusive businesses get the included-tax label, with the amount inserted into a format
     * string resource through String.format. In both cases a tax amount of zero or less hides the
     * row.
     */
    private void showTaxValue(final PurchaseHistory purchase, final TextView taxAmount, final LinearLayout taxArea, final TextView taxText) {
        if (!BusinessHelper.isBusinessTaxInclusive(ctx)) {
            if (purchase.getTaxInfo().getTaxTypes().equals(TaxTypes.BUSINESS_TAX_ONLY)) {
                taxText.setText(ctx.getResources().getString(R.string.checkout_screen_tax)
                        .replace("{TX}", String.valueOf(purchase.getTaxInfo().getPercentage())));
            } else {
                taxText.setText(ctx.getResources().getString(R.string.checkout_screen_tax_without_percentage));
            }

            if (purchase.getTaxInfo().getAmount() > 0) {
                taxAmount.setText("+ " + ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getTaxInfo().getAmount()))));
            } else {
                taxArea.setVisibility(View.GONE);
            }
        } else {
            taxText.setText(ctx.getResources().getString(R.string.checkout_screen_tax_included_percentage));
            if (purchase.getTaxInfo().getAmount() > 0) {
                // The string resource must contain a format placeholder for the formatted amount,
                // since String.format fills it with the currency-formatted value.
                taxAmount.setText(String.format(ctx.getResources().getString(R.string.product_screen_taxes_included_text), ContextHelper.formatPriceWithCurrency(ctx, ContextHelper.formatPrice(String.valueOf(purchase.getTaxInfo().getAmount())))));
            } else {
                taxArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A boolean resource controls whether reordering is offered; a hidden button can't be tapped
     * even though it has a click handler.
     */
    private void handleReOrder(Button reOrderPurchase) {
        if (ctx.getResources().getBoolean(R.bool.purchase_re_ordering_enabled)) {
            reOrderPurchase.setVisibility(View.VISIBLE);
        } else {
            reOrderPurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the row's status mapping, using header colors and titles instead of label styles.
     * Unlike the row, any unknown status gets the fixed void title rather than the raw status
     * text.
     */
    private void updateHeaderBasedOnResult(PurchaseHistory purchase, LinearLayout orderDetailsHeader, TextView orderDetailsHeaderTitle) {
        orderDetailsHeader.setVisibility(View.VISIBLE);

        if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.COMPLETED.toString())) {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_completed));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_completed_header_title));
        } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.READY.toString())) {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_ready));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_ready_header_title));
        } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.REJECTED.toString())) {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_rejected));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_rejected_header_title));
        } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.ACCEPTED.toString())) {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_accepted));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_accepted_header_title));
        } else if (purchase.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.PENDING.toString())) {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_pending));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_pending_header_title));
        } else {
            orderDetailsHeader.setBackgroundColor(ctx.getResources().getColor(R.color.order_status_void));
            orderDetailsHeaderTitle.setText(ctx.getResources().getText(R.string.my_purchases_screen_void_header_title));
        }
    }

    /**
     * Builds one cart item per purchase entry and adds it through CartHelper. The variant name is
     * used as both label and type name, and the variant id becomes the SKU.
     */
    private void addReOrderItems(List<PurchaseOrderItem> purchaseOrderItemList) {
        for (PurchaseOrderItem purchaseOrderItem : purchaseOrderItemList) {

            CartItem cartItem = new CartItem();
            cartItem.setProductId(purchaseOrderItem.getProductId());

            CartItemVariant cartItemVariant = new CartItemVariant();
            // Returns null when the product is not in the business cache; the item is then added
            // without an image.
            ProductCache productDetails = businessCacheHelper.getProductDetails(purchaseOrderItem.getProductId());
            cartItemVariant.setPrice(purchaseOrderItem.getVariantPrice());
            cartItemVariant.setLabel(purchaseOrderItem.getVariantName());
            cartItemVariant.setTypeName(purchaseOrderItem.getVariantName());
            cartItemVariant.setTypeSku(purchaseOrderItem.getVariantId());
            cartItem.setVariant(cartItemVariant);
            cartItem.setProductName(purchaseOrderItem.getProductName());

            if (productDetails != null) {
                RealmList<String> productImages = productDetails.getImages();
                // Only the first cached image is used, and an empty image list leaves the image
                // unset.
                if (productImages.size() > 0) {
                    cartItem.setImage(productImages.get(0));
                }
            }

            cartItem.setQuantity(purchaseOrderItem.getCount());
            // The currency symbol comes from the current business info rather than from the
            // purchase being reordered.
            cartItem.setCurrency(BusinessHelper.getBusinessInfo(ctx).getCurrency().getSymbol());

            List<CartItemAddon> cartItemAddons = new ArrayList<>();

            // Each add-on keeps its price, its sub-type id as SKU, its type name as name, its
            // add-on name as label, and its sub-type name.
            for (PurchaseOrderItemAddon purchaseOrderItemAddon : purchaseOrderItem.getAddOns()) {
                CartItemAddon cartItemAddon = new CartItemAddon();
                cartItemAddon.setPrice(purchaseOrderItemAddon.getAddOnPrice());
                cartItemAddon.setAddonSku(purchaseOrderItemAddon.getAddOnSubTypeId());

                if (purchaseOrderItemAddon.getAddOnSubTypeName().equals("[x1]")) {
                    cartItemAddon.setName(purchaseOrderItemAddon.getAddOnTypeName());
                } else {
                    cartItemAddon.setName(purchaseOrderItemAddon.getAddOnTypeName());
                }
                cartItemAddon.setLabel(purchaseOrderItemAddon.getAddOnName());
                cartItemAddon.setSubTypeName(purchaseOrderItemAddon.getAddOnSubTypeName());
                cartItemAddons.add(cartItemAddon);
            }

            cartItem.setAddons(cartItemAddons);

            CartHelper.addItem(ctx, cartItem);
        }
    }

    /**
     * Converts entries into display rows. A variant name of "[base]" (exact) or "[base] - [base]"
     * (case-insensitive) shows the product name alone, and "[base-keep]" appends " - Base". Any
     * other variant is appended after " - ", so "Latte" with "Large" becomes "Latte - Large".
     */
    private List<CheckoutProduct> convert2CheckoutProducts(PurchaseHistory purchase) {

        BusinessHelper.getBusinessInfo(ctx);
        List<CheckoutProduct> checkoutProducts = new ArrayList<CheckoutProduct>();

        for (PurchaseOrderItem item : purchase.getPurchaseEntries()) {

            CheckoutProduct checkoutProduct = new CheckoutProduct();
            if (item.getVariantName().equals("[base]")
                    || item.getVariantName().equalsIgnoreCase("[base] - [base]")) {
                checkoutProduct.setProductName(item.getProductName());
            } else if (item.getVariantName().equals("[base-keep]")) {
                checkoutProduct.setProductName(item.getProductName() + " - Base");
            } else {
                checkoutProduct.setProductName(item.getProductName() + " - " + item.getVariantName());
            }
            checkoutProduct.setQuantity(item.getCount());
            checkoutProduct.setCurrency(purchase.getCurrency().getSymbol());
            // The row price is the entry's item price as stored; add-on prices are not added to it
            // here.
            double totalProductPrice = item.getItemPrice();
            String addons = "";
            for (PurchaseOrderItemAddon addon : item.getAddOns()) {
                // Add-ons whose type name is "None" are skipped. A sub-type of "[x1]" gives "name
                // - type", and any other sub-type is added in parentheses.
                if (!addon.getAddOnTypeName().equals("None")) {
                    if (addon.getAddOnSubTypeName().equals("[x1]")) {
                        addons += addon.getAddOnName() + " - " + addon.getAddOnTypeName() + "\n";
                    } else {
                        addons += String.format("%s - %s (%s)", addon.getAddOnName(), addon.getAddOnTypeName(), addon.getAddOnSubTypeName()) + "\n";
                    }
                }
            }
            // Each add-on line ends with a newline, so trim removes the trailing one, and an entry
            // with no add-ons gets an empty string.
            checkoutProduct.setAddOns(addons.trim());
            checkoutProduct.setPrice(totalProductPrice);
            checkoutProducts.add(checkoutProduct);
        }

        return checkoutProducts;
    }

    /**
     * Joins names with a delimiter that starts empty and becomes ", " after the first name, so
     * ["Latte", "Muffin"] gives "Latte, Muffin" and an empty list gives "".
     */
    private String getPurchaseProductNames(List<PurchaseOrderItem> purchaseEntries) {
        List<String> products = new ArrayList<String>();

        for (PurchaseOrderItem purchaseOrderItem : purchaseEntries) {
            products.add(purchaseOrderItem.getProductName());
        }

        StringBuilder builder = new StringBuilder();
        String delimiter = "";
        for (String product : products) {
            builder.append(delimiter);
            builder.append(product);
            delimiter = ", ";
        }

        return builder.toString();
    }

    /**
     * Reparses a stored date-time string into the UI format. On a ParseException it logs and
     * returns the input unchanged; only that exception is caught.
     */
    private String formatPurchaseDate(String purchaseDate) {

        // New formatter instances are created per call because SimpleDateFormat holds mutable
        // state and must not be shared across uses; both use the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);
        SimpleDateFormat newFormat = new SimpleDateFormat(Property.PO_UI_DATE_TIME_FORMAT);

        String finalString = purchaseDate;

        try {
            Date date = simpleDateFormat.parse(purchaseDate);
            finalString = newFormat.format(date);
        } catch (ParseException e) {
            android.util.Log.d(TAG, "Error Occurred while converting date");
        }

        return finalString;
    }

    /**
     * Splits a stored purchase date into day ("dd", two digits such as "05"), short month name
     * ("MMM", in the default locale, which getView upper-cases) and four-digit year.
     */
    private Map<String, String> getFormattedDate(String purchaseDate) {
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat(Property.PO_DATE_TIME_FORMAT);

        Map<String, String> map = new HashMap<>();

        try {
            Date date = simpleDateFormat.parse(purchaseDate);
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            map.put("day", dayFormat.format(date));
            map.put("month", monthFormat.format(date));
            map.put("year", yearFormat.format(date));
        } catch (ParseException e) {
            android.util.Log.d(TAG, "Error Occurred while converting date");
        }

        return map;
    }


    /**
     * Builds "<collection> - <payment>" from string resources. Any collection method other than
     * DELIVER gets the pickup label. CASH_ON_COLLECT gets the cash-on-delivery or cash-on-pickup
     * label only with DELIVER or PICK_UP, and every other combination gets the pay-now label.
     */
    private String getOrderType(View coreView, CollectionMethod collectionMethod, PaymentMethod paymentMethod) {

        String orderCollectionMethod = "";
        String orderPaymentMethod = "";

        if (collectionMethod.equals(CollectionMethod.DELIVER)) {
            orderCollectionMethod = coreView.getResources().getString(R.string.my_purchases_screen_order_type_delivery);
        } else {
            orderCollectionMethod = coreView.getResources().getString(R.string.my_purchases_screen_order_type_pickup);
        }

        if (paymentMethod.equals(PaymentMethod.CASH_ON_COLLECT) && collectionMethod.equals(CollectionMethod.DELIVER)) {
            orderPaymentMethod = coreView.getResources().getString(R.string.my_purchases_screen_payment_type_cash_on_delivery);
        } else if (paymentMethod.equals(PaymentMethod.CASH_ON_COLLECT) && collectionMethod.equals(CollectionMethod.PICK_UP)) {
            orderPaymentMethod = coreView.getResources().getString(R.string.my_purchases_screen_payment_type_cash_on_pickup);
        } else {
            orderPaymentMethod = coreView.getResources().getString(R.string.my_purchases_screen_payment_type_pay_now);
        }

        return orderCollectionMethod + " - " + orderPaymentMethod;
    }

    private boolean isValidDeliveryTime(String deliveryTime) {
        // A null time is rejected before equals is called, and an empty string counts as no time.
        return deliveryTime != null && !deliveryTime.equals("");
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }
}
