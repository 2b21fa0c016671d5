package io.jalrivik.basic.util.helper;

import android.view.View;

/**
 * Guards buttons against a quick second tap that would open the same dialog twice.
 */
public class ButtonActionHandleHelper {

    private static final long DOUBLE_TAP_GUARD_MILLIS = 1000;

    /**
     * Disables the view and enables it again one second later.
     */
    public void handleDoubleTapButton(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DOUBLE_TAP_GUARD_MILLIS);
    }
}
