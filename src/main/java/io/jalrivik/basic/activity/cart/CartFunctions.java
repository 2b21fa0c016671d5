package io.jalrivik.basic.activity.cart;

public class CartFunctions {

    /**
     * Callbacks that let the cart screen react while one of its dialogs is showing.
     */
    public interface CartComponentsListener {

        /** Called once any dialog in cart is opened **/
        void onCartQuoteDialogOpened();

        /** Called once any dialog in cart is closed **/
        void onCartQuoteDialogClosed();
    }
}
