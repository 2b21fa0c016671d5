/*
 * Renders a checkout response into one tall bitmap for a receipt printer. getReceiptBitMapV2
 * builds a list of text layouts from top to bottom: store header, items, totals, collection
 * details, extra fields, card payment lines and comments. It sums their heights to size the
 * bitmap, draws them in order, and then adds an optional signature, a QR code of the transaction
 * id and a footer. The nested Receipt helpers compose the text as monospace lines padded or cut to
 * 40 characters, so the columns line up. The paper setters only take effect if they are called
 * before rendering.
 */
package io.jalrivik.basic.util.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.util.Common;
import io.jalrivik.basic.util.StringUtils;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.widget.QrGenerator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class OrderReceipt {

    /**
     * Layout widths in pixels for each paper size; these become the StaticLayout width and so the
     * bitmap width. Three-inch is used whenever the override flag is off.
     */
    public static final int PAPER_SIZE_TWO_INCH = 384;
    public static final int PAPER_SIZE_THREE_INCH = 576;
    public static final int PAPER_SIZE_FOUR_INCH = 832;
    private static final String TAG = "OrderReceipt";
    /**
     * Parses the server's purchase date: a date, a literal T, a time and a numeric zone offset. If
     * the string does not match, the raw string is printed instead.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Display form for purchase and requested times: a 12-hour clock with AM/PM, then the short
     * month and day, with no year.
     */
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("hh:mm a, MMM d");
    /**
     * Parses requested delivery and pickup times, which arrive as a date followed by a 12-hour
     * time with AM/PM.
     */
    private static final DateFormat dateAMPMFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a");
    /**
     * Kiosk config name whose value AT_CHECKOUT turns on the order type and collection section.
     */
    private static final String ENABLE_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";
    private static final String COMMA_SEPARATOR_DELIVERY_AREA_NAME = ", ";
    /**
     * When non-null and holding lines before the signature, this adds the card payment section.
     */
    TerminalPaymentResponse.PaymentReceipt paymentReceipt;
    /**
     * Font size in pixels for ordinary lines; the store name uses 40 and the token number uses 50.
     */
    int textSize = 24;
    /**
     * While false, paperWidth is ignored and the three-inch width is used.
     */
    public boolean isPaperSizeOverridden = false;
    public PaperWidth paperWidth = PaperWidth.THREE_INCH;
    /**
     * Source of all order data; getReceiptBitMapV2 dereferences it and many of its parts without
     * null checks.
     */
    @Nullable
    private CheckoutResponse checkoutResponse;

    /**
     * Store settings that drive the header, the SKU column, the time display modes and whether the
     * collection section appears.
     */
    private BusinessInfo businessInfo;

    private Context context;
    /**
     * Optional captured signature. When non-null it is drawn fitted to 400x400 above a caption,
     * and the bitmap grows by its height plus 55.
     */
    private android.graphics.Bitmap signatureBitmap;

    /**
     * Resolves the store from the cart's current store.
     */
    public OrderReceipt(@NonNull CheckoutResponse checkoutResponse, Context context, @Nullable android.graphics.Bitmap signatureBitmap, TerminalPaymentResponse.PaymentReceipt paymentReceipt) {
        this.checkoutResponse = checkoutResponse;
        this.businessInfo = BusinessHelper.convertBusinessInfoResponseToBusinessInfo(BusinessHelper.getCartBusinessStoreComplete(context));
        this.context = context;
        this.paymentReceipt = paymentReceipt;
        this.signatureBitmap = signatureBitmap;
    }

    /**
     * Same as the other constructor, except the store is looked up by the given store id rather
     * than taken from the cart's current store.
     */
    public OrderReceipt(@NonNull CheckoutResponse checkoutResponse, Context context, @Nullable android.graphics.Bitmap signatureBitmap, TerminalPaymentResponse.PaymentReceipt paymentReceipt, String businessStoreId) {
        this.checkoutResponse = checkoutResponse;
        this.businessInfo = BusinessHelper.convertBusinessInfoResponseToBusinessInfo(BusinessHelper.getCartBusinessFromId(context, businessStoreId));
        this.context = context;
        this.paymentReceipt = paymentReceipt;
        this.signatureBitmap = signatureBitmap;
    }

    public void setIsPaperSizeOverridden(boolean kioskIsUsePaperSizeOverride) {
        this.isPaperSizeOverridden = kioskIsUsePaperSizeOverride;
    }

    /**
     * Read by getReceiptBitMapV2 only when the override flag is true.
     */
    public void setPaperWidth(PaperWidth kioskPaperWidth) {
        this.paperWidth = kioskPaperWidth;
    }

    /**
     * Each section becomes a StaticLayout added to staticLayouts in print order, and that order is
     * the vertical order on paper, so a new section must be inserted where it should appear.
     * Heights are summed before the bitmap is created, so anything drawn outside that list must
     * also be added to the height sum near the end, or it will be cut off.
     */
    public Bitmap getReceiptBitMapV2() {
        int width_pixels;
        if (!isPaperSizeOverridden) {
            width_pixels = PAPER_SIZE_THREE_INCH;
        } else {

            switch (paperWidth) {
                case TWO_INCH:
                    width_pixels = PAPER_SIZE_TWO_INCH;
                    break;
                case THREE_INCH:
                    width_pixels = PAPER_SIZE_THREE_INCH;
                    break;
                case FOUR_INCH:
                    width_pixels = PAPER_SIZE_FOUR_INCH;
                    break;
                default:
                    width_pixels = PAPER_SIZE_THREE_INCH;
            }
        }
        // The QR code of the transaction id is generated at 120 and then enlarged to 300x300
        // without filtering, which keeps module edges sharp instead of blurring them; its
        // 300-pixel height is reserved further down.
        Bitmap qrCodeBitmap = QrGenerator.getQRCode(checkoutResponse.getTransactionId(), 120);
        qrCodeBitmap = Bitmap.createScaledBitmap(qrCodeBitmap, 300, 300, false);

        Bitmap bitmap;


        if (signatureBitmap != null) {
            bitmap = scaleBitmap(signatureBitmap, 400, 400);
        } else {
            // Placeholder used when there is no signature, so the height sum can add
            // bitmap.getHeight() unconditionally. It adds 1 pixel and is never drawn.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
        ArrayList<StaticLayout> staticLayouts = new ArrayList<>();
        Typeface regular = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Typeface bold = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);

//Create static layouts
        String BusinessName = "\n" + businessInfo.getBusinessName();
        String address = businessInfo.getAddress() == null ? "" : businessInfo.getAddress();
        // Receipt.getAddress inserts one line break after the comma-separated piece that pushes
        // the running length past 25 characters.
        String Address = String.format(Receipt.getAddress(address));
        // Adds only the first contact number, followed by a newline; with no numbers, only a blank
        // line is added.
        Address += "\n" + (businessInfo.getContactNumbers() != null && !businessInfo.getContactNumbers().isEmpty() ? businessInfo.getContactNumbers().get(0) + "\n" : "");
        String orderNumber = "Token #" + checkoutResponse.getOrderNumber();
        String purchaseDate;
        // Reformats the purchase date for display; if it cannot be parsed, the raw string is
        // printed.
        try {
            Date date = dateFormat.parse(checkoutResponse.getPurchaseDate());
            purchaseDate = dateTimeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            purchaseDate = checkoutResponse.getPurchaseDate();
        }
        purchaseDate = "\n" + purchaseDate;

        String orderId = "Order Id : " + checkoutResponse.getTransactionId() + "\n";

        // The store name (40, bold), the address and the token (50, bold) are centered; the date
        // and order id are left aligned.
        staticLayouts.add(createStaticLayoutFromText(BusinessName, 40, width_pixels, bold, true, false));
        staticLayouts.add(createStaticLayoutFromText(Address, textSize, width_pixels, regular, true, false));
        staticLayouts.add(createStaticLayoutFromText(orderNumber, 50, width_pixels, bold, true, false));
        staticLayouts.add(createStaticLayoutFromText(purchaseDate, textSize, width_pixels, regular, false, false));
        staticLayouts.add(createStaticLayoutFromText(orderId, textSize, width_pixels, bold, false, false));

        // The helper adds the column header layout to staticLayouts itself and returns only the
        // item rows, so the header lands directly before the rows added on the next line.
        StringBuilder items = getItemsForReceipt(width_pixels, staticLayouts, bold);

        staticLayouts.add(createStaticLayoutFromText(items.toString(), textSize, width_pixels, regular, false, false));

        StringBuilder bill = new StringBuilder();

        // Each bill line puts the label at the left and the symbol-prefixed amount at the right of
        // a 40-character line.
        bill.append(Receipt.printLine("Subtotal", checkoutResponse.getCurrency().getSymbol() + Common.formatPrice(checkoutResponse.getSubTotalAmount())));
        // The tax, tip and service charge lines appear only when their amount is above zero.
        if (checkoutResponse.getTaxInfo().getAmount() > 0) {
            bill.append(Receipt.printLine("Tax", checkoutResponse.getCurrency().getSymbol() + (Common.formatPrice(checkoutResponse.getTaxInfo().getAmount()))));
        }
        if (checkoutResponse.getTipAmount().getAmount() > 0) {
            bill.append(Receipt.printLine("Tip", checkoutResponse.getCurrency().getSymbol() + (Common.formatPrice(checkoutResponse.getTipAmount().getAmount()))));
        }
        if (checkoutResponse.getServiceCharge().getAmount() > 0) {
            bill.append(Receipt.printLine("Service Charge", checkoutResponse.getCurrency().getSymbol() + Common.formatPrice(checkoutResponse.getServiceCharge().getAmount())));
        }

        // When product discounts exist, one line shows the order discount and product discounts
        // combined; for example, 2.00 and 3.00 print as 5.00. Otherwise only the order discount is
        // shown, and only if it is positive.
        if (checkoutResponse.getTotalProductDiscountAmount() > 0) {
            bill.append(Receipt.printLine("Discount", checkoutResponse.getCurrency().getSymbol() + (Common.formatPrice(checkoutResponse.getDiscount().getAmount() + checkoutResponse.getTotalProductDiscountAmount()))));
        } else if (checkoutResponse.getDiscount().getAmount() > 0) {
            bill.append(Receipt.printLine("Discount", checkoutResponse.getCurrency().getSymbol() + (Common.formatPrice(checkoutResponse.getDiscount().getAmount()))));
        }


        if (checkoutResponse.getPromo() != null && checkoutResponse.getPromo().getAmount() > 0) {
            bill.append(Receipt.printLine("Promo Discount", checkoutResponse.getCurrency().getSymbol() + Common.formatPrice(checkoutResponse.getPromo().getAmount())));
        }

        // The delivery charge amount is a string that is parsed as a double. It is printed only
        // for delivery orders with a positive charge.
        if (checkoutResponse.getCollectionMethod().equals(CollectionMethod.DELIVER.name()) && Double.parseDouble(checkoutResponse.getDeliveryCharge().getAmount()) > 0) {
            bill.append(Receipt.printLine("Delivery Charge", checkoutResponse.getCurrency().getSymbol() + Common.formatPrice(checkoutResponse.getDeliveryCharge().getAmount())));
        }
        // The grand total is always printed, followed by a blank 40-space line.
        bill.append(Receipt.printLine("Grand Total", checkoutResponse.getCurrency().getSymbol() + (Common.formatPrice(checkoutResponse.getTotalAmount()))));
        bill.append(Receipt.printEmptyLine());
        staticLayouts.add(createStaticLayoutFromText(bill.toString(), textSize, width_pixels, bold, false, false));


        // Order type, times and location appear only when a kiosk config enables collection method
        // selection at checkout.
        if (collectionMethodSelectionEnabled(businessInfo)) {
            String printOrderType = Receipt.print("Order Type : ", getHumanizedCollectionMethod(checkoutResponse.getCollectionMethod()));
            staticLayouts.add(createStaticLayoutFromText(printOrderType + "", textSize, width_pixels, regular, false, false));

            // Any method other than delivery takes the pickup branch below.
            if (checkoutResponse.getCollectionMethod().equals(CollectionMethod.DELIVER.toString())) {
                String printDate;
                DeliveryLocation deliveryLocation = checkoutResponse.getDeliveryInfo().getDeliveryAddress();
                String deliveryAddress = getFullAddress(deliveryLocation.getLine1(), deliveryLocation.getLine2(), deliveryLocation.getCity(), deliveryLocation.getState(), deliveryLocation.getZip());
                // Unless the store shows time ranges, the requested time is parsed and
                // reformatted. In range mode the label and the raw text go on separate layouts.
                if (!BusinessHelper.getDeliveryTimeDisplayMode(businessInfo).equals("TIME_RANGE")) {
                    try {
                        Date date = dateAMPMFormat.parse(checkoutResponse.getDeliveryInfo().getRequestedDeliveryTime());
                        printDate = dateTimeFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        printDate = checkoutResponse.getDeliveryInfo().getRequestedDeliveryTime();
                    }
                    String requestedDeliveryTime = Receipt.print("Expected Delivery On : ", printDate);

                    staticLayouts.add(createStaticLayoutFromText(requestedDeliveryTime + "", textSize, width_pixels, regular, false, false));
                } else {
                    String requestedDeliveryTime = Receipt.print("Expected Delivery On : ");
                    staticLayouts.add(createStaticLayoutFromText(requestedDeliveryTime + "", textSize, width_pixels, regular, false, false));

                    requestedDeliveryTime = Receipt.print(checkoutResponse.getDeliveryInfo().getRequestedDeliveryTime());
                    staticLayouts.add(createStaticLayoutFromText(requestedDeliveryTime + "", textSize, width_pixels, regular, false, false));
                }
                String addressLabel = Receipt.print("Delivery Address :");
                staticLayouts.add(createStaticLayoutFromText(addressLabel + "", textSize, width_pixels, regular, false, false));

                // Full address; the line2 segment is included only when present.
                addressLabel = Receipt.printLine(deliveryAddress);
                staticLayouts.add(createStaticLayoutFromText(addressLabel + "", textSize, width_pixels, regular, false, false));

            } else {
                // Same time handling as the delivery branch, but keyed on the pickup display mode
                // and the requested collection time.
                String printDate;
                if (!BusinessHelper.getPickUpTimeDisplayMode(businessInfo).equals("TIME_RANGE")) {
                    try {
                        Date date = dateAMPMFormat.parse(checkoutResponse.getCollectionInfo().getRequestedCollectionTime());
                        printDate = dateTimeFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        printDate = checkoutResponse.getCollectionInfo().getRequestedCollectionTime();
                    }
                    String requestedCollectionTime = Receipt.print("Expected Pickup On : ", printDate);
                    staticLayouts.add(createStaticLayoutFromText(requestedCollectionTime + "", textSize, width_pixels, regular, false, false));
                } else {
                    String requestedCollectionTime = Receipt.print("Expected Pickup On : ");
                    staticLayouts.add(createStaticLayoutFromText(requestedCollectionTime + "", textSize, width_pixels, regular, false, false));
                    requestedCollectionTime = Receipt.print(checkoutResponse.getCollectionInfo().getRequestedCollectionTime());
                    staticLayouts.add(createStaticLayoutFromText(requestedCollectionTime + "", textSize, width_pixels, regular, false, false));
                }

                String pickUpLocation = Receipt.print("Pickup Location :");
                staticLayouts.add(createStaticLayoutFromText(pickUpLocation + "", textSize, width_pixels, regular, false, false));
                // The pickup location name comes from the user's preferred store, looked up from
                // the cache, not from businessInfo.
                pickUpLocation = Receipt.printLine(BusinessHelper.getConvertedName(BusinessHelper.getBusinessStoreResponseById(BusinessCacheHelper.getUserPreferredBusinessStore(context), context).getBusinessName()));
                staticLayouts.add(createStaticLayoutFromText(pickUpLocation + "", textSize, width_pixels, regular, false, false));
            }

        }

        // Each dynamic field map is read by its "key" and "value" entries. The key is printed bold
        // and the value regular, and an empty value prints as N/A.
        if (!checkoutResponse.getDynamicFields().isEmpty()) {
            staticLayouts.add(createStaticLayoutFromText(Receipt.printLine("Additional Info") + "", textSize, width_pixels, bold, false, false));
            for (Map<String, String> map : checkoutResponse.getDynamicFields()) {
                String key = Receipt.print(map.get("key") + " : ");
                staticLayouts.add(createStaticLayoutFromText(key + "", textSize, width_pixels, bold, false, false));
                String value = Receipt.print(emptyValueValidation(map.get("value")));
                staticLayouts.add(createStaticLayoutFromText(value + "", textSize, width_pixels, regular, false, false));
            }
        }

        // The payment section needs at least one line before the signature; getLinesAfterSignature
        // is read without a null check.
        if (paymentReceipt != null && paymentReceipt.getLinesBeforeSignature().length > 0) {
            String paymentDetailsTitle = Receipt.printEmptyLine() + "Payment Details \n";
            staticLayouts.add(createStaticLayoutFromText(paymentDetailsTitle, textSize, width_pixels, bold, true, false));

            String[] linesBeforeSignature = paymentReceipt.getLinesBeforeSignature();
            String[] linesAfterSignature = paymentReceipt.getLinesAfterSignature();
            String[] linesBeforeSignatureFiltered = new String[paymentReceipt.getLinesBeforeSignature().length];
            String[] linesAfterSignatureFiltered = new String[paymentReceipt.getLinesAfterSignature().length];

            int i;
            StringBuilder lines0 = new StringBuilder();
            for (i = 0; i < linesBeforeSignature.length; i++) {
                String line1String = linesBeforeSignature[i];
                // A leading dot is removed from each payment line, so ".TOTAL" prints as "TOTAL".
                if (linesBeforeSignature[i].startsWith(".")) {
                    line1String = linesBeforeSignature[i].substring(1);
                }
                linesBeforeSignatureFiltered[i] = line1String;
                lines0.append(Receipt.printLine(line1String));
            }
            staticLayouts.add(createStaticLayoutFromText(lines0.toString(), textSize, width_pixels, regular, false, false));

            for (i = 0; i < linesAfterSignature.length; i++) {
                String line2String = linesAfterSignature[i];
                if (linesAfterSignature[i].startsWith(".")) {
                    line2String = linesAfterSignature[i].substring(1);
                }
                linesAfterSignatureFiltered[i] = line2String;
            }

            lines0 = new StringBuilder();
            lines0.append("\n");
            // A line containing "Cardholder Signature" is rewritten to read NO SIGNATURE REQUIRED,
            // and the line just before it is dropped; the last line is always kept. Example: ["A",
            // "____", "Cardholder Signature", "B"] prints A, NO SIGNATURE REQUIRED and B.
            for (i = 0; i < linesAfterSignatureFiltered.length; i++) {
                if (linesAfterSignatureFiltered[i].contains("Cardholder Signature")) {
                    lines0.append(Receipt.printLine(linesAfterSignatureFiltered[i].replace("Cardholder Signature", "NO SIGNATURE REQUIRED")));
                } else if (i < linesAfterSignatureFiltered.length - 1) {
                    if (!linesAfterSignatureFiltered[i + 1].contains("Cardholder Signature")) {
                        lines0.append(Receipt.printLine(linesAfterSignatureFiltered[i]));
                    }
                } else {
                    lines0.append(Receipt.printLine(linesAfterSignatureFiltered[i]));
                }
            }


            staticLayouts.add(createStaticLayoutFromText(lines0.toString(), textSize, width_pixels, regular, false, false));

            String disclaimer = "All Transactions are final , No Refund \n";
            staticLayouts.add(createStaticLayoutFromText(disclaimer, textSize, width_pixels, bold, true, false));
        }

        StringBuilder printComments = new StringBuilder();
        // Customer comments are split into 40-character pieces, one per line. The thank-you line
        // is always added, and the whole block is centered.
        if (checkoutResponse.getAdditionalComments() != null && !checkoutResponse.getAdditionalComments().equalsIgnoreCase("")) {
            String commentTitle = "Customer Comments:\n";
            printComments.append(commentTitle);
            List<String> comments = Receipt.printComments(checkoutResponse.getAdditionalComments());
            for (String comment : comments) {
                printComments.append(comment + "\n");
            }
        }
        String thankYouNote = Receipt.printEmptyLine() + "We thank you for your business!!! \n";
        printComments.append(thankYouNote);
        staticLayouts.add(createStaticLayoutFromText(printComments.toString(), textSize, width_pixels, regular, true, false));

        // Height of all sections so far; the footer, QR code, signature and gaps are added next.
        int imageHeight = 0;
        for (StaticLayout staticLayout : staticLayouts) {
            imageHeight += staticLayout.getHeight();
        }

        StaticLayout appName = createStaticLayoutFromText("Powered by Example Vendor \nhttp://www.vendor.example\n" + Receipt.printEmptyLine(), textSize, width_pixels, regular, true, false);
        // Example with a 400x200 signature: the total is layouts + footer + 300 (QR) + 200 + 10 +
        // 55. Without a signature, the 1-pixel placeholder adds 1 and the 55 is not added.
        imageHeight = imageHeight + appName.getHeight() + qrCodeBitmap.getHeight() + bitmap.getHeight() + 10 + (signatureBitmap != null ? 55 : 0);

        // The width comes from the first layout, which is width_pixels. RGB_565 has no alpha, so
        // the background is filled white.
        android.graphics.Bitmap result_image = android.graphics.Bitmap.createBitmap(staticLayouts.get(0).getWidth(), imageHeight, android.graphics.Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result_image);
        canvas.drawColor(Color.WHITE);

        canvas.translate(0, 0);
        // Each layout draws at the canvas origin, and then the origin moves down by its height,
        // stacking the sections.
        for (StaticLayout staticLayout : staticLayouts) {
            staticLayout.draw(canvas);
            canvas.translate(0, staticLayout.getHeight());
        }

        Paint imagePaint = new Paint();
        imagePaint.setColor(Color.BLACK);

        // The signature is centered horizontally. After the caption, the canvas shifts by a fixed
        // 55 pixels, matching the 55 reserved in the height.
        if (signatureBitmap != null) {
            canvas.drawBitmap(bitmap, canvas.getWidth() / 2 - bitmap.getWidth() / 2, 0, imagePaint);
            canvas.translate(0, bitmap.getHeight());
            StaticLayout customerSignatureTitle = createStaticLayoutFromText("-----------------------------\nCustomer Signature\n" + Receipt.printEmptyLine(), textSize, width_pixels, regular, true, false);
            customerSignatureTitle.draw(canvas);
            canvas.translate(0, 55);
        }

        // The QR code is centered, followed by a 10-pixel gap before the footer.
        canvas.drawBitmap(qrCodeBitmap, canvas.getWidth() / 2 - qrCodeBitmap.getWidth() / 2, 0, imagePaint);
        canvas.translate(0, qrCodeBitmap.getHeight() + 10);
        appName.draw(canvas);


        return result_image;
    }


    @NonNull
    private StringBuilder getItemsForReceipt(int width_pixels, ArrayList<StaticLayout> staticLayouts, Typeface bold) {
        // A non-empty display SKU header setting selects the three-column item layout; otherwise
        // two columns are used.
        if (!BusinessHelper.getDisplaySKUHeader(businessInfo).equalsIgnoreCase(""))
            return getItemsForReceiptWithDisplaySKU(width_pixels, staticLayouts, bold, BusinessHelper.getDisplaySKUHeader(businessInfo));
        else
            return getItemsForReceiptNoSkuColumn(width_pixels, staticLayouts, bold);
    }

    @NonNull
    private StringBuilder getItemsForReceiptNoSkuColumn(int width_pixels, ArrayList<StaticLayout> staticLayouts, Typeface bold) {
        // The header puts "Item" at the left and "Qty / Price" at the right of the 40-character
        // line.
        String itemsHeader = Receipt.printLine("Item", "Qty / Price");
        staticLayouts.add(createStaticLayoutFromText(itemsHeader + "", textSize, width_pixels, bold, false, false));

        StringBuilder items = new StringBuilder();
        for (PurchaseOrderItem item : checkoutResponse.getPurchaseEntries()) {
            // Each row has the product name at the left and the count, "@ " and the formatted unit
            // price at the right.
            items.append(Receipt.printLine(item.getProductName(), item.getCount() + "@ " + Common.formatPrice(item.getItemPrice())));
            // The variant line is skipped for the base markers "[base]" and "[base] - [base]".
            if (!item.getVariantName().equals("[base]") && !item.getVariantName().equals("[base] - [base]"))
                items.append(Receipt.printLine("   " + item.getVariantName()));
            // Only add-ons whose subtype is "[x1]" are printed, indented three spaces; a blank
            // line ends each item.
            for (PurchaseOrderItemAddon addOn : item.getAddOns())
                if (addOn.getAddOnSubTypeName().equals("[x1]"))
                    items.append(Receipt.printLine("   " + addOn.getAddOnName() + "-" + addOn.getAddOnTypeName()));
            items.append("\n");
        }
        return items;
    }

    /**
     * Rows hold the item name, the variant display id and the qty/price text in the 22/8/10
     * columns of printCol3Line.
     */
    private StringBuilder getItemsForReceiptWithDisplaySKU(int width_pixels, ArrayList<StaticLayout> staticLayouts, Typeface bold, String displaySkuHeader) {
        // trimDisplaySku cuts the header to 8 characters, and printCol3 then cuts any value of 8
        // or more to 7, so "ABCDEFGHIJ" heads the column as "ABCDEFG".
        String itemsHeader = Receipt.printCol3Line("Item", trimDisplaySku(displaySkuHeader), "Qty/Price");
        staticLayouts.add(createStaticLayoutFromText(itemsHeader + "", textSize, width_pixels, bold, false, false));

        StringBuilder items = new StringBuilder();
        String itemString;
        for (PurchaseOrderItem item : checkoutResponse.getPurchaseEntries()) {
            itemString = Receipt.printCol3Line(item.getProductName(), item.getVariantDisplayId(), String.valueOf(item.getCount()) + "@ " + Common.formatPrice(item.getItemPrice()));
            items.append(itemString);
            if (!item.getVariantName().equals("[base]") && !item.getVariantName().equals("[base] - [base]")) {
                itemString = Receipt.printLine("  " + item.getVariantName());
                items.append(itemString);
            }
            for (PurchaseOrderItemAddon addOn : item.getAddOns()) {
                if (addOn.getAddOnSubTypeName().equals("[x1]")) {

                    String bracketSku;
                    // COLUMN puts the add-on SKU in the middle column. BRACKET appends "(sku)"
                    // when the SKU is non-empty and wraps the text with printLineMultiIndent. Any
                    // other non-empty mode prints nothing for the add-on, and an empty mode prints
                    // it without a SKU.
                    String layoutMode = BusinessHelper.getDisplaySKUAddonLayoutMode(businessInfo);
                    if (!layoutMode.equalsIgnoreCase("")) {
                        switch (layoutMode) {
                            case "COLUMN":
                                itemString = Receipt.printCol3Line("  " + addOn.getAddOnName() + "-" + addOn.getAddOnTypeName(), addOn.getAddOnSubTypeDisplaySku(), "");
                                items.append(itemString);
                                break;
                            case "BRACKET":
                                bracketSku = addOn.getAddOnSubTypeDisplaySku().isEmpty() ? "" : String.format("(%s)", addOn.getAddOnSubTypeDisplaySku());
                                itemString = Receipt.printLineMultiIndent(addOn.getAddOnName() + "-" + addOn.getAddOnTypeName() + bracketSku);
                                items.append(itemString);
                                break;
                        }
                    } else {
                        itemString = Receipt.printLineMultiIndent(addOn.getAddOnName() + "-" + addOn.getAddOnTypeName());
                        items.append(itemString);
                    }
                }
            }
            items.append("\n");
        }
        return items;
    }

    /**
     * Keeps at most the first 8 characters.
     */
    private String trimDisplaySku(String displaySku) {
        if (displaySku.length() > 8)
            return displaySku.substring(0, 8);
        else
            return displaySku;
    }

    /**
     * N/A replaces an empty value so the field line is not blank.
     */
    private String emptyValueValidation(String val) {
        if (StringUtils.isEmpty(val))
            return "N/A";
        else
            return val;
    }

    /**
     * Maps DELIVER and PICK_UP to printed labels; any other value gives an empty string.
     */
    private String getHumanizedCollectionMethod(@NonNull String collectionMethod) {
        if (collectionMethod.equals(CheckoutRequest.CollectionMethod.DELIVER.toString())) {
            return "Delivery";
        } else if (collectionMethod.equals(CheckoutRequest.CollectionMethod.PICK_UP.toString())) {
            return "Pickup";
        } else {
            return "";
        }
    }

    /**
     * Joins the parts with ", ", leaving out line2 when it is null or empty.
     */
    private String getFullAddress(String line1, String line2, String city, String state, String zip) {
        String address;
        if (line2 != null && !(line2.equals(""))) {
            address = line1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + line2
                    + COMMA_SEPARATOR_DELIVERY_AREA_NAME + city
                    + COMMA_SEPARATOR_DELIVERY_AREA_NAME + state
                    + COMMA_SEPARATOR_DELIVERY_AREA_NAME + zip;
        } else {
            address = line1 + COMMA_SEPARATOR_DELIVERY_AREA_NAME + city
                    + COMMA_SEPARATOR_DELIVERY_AREA_NAME + state
                    + COMMA_SEPARATOR_DELIVERY_AREA_NAME + zip;
        }
        return address;
    }

    /**
     * Returns true when any config entry named ENABLE_COLLECTION_METHOD_CONFIG has the value
     * AT_CHECKOUT; a later entry cannot turn it back off. Missing kiosk configurations give false.
     */
    private boolean collectionMethodSelectionEnabled(BusinessInfo businessinfo) {
        boolean enableCollectionMethodSelection = false;
        if (businessinfo.getKioskConfigurations() != null) {
            if (businessinfo.getKioskConfigurations().getConfigs() != null & businessinfo.getKioskConfigurations().getConfigs() != null) {
                for (HashMap<String, String> config : businessinfo.getKioskConfigurations().getConfigs()) {
                    if (config.get("name").equals(ENABLE_COLLECTION_METHOD_CONFIG)) {
                        if (config.get("value").equals("AT_CHECKOUT")) {
                            enableCollectionMethodSelection = true;
                        }
                    }
                }
            }
        }
        return enableCollectionMethodSelection;
    }

    /**
     * Fits the bitmap within the box while keeping its aspect ratio, enlarging small ones too. For
     * example, 200x100 into 400x400: ratio 2 is not below 1, so the height becomes 400/2 = 200 and
     * the result is 400x200. Non-positive limits return the input unchanged.
     */
    private static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            bitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Builds a layout at the given width, or at the measured text width when measureTextWidth is
     * true. It uses 1.0 line spacing, no extra spacing and no font padding, so its height is just
     * the sum of the line heights.
     */
    private StaticLayout createStaticLayoutFromText(String text, int textsize, int width, Typeface typeface, boolean centered, boolean measureTextWidth) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textsize);
        textPaint.setTypeface(typeface);
        textPaint.getTextBounds(text, 0, text.length(), new Rect());
        TextPaint textPaint1 = new TextPaint(textPaint);
        StaticLayout staticLayout = new StaticLayout(text, textPaint1, measureTextWidth ? (int) textPaint1.measureText(text) : width, centered ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        return staticLayout;
    }

    public enum PaperWidth {
        TWO_INCH,
        THREE_INCH,
        FOUR_INCH;
    }

    /**
     * Fixed-width text helpers; every line is built for 40 monospace characters so that columns
     * align at the chosen font size.
     */
    public static class Receipt {
        private final static int RECEIPT_CHAR_WIDTH = 40;

        /**
         * Splits on commas and re-adds a comma after each piece while the running length plus the
         * piece stays under the full length. One newline is added, after the piece that takes the
         * running total past 25. Example: pieces of 10, 12 and 8 characters (32 in all) give
         * running totals of 11 and 24; the last piece brings it to 32, gets no comma, and is
         * followed by the single newline.
         */
        static String getAddress(String address) {
            String[] arr = address.split(",");
            StringBuilder sb = new StringBuilder();
            int addressLength = 0;
            boolean br = false;
            for (String aStr : arr) {
                if (addressLength + aStr.length() < address.length()) {
                    aStr += ",";
                }
                addressLength += aStr.length();
                if (addressLength > 25 && !br) {
                    aStr = aStr + "\n";
                    br = true;
                }
                sb.append(aStr);
            }
            return sb.toString();
        }

        /**
         * Produces 40 spaces followed by a newline.
         */
        static String printEmptyLine() {
            return printLine("", "");
        }

        static String printLine(String startingStr, String endingStr) {
            return print(startingStr, endingStr) + "\n";
        }

        static String printCol3Line(String startingStr, String midStr, String endingStr) {
            return printCol3(startingStr, midStr, endingStr) + "\n";
        }

        /**
         * The columns are 22, 8 and 10 characters wide (40 in total), and the third is right
         * aligned. Start text of 22 or more characters is cut to 21, and the rest goes on a
         * following line after "-", so "Chicken Caesar Salad Large" gives "Chicken Caesar Salad "
         * and then "-Large". Middle text of 8 or more is cut to 7, and end text over 10 is cut to
         * 10.
         */
        private static String printCol3(String startingStr, String midStr, String endingStr) {
            StringBuilder sb = new StringBuilder();

            String heading = null;
            String cleanedStartingStr = null;
            String cleanedMidStr = null;
            String cleanedEndingStr = null;

            if (startingStr.length() >= 22) {
                cleanedStartingStr = startingStr.substring(0, 21);
                heading = startingStr.substring(21);
                startingStr = cleanedStartingStr;
            }

            if (midStr.length() >= 8) {
                cleanedMidStr = midStr.substring(0, 7);
                midStr = cleanedMidStr;
            }

            if (endingStr.length() > 10) {
                cleanedEndingStr = endingStr.substring(0, 10);
                endingStr = cleanedEndingStr;
            }

            sb.append(startingStr);
            int difference = 22 - startingStr.length();
            for (int i = 0; i < difference; i++) {
                sb.append(' ');
            }

            sb.append(midStr);
            difference = 8 - midStr.length();
            for (int i = 0; i < difference; i++) {
                sb.append(' ');
            }

            difference = 10 - endingStr.length();
            for (int i = 0; i < difference; i++) {
                sb.append(' ');
            }
            sb.append(endingStr);

            if (heading != null && heading.length() > 0) {
                sb.append("\n");
                sb.append("-");
                sb.append(heading);
            }
            return sb.toString();
        }


        /**
         * Pads between the two texts to make 40 characters, with at least one space when there is
         * ending text, and cuts the start if needed. Example: with a 35-character start and an
         * 8-character end, the space count goes from -3 up to 1, the total of 44 exceeds 40, and
         * the start is cut to 31. With empty ending text, a long start is returned uncut.
         */
        static String print(String startingStr, String endingStr) {
            int messageLength = RECEIPT_CHAR_WIDTH;
            int spaceLength = messageLength - startingStr.length() - endingStr.length();
            if (!TextUtils.isEmpty(endingStr)) {
                if (spaceLength < 1) {
                    spaceLength = 1;
                }
            }
            int limit = startingStr.length() + spaceLength + endingStr.length();
            if (limit > RECEIPT_CHAR_WIDTH) {
                int len = RECEIPT_CHAR_WIDTH - endingStr.length() - spaceLength;
                startingStr = startingStr.substring(0, len);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(startingStr);
            for (int i = 0; i < spaceLength; i++) {
                sb.append(' ');
            }
            sb.append(endingStr);
            return sb.toString();
        }

        static String printLine(String string) {
            string += "\n";
            return "" + string;
        }

        /**
         * Wraps the text into 38-character pieces, each prefixed by two spaces so every line is 40
         * wide. i advances 40 and then steps back 2, so pieces start at 0, 38, 76 and so on. Empty
         * text yields an empty string.
         */
        static String printLineMultiIndent(String string) {
            StringBuilder sb = new StringBuilder();
            int end = string.length();
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < end; ) {
                final String indentSpaces = "  ";
                i += RECEIPT_CHAR_WIDTH;
                lines.add(indentSpaces + string.substring(i - RECEIPT_CHAR_WIDTH, Math.min(string.length(), i - 2)));
                i -= indentSpaces.length();
            }
            for (String line : lines)
                sb.append(line + "\n");
            return sb.toString();
        }

        static String print(String string) {
            return "" + string;
        }

        /**
         * Returns 40-character chunks; the last may be shorter, and an empty string gives an empty
         * list.
         */
        static List<String> printComments(String comments) {
            int end = comments.length();
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < end; ) {
                i = i + RECEIPT_CHAR_WIDTH;
                lines.add(comments.substring(i - RECEIPT_CHAR_WIDTH, Math.min(comments.length(), i)));
            }
            return lines;
        }
    }
}
