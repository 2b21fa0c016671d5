/*
 * Sits between a window and its original callback, so that input reaching that window also reaches
 * the activity's onUserInteraction before the original callback handles it. Key and touch events
 * are reported once per press, on their down action, while trackball and generic motion events are
 * reported on every event. Every other call is only forwarded. Each method hands back the wrapped
 * callback's result, so which events count as consumed stays as before, and no state is kept
 * beyond the two final references.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Wraps a dialog window's callback. Every call goes to the wrapped callback unchanged, and key,
 * touch and other input events are also reported to the activity's onUserInteraction. Touches on a
 * dialog then reset the kiosk inactivity timer just like touches on the activity itself.
 */
public class UserInteractionAwareCallback implements Window.Callback {

    /**
     * Receives every call; it must not be null, since each method calls it without a check.
     */
    private final Window.Callback originalCallback;
    /**
     * May be null, in which case events still reach the original callback but nothing is reported.
     */
    private final Activity activity;

    public UserInteractionAwareCallback(Window.Callback originalCallback, Activity activity) {
        this.originalCallback = originalCallback;
        this.activity = activity;
    }

    private void notifyUserInteraction() {
        // A fragment's dialog may outlive its activity, and then there is no timer to reset.
        if (activity != null) {
            activity.onUserInteraction();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key press and its release count as one interaction. A held key's auto-repeats also
        // arrive as ACTION_DOWN, so each repeat is reported again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyUserInteraction();
        }
        // Reporting comes before delegation, so the timer is reset even when the dialog consumes
        // the key.
        return originalCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcut events are not reported, only forwarded.
        return originalCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared, not getActionMasked, so only the first finger's down matches. A
        // second finger's pointer-down carries its pointer index in the upper bits and never
        // equals ACTION_DOWN, and moves and lifts are skipped too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notifyUserInteraction();
        }
        return originalCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Every trackball event is reported, moves included, not just presses.
        notifyUserInteraction();
        return originalCallback.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Hover and scroll events from a mouse arrive here, and each one is reported.
        notifyUserInteraction();
        return originalCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return originalCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // From here on nothing is reported: menus, focus, attachment, action modes and the other
        // window events only reach the original callback.
        return originalCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return originalCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return originalCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return originalCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return originalCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        originalCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        originalCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        originalCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        originalCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        originalCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        originalCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return originalCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return originalCallback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return originalCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return originalCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        originalCallback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        originalCallback.onActionModeFinished(mode);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        originalCallback.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        originalCallback.onPointerCaptureChanged(hasCapture);
    }
}
