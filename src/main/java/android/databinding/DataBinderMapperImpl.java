/*
 * Turns an Android layout resource id plus an inflated root view into the matching data-binding
 * object, and answers the reverse lookups the binding framework asks for. getDataBinder branches
 * first on the layout id, then on the exact string stored as the root view's tag, so a layout with
 * several resource variants (landscape, smallest-width) yields a different binding class per
 * variant. getLayoutId goes the other way, from such a tag string back to the layout id, through a
 * static map built once inside a nested holder class. convertBrIdToString maps a small integer to
 * a name through a one-entry array. The mapper keeps no instance state; the shared data is static
 * and filled when each holder class is first initialized.
 */
package android.databinding;

import android.view.View;

import io.jalrivik.basic.R;
import io.jalrivik.basic.databinding.ActivityKioskLandingPageBindingImpl;
import io.jalrivik.basic.databinding.ActivityKioskLandingPageBindingLandImpl;
import io.jalrivik.basic.databinding.ActivityProductDetailV2Binding;
import io.jalrivik.basic.databinding.ActivityProductDetailV3BindingImpl;
import io.jalrivik.basic.databinding.ActivityProductDetailV3BindingLandImpl;
import io.jalrivik.basic.databinding.Add2CartMandatoryAddonListItemBinding;
import io.jalrivik.basic.databinding.Add2CartMandatoryMessageDialogBinding;
import io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBindingImpl;
import io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBindingSw1080dpImpl;
import io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBindingSw600dpImpl;
import io.jalrivik.basic.databinding.AddonTypeWarningTextLayoutBindingSw720dpImpl;
import io.jalrivik.basic.databinding.CartItemOutOfStockDialogBinding;
import io.jalrivik.basic.databinding.CartItemsOutOfStockDialogBinding;
import io.jalrivik.basic.databinding.CartListV2BindingImpl;
import io.jalrivik.basic.databinding.CartListV2BindingLandImpl;
import io.jalrivik.basic.databinding.CheckoutCollectionMethodDialogBinding;
import io.jalrivik.basic.databinding.CheckoutConsumerContactFormDialogBinding;
import io.jalrivik.basic.databinding.CheckoutCustomerDeliveryInfoDialogBinding;
import io.jalrivik.basic.databinding.CheckoutCustomerInstructionsDialogBinding;
import io.jalrivik.basic.databinding.CheckoutCustomerRecieptDialogBinding;
import io.jalrivik.basic.databinding.CheckoutCustomerScheduleOrderDialogBinding;
import io.jalrivik.basic.databinding.CheckoutCustomerScheduleOrderDialogV2Binding;
import io.jalrivik.basic.databinding.CheckoutFragmentOrderSummaryTabBinding;
import io.jalrivik.basic.databinding.CheckoutFragmentTableOrderSummaryTabBinding;
import io.jalrivik.basic.databinding.CheckoutSestraScreensDialogFragmentBinding;
import io.jalrivik.basic.databinding.CheckoutSuccessDialogFragmentBindingImpl;
import io.jalrivik.basic.databinding.CheckoutSuccessDialogFragmentBindingSw600dpLandImpl;
import io.jalrivik.basic.databinding.CustomerDynamicFieldsDialogBinding;
import io.jalrivik.basic.databinding.EditTextDialogBinding;
import io.jalrivik.basic.databinding.FragmentAddonSummaryViewBindingImpl;
import io.jalrivik.basic.databinding.FragmentAddonSummaryViewBindingLandImpl;
import io.jalrivik.basic.databinding.FragmentMessageInfoBinding;
import io.jalrivik.basic.databinding.FragmentPaymentSignatureBinding;
import io.jalrivik.basic.databinding.FragmentQrCodeActivationBinding;
import io.jalrivik.basic.databinding.FragmentSetupKioskLauncherModeBinding;
import io.jalrivik.basic.databinding.FragmentSetupUpPinLockBinding;
import io.jalrivik.basic.databinding.FragmentSignInActivationBinding;
import io.jalrivik.basic.databinding.IncludeDeviceActivationViewBinding;
import io.jalrivik.basic.databinding.IncludeDeviceSuccessConsecutiveBinding;
import io.jalrivik.basic.databinding.IncludeDeviceSuccessInitialBinding;
import io.jalrivik.basic.databinding.IncludeSignInBusinessSelectionViewBinding;
import io.jalrivik.basic.databinding.IncludeSignInViewBinding;
import io.jalrivik.basic.databinding.KioskConsumerNameDialogBinding;
import io.jalrivik.basic.databinding.KioskDeviceActivationDialogBinding;
import io.jalrivik.basic.databinding.KioskStarterActivityBinding;
import io.jalrivik.basic.databinding.KioskTimoutDialogDialogBindingImpl;
import io.jalrivik.basic.databinding.KioskTimoutDialogDialogBindingLandImpl;
import io.jalrivik.basic.databinding.ProductOutOfStockListItemBinding;
import io.jalrivik.basic.databinding.ProgressDialogBinding;
import io.jalrivik.basic.databinding.SearchMethodSelectionDialogFragmentBinding;
import io.jalrivik.basic.databinding.SestraTemplateConfirmDialogBinding;
import io.jalrivik.basic.databinding.TableKioskCheckoutSuccessDialogFragmentBinding;
import io.jalrivik.basic.databinding.TemplateConfirmDialogBinding;
import io.jalrivik.basic.databinding.TemplateHideableConfirmDialogBinding;
import io.jalrivik.basic.databinding.TerminalPaymentProgressDialogBinding;
import io.jalrivik.basic.databinding.V2AddonDialogFragmentBindingImpl;
import io.jalrivik.basic.databinding.V2AddonDialogFragmentBindingLandImpl;
import io.jalrivik.basic.databinding.V2AddonTypeDialogFragmentBindingImpl;
import io.jalrivik.basic.databinding.V2AddonTypeDialogFragmentBindingLandImpl;
import io.jalrivik.basic.databinding.V2CartQuoteCheckDialogFragmentBindingImpl;
import io.jalrivik.basic.databinding.V2CartQuoteCheckDialogFragmentBindingLandImpl;
import io.jalrivik.basic.databinding.V2CartQuotePromoDialogBinding;
import io.jalrivik.basic.databinding.V2CartQuoteTipDialogBinding;
import io.jalrivik.basic.databinding.V2CartTableQuoteCheckDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2ContinueCheckoutAdd2CartDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2PaymentSelectionDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2ProductQuantityDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2StampCardCampaignDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2StampCardProductMultiSelectDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2StampCardProductSelectDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2StartShoppingDialogFragmentBinding;
import io.jalrivik.basic.databinding.V2StartShoppingDialogTableFragmentBinding;
import io.jalrivik.basic.databinding.V2TableOrderPlaceSucessDialogFragmentBinding;

import java.util.HashMap;

/**
 * The instance carries no fields, so any number of instances behave alike and every answer depends
 * only on the arguments and the static tables further down.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to set up here, because both lookup tables live in static holder classes that load on
   * first use rather than when the mapper is created.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Expects layoutId to be one of the R.layout constants listed below and view to carry the tag
   * written for that layout. Each successful call constructs a new binding object rather than
   * returning a cached one. Apart from success there are three outcomes: a null tag throws
   * RuntimeException, a tag naming none of the layout's variants throws IllegalArgumentException,
   * and an unlisted layout id returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Switching on R.layout values compiles only because they are compile-time int constants with
    // distinct values; if two layouts shared a value, or the fields were not final, the build
    // would fail here rather than misroute at run time.
    switch(layoutId) {
      case  R.layout.activity_kiosk_landing_page: {
        // getTag returns Object, so the tag need not be a String; the tests below call equals on
        // the literal, which just yields false for any other type, e.g. an Integer tag passes
        // through to the IllegalArgumentException.
        final Object tag = view.getTag();
        // A missing tag gets a plain RuntimeException, apart from the IllegalArgumentException
        // used for a wrong tag, so a handler that catches only IllegalArgumentException will not
        // see this case.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Comparison is exact and case-sensitive: "layout/activity_kiosk_landing_page_0" selects
        // the default-folder class, while the same text with a capital L or a trailing space
        // matches nothing and ends in the exception below.
        if ("layout/activity_kiosk_landing_page_0".equals(tag)) {
          return new ActivityKioskLandingPageBindingImpl(bindingComponent, view);
        }
        // The "layout-land/" prefix picks the landscape class; the choice rests only on the tag
        // string the view carries, since nothing here reads the device orientation or
        // configuration.
        if ("layout-land/activity_kiosk_landing_page_0".equals(tag)) {
          return new ActivityKioskLandingPageBindingLandImpl(bindingComponent, view);
        }
        // Reached when a tag exists but names no variant of this layout, e.g.
        // "layout/cart_list_v2_0" passed together with the landing-page id; the message appends
        // the tag's toString so the mismatch shows up in the stack trace.
        throw new IllegalArgumentException("The tag for activity_kiosk_landing_page is invalid. Received: " + tag);
      }
      // Only one variant exists for this layout, so a single tag string is accepted; a
      // "layout-land/activity_product_detail_v2_0" tag would throw, because no landscape class is
      // built for it.
      case  R.layout.activity_product_detail_v2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_product_detail_v2_0".equals(tag)) {
          return new ActivityProductDetailV2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_detail_v2 is invalid. Received: " + tag);
      }
      // Same two-variant shape as the landing page. Since a string can equal at most one literal,
      // the order of the two tests never changes which class is returned.
      case  R.layout.activity_product_detail_v3: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_product_detail_v3_0".equals(tag)) {
          return new ActivityProductDetailV3BindingImpl(bindingComponent, view);
        }
        if ("layout-land/activity_product_detail_v3_0".equals(tag)) {
          return new ActivityProductDetailV3BindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_detail_v3 is invalid. Received: " + tag);
      }
      // The binding for a list item layout is built like the others; a caller binding many rows
      // makes one call per row view and receives a separate binding object each time.
      case  R.layout.add_2_cart_mandatory_addon_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/add_2_cart_mandatory_addon_list_item_0".equals(tag)) {
          return new Add2CartMandatoryAddonListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for add_2_cart_mandatory_addon_list_item is invalid. Received: " + tag);
      }
      case  R.layout.add_2_cart_mandatory_message_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/add_2_cart_mandatory_message_dialog_0".equals(tag)) {
          return new Add2CartMandatoryMessageDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for add_2_cart_mandatory_message_dialog is invalid. Received: " + tag);
      }
      // Four variants are told apart here. Trace: a tag
      // "layout-sw720dp/addon_type_warning_text_layout_0" fails the first two tests, equals the
      // third and returns the Sw720dp class; "layout-sw900dp/addon_type_warning_text_layout_0"
      // passes none and throws, because only the listed widths have classes.
      case  R.layout.addon_type_warning_text_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/addon_type_warning_text_layout_0".equals(tag)) {
          return new AddonTypeWarningTextLayoutBindingImpl(bindingComponent, view);
        }
        // Each smallest-width literal must keep its exact qualifier text; views carrying a tag for
        // a width folder not listed here would throw below, and getLayoutId would return 0 for
        // that tag unless InnerLayoutIdLookup also held it.
        if ("layout-sw600dp/addon_type_warning_text_layout_0".equals(tag)) {
          return new AddonTypeWarningTextLayoutBindingSw600dpImpl(bindingComponent, view);
        }
        if ("layout-sw720dp/addon_type_warning_text_layout_0".equals(tag)) {
          return new AddonTypeWarningTextLayoutBindingSw720dpImpl(bindingComponent, view);
        }
        if ("layout-sw1080dp/addon_type_warning_text_layout_0".equals(tag)) {
          return new AddonTypeWarningTextLayoutBindingSw1080dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for addon_type_warning_text_layout is invalid. Received: " + tag);
      }
      // This layout and the next differ by one letter in the name yet have separate ids and tags,
      // so a tag from one passed with the other's id throws instead of binding across.
      case  R.layout.cart_item_out_of_stock_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cart_item_out_of_stock_dialog_0".equals(tag)) {
          return new CartItemOutOfStockDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_item_out_of_stock_dialog is invalid. Received: " + tag);
      }
      case  R.layout.cart_items_out_of_stock_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cart_items_out_of_stock_dialog_0".equals(tag)) {
          return new CartItemsOutOfStockDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_items_out_of_stock_dialog is invalid. Received: " + tag);
      }
      // A view tagged "layout-land/cart_list_v2_0" fails the first test and gets
      // CartListV2BindingLandImpl; the default tag gets CartListV2BindingImpl.
      case  R.layout.cart_list_v2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/cart_list_v2_0".equals(tag)) {
          return new CartListV2BindingImpl(bindingComponent, view);
        }
        if ("layout-land/cart_list_v2_0".equals(tag)) {
          return new CartListV2BindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cart_list_v2 is invalid. Received: " + tag);
      }
      // A view whose tag was replaced through View.setTag after inflation no longer equals this
      // literal and throws, so the inflated tag has to stay in place until the binding is created.
      case  R.layout.checkout_collection_method_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_collection_method_dialog_0".equals(tag)) {
          return new CheckoutCollectionMethodDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_collection_method_dialog is invalid. Received: " + tag);
      }
      // bindingComponent is handed to the constructor unchanged; this mapper does not inspect it,
      // so whatever the caller supplies, including null, reaches the binding as given.
      case  R.layout.checkout_consumer_contact_form_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_consumer_contact_form_dialog_0".equals(tag)) {
          return new CheckoutConsumerContactFormDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_consumer_contact_form_dialog is invalid. Received: " + tag);
      }
      // Passing a view from a different layout under this id reports that view's tag, e.g.
      // "layout/progress_dialog_0" here yields "The tag for checkout_customer_delivery_info_dialog
      // is invalid. Received: layout/progress_dialog_0".
      case  R.layout.checkout_customer_delivery_info_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_customer_delivery_info_dialog_0".equals(tag)) {
          return new CheckoutCustomerDeliveryInfoDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_customer_delivery_info_dialog is invalid. Received: " + tag);
      }
      case  R.layout.checkout_customer_instructions_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_customer_instructions_dialog_0".equals(tag)) {
          return new CheckoutCustomerInstructionsDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_customer_instructions_dialog is invalid. Received: " + tag);
      }
      case  R.layout.checkout_customer_reciept_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_customer_reciept_dialog_0".equals(tag)) {
          return new CheckoutCustomerRecieptDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_customer_reciept_dialog is invalid. Received: " + tag);
      }
      // Single accepted tag; the v2 layout in the next case is a separate resource with its own
      // id, not a variant folder of this one.
      case  R.layout.checkout_customer_schedule_order_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_customer_schedule_order_dialog_0".equals(tag)) {
          return new CheckoutCustomerScheduleOrderDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_customer_schedule_order_dialog is invalid. Received: " + tag);
      }
      // The "_v2" belongs to the layout name itself, so its tag
      // "layout/checkout_customer_schedule_order_dialog_v2_0" is reached only through this case
      // and never matches the case above.
      case  R.layout.checkout_customer_schedule_order_dialog_v2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_customer_schedule_order_dialog_v2_0".equals(tag)) {
          return new CheckoutCustomerScheduleOrderDialogV2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_customer_schedule_order_dialog_v2 is invalid. Received: " + tag);
      }
      case  R.layout.checkout_fragment_order_summary_tab: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_fragment_order_summary_tab_0".equals(tag)) {
          return new CheckoutFragmentOrderSummaryTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_fragment_order_summary_tab is invalid. Received: " + tag);
      }
      // The table order-summary layout is distinct from the plain one above: different id,
      // different tag, different binding class, so neither tag is accepted by the other case.
      case  R.layout.checkout_fragment_table_order_summary_tab: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_fragment_table_order_summary_tab_0".equals(tag)) {
          return new CheckoutFragmentTableOrderSummaryTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_fragment_table_order_summary_tab is invalid. Received: " + tag);
      }
      case  R.layout.checkout_sestra_screens_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/checkout_sestra_screens_dialog_fragment_0".equals(tag)) {
          return new CheckoutSestraScreensDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_sestra_screens_dialog_fragment is invalid. Received: " + tag);
      }
      // Here the more specific "layout-sw600dp-land/" tag is tested before the default one; with
      // exact matching the order is immaterial, and a tag
      // "layout-land/checkout_success_dialog_fragment_0" (landscape without the width qualifier)
      // matches neither and throws.
      case  R.layout.checkout_success_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-sw600dp-land/checkout_success_dialog_fragment_0".equals(tag)) {
          return new CheckoutSuccessDialogFragmentBindingSw600dpLandImpl(bindingComponent, view);
        }
        if ("layout/checkout_success_dialog_fragment_0".equals(tag)) {
          return new CheckoutSuccessDialogFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkout_success_dialog_fragment is invalid. Received: " + tag);
      }
      // Like every single-variant case, only the default-folder tag ending in "_0" is accepted;
      // "layout/customer_dynamic_fields_dialog_1" or any other suffix throws.
      case  R.layout.customer_dynamic_fields_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/customer_dynamic_fields_dialog_0".equals(tag)) {
          return new CustomerDynamicFieldsDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for customer_dynamic_fields_dialog is invalid. Received: " + tag);
      }
      case  R.layout.edit_text_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/edit_text_dialog_0".equals(tag)) {
          return new EditTextDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for edit_text_dialog is invalid. Received: " + tag);
      }
      // Two variants: the default tag gives FragmentAddonSummaryViewBindingImpl and the
      // "layout-land/" tag gives FragmentAddonSummaryViewBindingLandImpl; no other qualifier is
      // recognised.
      case  R.layout.fragment_addon_summary_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_addon_summary_view_0".equals(tag)) {
          return new FragmentAddonSummaryViewBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_addon_summary_view_0".equals(tag)) {
          return new FragmentAddonSummaryViewBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addon_summary_view is invalid. Received: " + tag);
      }
      case  R.layout.fragment_message_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_message_info_0".equals(tag)) {
          return new FragmentMessageInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_info is invalid. Received: " + tag);
      }
      case  R.layout.fragment_payment_signature: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_payment_signature_0".equals(tag)) {
          return new FragmentPaymentSignatureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_signature is invalid. Received: " + tag);
      }
      // The mapper makes no distinction between activity, fragment, dialog or item layouts; the id
      // and the tag string are the only inputs that steer the choice.
      case  R.layout.fragment_qr_code_activation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_qr_code_activation_0".equals(tag)) {
          return new FragmentQrCodeActivationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_code_activation is invalid. Received: " + tag);
      }
      case  R.layout.fragment_setup_kiosk_launcher_mode: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_setup_kiosk_launcher_mode_0".equals(tag)) {
          return new FragmentSetupKioskLauncherModeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_kiosk_launcher_mode is invalid. Received: " + tag);
      }
      case  R.layout.fragment_setup_up_pin_lock: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_setup_up_pin_lock_0".equals(tag)) {
          return new FragmentSetupUpPinLockBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_up_pin_lock is invalid. Received: " + tag);
      }
      case  R.layout.fragment_sign_in_activation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_sign_in_activation_0".equals(tag)) {
          return new FragmentSignInActivationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in_activation is invalid. Received: " + tag);
      }
      // Included layouts are resolved like top-level ones: the view passed in must be the root of
      // the included layout carrying that layout's own tag, since the tag of an enclosing screen
      // would not match and would throw.
      case  R.layout.include_device_activation_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/include_device_activation_view_0".equals(tag)) {
          return new IncludeDeviceActivationViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_device_activation_view is invalid. Received: " + tag);
      }
      // The consecutive and initial success layouts below are separate ids, each accepting only
      // its own tag, so swapping the views between the two ids throws.
      case  R.layout.include_device_success_consecutive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/include_device_success_consecutive_0".equals(tag)) {
          return new IncludeDeviceSuccessConsecutiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_device_success_consecutive is invalid. Received: " + tag);
      }
      case  R.layout.include_device_success_initial: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/include_device_success_initial_0".equals(tag)) {
          return new IncludeDeviceSuccessInitialBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_device_success_initial is invalid. Received: " + tag);
      }
      // Business-selection and plain sign-in views are separate layouts; a tag
      // "layout/include_sign_in_view_0" under this case is rejected with this layout's name in the
      // message.
      case  R.layout.include_sign_in_business_selection_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/include_sign_in_business_selection_view_0".equals(tag)) {
          return new IncludeSignInBusinessSelectionViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_sign_in_business_selection_view is invalid. Received: " + tag);
      }
      case  R.layout.include_sign_in_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/include_sign_in_view_0".equals(tag)) {
          return new IncludeSignInViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_sign_in_view is invalid. Received: " + tag);
      }
      case  R.layout.kiosk_consumer_name_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/kiosk_consumer_name_dialog_0".equals(tag)) {
          return new KioskConsumerNameDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kiosk_consumer_name_dialog is invalid. Received: " + tag);
      }
      case  R.layout.kiosk_device_activation_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/kiosk_device_activation_dialog_0".equals(tag)) {
          return new KioskDeviceActivationDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kiosk_device_activation_dialog is invalid. Received: " + tag);
      }
      case  R.layout.kiosk_starter_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/kiosk_starter_activity_0".equals(tag)) {
          return new KioskStarterActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kiosk_starter_activity is invalid. Received: " + tag);
      }
      // Timeout dialog has default and landscape variants;
      // "layout-land/kiosk_timout_dialog_dialog_0" skips the first test and yields
      // KioskTimoutDialogDialogBindingLandImpl.
      case  R.layout.kiosk_timout_dialog_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/kiosk_timout_dialog_dialog_0".equals(tag)) {
          return new KioskTimoutDialogDialogBindingImpl(bindingComponent, view);
        }
        if ("layout-land/kiosk_timout_dialog_dialog_0".equals(tag)) {
          return new KioskTimoutDialogDialogBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for kiosk_timout_dialog_dialog is invalid. Received: " + tag);
      }
      case  R.layout.product_out_of_stock_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/product_out_of_stock_list_item_0".equals(tag)) {
          return new ProductOutOfStockListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_out_of_stock_list_item is invalid. Received: " + tag);
      }
      case  R.layout.progress_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/progress_dialog_0".equals(tag)) {
          return new ProgressDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
      }
      case  R.layout.search_method_selection_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/search_method_selection_dialog_fragment_0".equals(tag)) {
          return new SearchMethodSelectionDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_method_selection_dialog_fragment is invalid. Received: " + tag);
      }
      // This confirm dialog and the two template ones further down are three separate layouts,
      // each mapped to its own binding class; a similar structure does not let one class serve
      // another's tag.
      case  R.layout.sestra_template_confirm_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/sestra_template_confirm_dialog_0".equals(tag)) {
          return new SestraTemplateConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sestra_template_confirm_dialog is invalid. Received: " + tag);
      }
      case  R.layout.table_kiosk_checkout_success_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/table_kiosk_checkout_success_dialog_fragment_0".equals(tag)) {
          return new TableKioskCheckoutSuccessDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for table_kiosk_checkout_success_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.template_confirm_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/template_confirm_dialog_0".equals(tag)) {
          return new TemplateConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for template_confirm_dialog is invalid. Received: " + tag);
      }
      case  R.layout.template_hideable_confirm_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/template_hideable_confirm_dialog_0".equals(tag)) {
          return new TemplateHideableConfirmDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for template_hideable_confirm_dialog is invalid. Received: " + tag);
      }
      case  R.layout.terminal_payment_progress_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/terminal_payment_progress_dialog_0".equals(tag)) {
          return new TerminalPaymentProgressDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for terminal_payment_progress_dialog is invalid. Received: " + tag);
      }
      // Landscape is tested first here, the reverse of most two-variant cases; the result is the
      // same either way, e.g. "layout/v2_addon_dialog_fragment_0" fails the land test and returns
      // V2AddonDialogFragmentBindingImpl.
      case  R.layout.v2_addon_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-land/v2_addon_dialog_fragment_0".equals(tag)) {
          return new V2AddonDialogFragmentBindingLandImpl(bindingComponent, view);
        }
        if ("layout/v2_addon_dialog_fragment_0".equals(tag)) {
          return new V2AddonDialogFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_addon_dialog_fragment is invalid. Received: " + tag);
      }
      // The addon-type dialog checks the default tag first, then landscape; any other tag, such as
      // a smallest-width one, throws.
      case  R.layout.v2_addon_type_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_addon_type_dialog_fragment_0".equals(tag)) {
          return new V2AddonTypeDialogFragmentBindingImpl(bindingComponent, view);
        }
        if ("layout-land/v2_addon_type_dialog_fragment_0".equals(tag)) {
          return new V2AddonTypeDialogFragmentBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_addon_type_dialog_fragment is invalid. Received: " + tag);
      }
      // Quote-check dialog with two variants; the table quote-check layout further down is a
      // separate id with a single variant and is never reached from this case.
      case  R.layout.v2_cart_quote_check_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_cart_quote_check_dialog_fragment_0".equals(tag)) {
          return new V2CartQuoteCheckDialogFragmentBindingImpl(bindingComponent, view);
        }
        if ("layout-land/v2_cart_quote_check_dialog_fragment_0".equals(tag)) {
          return new V2CartQuoteCheckDialogFragmentBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_cart_quote_check_dialog_fragment is invalid. Received: " + tag);
      }
      // Promo and tip dialogs each accept exactly one tag; a tag from the quote-check dialog
      // passed with either id throws naming the promo or tip layout.
      case  R.layout.v2_cart_quote_promo_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_cart_quote_promo_dialog_0".equals(tag)) {
          return new V2CartQuotePromoDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_cart_quote_promo_dialog is invalid. Received: " + tag);
      }
      case  R.layout.v2_cart_quote_tip_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_cart_quote_tip_dialog_0".equals(tag)) {
          return new V2CartQuoteTipDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_cart_quote_tip_dialog is invalid. Received: " + tag);
      }
      case  R.layout.v2_cart_table_quote_check_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_cart_table_quote_check_dialog_fragment_0".equals(tag)) {
          return new V2CartTableQuoteCheckDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_cart_table_quote_check_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_continue_checkout_add_2_cart_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_continue_checkout_add_2_cart_dialog_fragment_0".equals(tag)) {
          return new V2ContinueCheckoutAdd2CartDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_continue_checkout_add_2_cart_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_payment_selection_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_payment_selection_dialog_fragment_0".equals(tag)) {
          return new V2PaymentSelectionDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_payment_selection_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_product_quantity_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_product_quantity_dialog_fragment_0".equals(tag)) {
          return new V2ProductQuantityDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_product_quantity_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_stamp_card_campaign_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_stamp_card_campaign_dialog_fragment_0".equals(tag)) {
          return new V2StampCardCampaignDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_stamp_card_campaign_dialog_fragment is invalid. Received: " + tag);
      }
      // Multi-select and single-select stamp-card layouts are separate ids; each constructs only
      // its own binding class and rejects the other's tag.
      case  R.layout.v2_stamp_card_product_multi_select_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_stamp_card_product_multi_select_dialog_fragment_0".equals(tag)) {
          return new V2StampCardProductMultiSelectDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_stamp_card_product_multi_select_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_stamp_card_product_select_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_stamp_card_product_select_dialog_fragment_0".equals(tag)) {
          return new V2StampCardProductSelectDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_stamp_card_product_select_dialog_fragment is invalid. Received: " + tag);
      }
      // The table start-shopping layout in the next case is a separate resource, so a view from it
      // must be passed with its own id to bind.
      case  R.layout.v2_start_shopping_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_start_shopping_dialog_fragment_0".equals(tag)) {
          return new V2StartShoppingDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_start_shopping_dialog_fragment is invalid. Received: " + tag);
      }
      case  R.layout.v2_start_shopping_dialog_table_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_start_shopping_dialog_table_fragment_0".equals(tag)) {
          return new V2StartShoppingDialogTableFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_start_shopping_dialog_table_fragment is invalid. Received: " + tag);
      }
      // The tag literal has to match the layout file name character for character; renaming the
      // layout changes both the R field and the expected tag, so this case and its map entry would
      // both need the new name.
      case  R.layout.v2_table_order_place_sucess_dialog_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/v2_table_order_place_sucess_dialog_fragment_0".equals(tag)) {
          return new V2TableOrderPlaceSucessDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for v2_table_order_place_sucess_dialog_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case above, since every case either returns or throws;
    // callers get null instead of an exception and must check for it before using the result.
    return null;
  }

  /**
   * Multi-root overload: ignores the array and the id and returns null for every input, so nothing
   * in this mapper is bound from a group of root views through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched; HashMap.get would accept a null key, but
    // since none is stored the answer would be the same.
    if (tag == null) {
      return 0;
    }
    // Looks up the exact tag string, e.g. "layout-land/cart_list_v2_0" gives
    // R.layout.cart_list_v2, the same id as "layout/cart_list_v2_0", because all variants of a
    // layout share one id; an unknown key gives null, turned into 0 on the next line, and 0 is
    // never a valid Android resource id, so it serves as the not-found value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The bounds check keeps the array access from throwing: with one entry, localId 0 returns
   * "_all" and any other value, such as -1 or 1, returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * The id-to-name array sits in a nested class so it is built only when convertBrIdToString first
   * reads it, following the JVM rule that a class is initialized on first use of its static field.
   */
  private static class InnerBrLookup {
    /**
     * The array index is the id accepted by convertBrIdToString; a second entry here would make 1
     * a valid id as well.
     */
    static String[] sKeys = {"_all"};

    /**
     * Private constructor: the class is only a container for the static array, and the shown code
     * never creates an instance.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Holder for the tag-to-id map; the static block runs once, the first time getLayoutId touches
   * sKeys, and JVM class initialization completes before any thread can read the field, so
   * concurrent first calls all see the full map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 85 for 73 entries: HashMap rounds it up to a 128-slot table, whose default
     * 0.75 load factor allows 96 entries before resizing, so filling it never triggers a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(85);

    static  {
      // Keys are the tag strings getDataBinder compares against and values are the layout ids of
      // the cases that accept them; several keys can share one id, e.g. the four
      // addon_type_warning_text_layout variants. This list and the switch must stay in step, or
      // getLayoutId and getDataBinder disagree about which tags are valid.
      sKeys.put("layout/activity_kiosk_landing_page_0", Integer.valueOf(R.layout.activity_kiosk_landing_page));
      sKeys.put("layout-land/activity_kiosk_landing_page_0", Integer.valueOf(R.layout.activity_kiosk_landing_page));
      sKeys.put("layout/activity_product_detail_v2_0", Integer.valueOf(R.layout.activity_product_detail_v2));
      sKeys.put("layout/activity_product_detail_v3_0", Integer.valueOf(R.layout.activity_product_detail_v3));
      sKeys.put("layout-land/activity_product_detail_v3_0", Integer.valueOf(R.layout.activity_product_detail_v3));
      sKeys.put("layout/add_2_cart_mandatory_addon_list_item_0", Integer.valueOf(R.layout.add_2_cart_mandatory_addon_list_item));
      sKeys.put("layout/add_2_cart_mandatory_message_dialog_0", Integer.valueOf(R.layout.add_2_cart_mandatory_message_dialog));
      sKeys.put("layout/addon_type_warning_text_layout_0", Integer.valueOf(R.layout.addon_type_warning_text_layout));
      // The three smallest-width keys sit next to the default one; a tag not spelled exactly like
      // one of these four returns 0 from getLayoutId.
      sKeys.put("layout-sw600dp/addon_type_warning_text_layout_0", Integer.valueOf(R.layout.addon_type_warning_text_layout));
      sKeys.put("layout-sw720dp/addon_type_warning_text_layout_0", Integer.valueOf(R.layout.addon_type_warning_text_layout));
      sKeys.put("layout-sw1080dp/addon_type_warning_text_layout_0", Integer.valueOf(R.layout.addon_type_warning_text_layout));
      sKeys.put("layout/cart_item_out_of_stock_dialog_0", Integer.valueOf(R.layout.cart_item_out_of_stock_dialog));
      sKeys.put("layout/cart_items_out_of_stock_dialog_0", Integer.valueOf(R.layout.cart_items_out_of_stock_dialog));
      sKeys.put("layout/cart_list_v2_0", Integer.valueOf(R.layout.cart_list_v2));
      sKeys.put("layout-land/cart_list_v2_0", Integer.valueOf(R.layout.cart_list_v2));
      sKeys.put("layout/checkout_collection_method_dialog_0", Integer.valueOf(R.layout.checkout_collection_method_dialog));
      sKeys.put("layout/checkout_consumer_contact_form_dialog_0", Integer.valueOf(R.layout.checkout_consumer_contact_form_dialog));
      sKeys.put("layout/checkout_customer_delivery_info_dialog_0", Integer.valueOf(R.layout.checkout_customer_delivery_info_dialog));
      sKeys.put("layout/checkout_customer_instructions_dialog_0", Integer.valueOf(R.layout.checkout_customer_instructions_dialog));
      sKeys.put("layout/checkout_customer_reciept_dialog_0", Integer.valueOf(R.layout.checkout_customer_reciept_dialog));
      sKeys.put("layout/checkout_customer_schedule_order_dialog_0", Integer.valueOf(R.layout.checkout_customer_schedule_order_dialog));
      sKeys.put("layout/checkout_customer_schedule_order_dialog_v2_0", Integer.valueOf(R.layout.checkout_customer_schedule_order_dialog_v2));
      sKeys.put("layout/checkout_fragment_order_summary_tab_0", Integer.valueOf(R.layout.checkout_fragment_order_summary_tab));
      sKeys.put("layout/checkout_fragment_table_order_summary_tab_0", Integer.valueOf(R.layout.checkout_fragment_table_order_summary_tab));
      sKeys.put("layout/checkout_sestra_screens_dialog_fragment_0", Integer.valueOf(R.layout.checkout_sestra_screens_dialog_fragment));
      // The sw600dp-land entry is put before the default one, matching the test order in
      // getDataBinder; insertion order has no effect on HashMap lookups.
      sKeys.put("layout-sw600dp-land/checkout_success_dialog_fragment_0", Integer.valueOf(R.layout.checkout_success_dialog_fragment));
      sKeys.put("layout/checkout_success_dialog_fragment_0", Integer.valueOf(R.layout.checkout_success_dialog_fragment));
      sKeys.put("layout/customer_dynamic_fields_dialog_0", Integer.valueOf(R.layout.customer_dynamic_fields_dialog));
      sKeys.put("layout/edit_text_dialog_0", Integer.valueOf(R.layout.edit_text_dialog));
      sKeys.put("layout/fragment_addon_summary_view_0", Integer.valueOf(R.layout.fragment_addon_summary_view));
      sKeys.put("layout-land/fragment_addon_summary_view_0", Integer.valueOf(R.layout.fragment_addon_summary_view));
      sKeys.put("layout/fragment_message_info_0", Integer.valueOf(R.layout.fragment_message_info));
      sKeys.put("layout/fragment_payment_signature_0", Integer.valueOf(R.layout.fragment_payment_signature));
      sKeys.put("layout/fragment_qr_code_activation_0", Integer.valueOf(R.layout.fragment_qr_code_activation));
      sKeys.put("layout/fragment_setup_kiosk_launcher_mode_0", Integer.valueOf(R.layout.fragment_setup_kiosk_launcher_mode));
      sKeys.put("layout/fragment_setup_up_pin_lock_0", Integer.valueOf(R.layout.fragment_setup_up_pin_lock));
      sKeys.put("layout/fragment_sign_in_activation_0", Integer.valueOf(R.layout.fragment_sign_in_activation));
      sKeys.put("layout/include_device_activation_view_0", Integer.valueOf(R.layout.include_device_activation_view));
      sKeys.put("layout/include_device_success_consecutive_0", Integer.valueOf(R.layout.include_device_success_consecutive));
      sKeys.put("layout/include_device_success_initial_0", Integer.valueOf(R.layout.include_device_success_initial));
      sKeys.put("layout/include_sign_in_business_selection_view_0", Integer.valueOf(R.layout.include_sign_in_business_selection_view));
      sKeys.put("layout/include_sign_in_view_0", Integer.valueOf(R.layout.include_sign_in_view));
      sKeys.put("layout/kiosk_consumer_name_dialog_0", Integer.valueOf(R.layout.kiosk_consumer_name_dialog));
      sKeys.put("layout/kiosk_device_activation_dialog_0", Integer.valueOf(R.layout.kiosk_device_activation_dialog));
      sKeys.put("layout/kiosk_starter_activity_0", Integer.valueOf(R.layout.kiosk_starter_activity));
      sKeys.put("layout/kiosk_timout_dialog_dialog_0", Integer.valueOf(R.layout.kiosk_timout_dialog_dialog));
      sKeys.put("layout-land/kiosk_timout_dialog_dialog_0", Integer.valueOf(R.layout.kiosk_timout_dialog_dialog));
      sKeys.put("layout/product_out_of_stock_list_item_0", Integer.valueOf(R.layout.product_out_of_stock_list_item));
      sKeys.put("layout/progress_dialog_0", Integer.valueOf(R.layout.progress_dialog));
      sKeys.put("layout/search_method_selection_dialog_fragment_0", Integer.valueOf(R.layout.search_method_selection_dialog_fragment));
      sKeys.put("layout/sestra_template_confirm_dialog_0", Integer.valueOf(R.layout.sestra_template_confirm_dialog));
      sKeys.put("layout/table_kiosk_checkout_success_dialog_fragment_0", Integer.valueOf(R.layout.table_kiosk_checkout_success_dialog_fragment));
      sKeys.put("layout/template_confirm_dialog_0", Integer.valueOf(R.layout.template_confirm_dialog));
      sKeys.put("layout/template_hideable_confirm_dialog_0", Integer.valueOf(R.layout.template_hideable_confirm_dialog));
      sKeys.put("layout/terminal_payment_progress_dialog_0", Integer.valueOf(R.layout.terminal_payment_progress_dialog));
      // Landscape key precedes the default here too; both map to the same id, so getLayoutId
      // cannot tell variants apart, only getDataBinder does through its branches.
      sKeys.put("layout-land/v2_addon_dialog_fragment_0", Integer.valueOf(R.layout.v2_addon_dialog_fragment));
      sKeys.put("layout/v2_addon_dialog_fragment_0", Integer.valueOf(R.layout.v2_addon_dialog_fragment));
      sKeys.put("layout/v2_addon_type_dialog_fragment_0", Integer.valueOf(R.layout.v2_addon_type_dialog_fragment));
      sKeys.put("layout-land/v2_addon_type_dialog_fragment_0", Integer.valueOf(R.layout.v2_addon_type_dialog_fragment));
      sKeys.put("layout/v2_cart_quote_check_dialog_fragment_0", Integer.valueOf(R.layout.v2_cart_quote_check_dialog_fragment));
      sKeys.put("layout-land/v2_cart_quote_check_dialog_fragment_0", Integer.valueOf(R.layout.v2_cart_quote_check_dialog_fragment));
      sKeys.put("layout/v2_cart_quote_promo_dialog_0", Integer.valueOf(R.layout.v2_cart_quote_promo_dialog));
      sKeys.put("layout/v2_cart_quote_tip_dialog_0", Integer.valueOf(R.layout.v2_cart_quote_tip_dialog));
      sKeys.put("layout/v2_cart_table_quote_check_dialog_fragment_0", Integer.valueOf(R.layout.v2_cart_table_quote_check_dialog_fragment));
      sKeys.put("layout/v2_continue_checkout_add_2_cart_dialog_fragment_0", Integer.valueOf(R.layout.v2_continue_checkout_add_2_cart_dialog_fragment));
      sKeys.put("layout/v2_payment_selection_dialog_fragment_0", Integer.valueOf(R.layout.v2_payment_selection_dialog_fragment));
      sKeys.put("layout/v2_product_quantity_dialog_fragment_0", Integer.valueOf(R.layout.v2_product_quantity_dialog_fragment));
      sKeys.put("layout/v2_stamp_card_campaign_dialog_fragment_0", Integer.valueOf(R.layout.v2_stamp_card_campaign_dialog_fragment));
      sKeys.put("layout/v2_stamp_card_product_multi_select_dialog_fragment_0", Integer.valueOf(R.layout.v2_stamp_card_product_multi_select_dialog_fragment));
      sKeys.put("layout/v2_stamp_card_product_select_dialog_fragment_0", Integer.valueOf(R.layout.v2_stamp_card_product_select_dialog_fragment));
      sKeys.put("layout/v2_start_shopping_dialog_fragment_0", Integer.valueOf(R.layout.v2_start_shopping_dialog_fragment));
      sKeys.put("layout/v2_start_shopping_dialog_table_fragment_0", Integer.valueOf(R.layout.v2_start_shopping_dialog_table_fragment));
      // Last entry: 73 keys in all for 61 distinct layout ids, the 12 extra keys being the
      // landscape and smallest-width variants that share an id with their default.
      sKeys.put("layout/v2_table_order_place_sucess_dialog_fragment_0", Integer.valueOf(R.layout.v2_table_order_place_sucess_dialog_fragment));
    }
  }
}
