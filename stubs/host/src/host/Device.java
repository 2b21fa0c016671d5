// Stand-in for the Android device that hosts the app: under Robolectric it plays the system's part
// (sticky connectivity broadcast, starting the activities the app asks for, running AsyncTasks on
// background threads) and lets a user or a test read the screen, click, type and go back.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    private final ThreadPoolExecutor background =
            new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    /** Boots the device: the system's sticky connectivity broadcast, then the launcher activity. */
    public Device boot() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return this;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and the background tasks until both are quiet, following new activities. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 30_000;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean started = followStartedActivities();
            boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty();
            quiet = (busy || started) ? 0 : quiet + 1;
            sleep(busy ? 20 : 60);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("(toast) " + toast);
        }
    }

    private boolean followStartedActivities() {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            any = true;
        }
        while (!stack.isEmpty() && activity().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            any = true;
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("(no activity handles " + intent + ")");
                return;
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("(activity not in this build: " + component.getClassName() + ")");
        }
    }

    /** The visible views of every window, top window last. */
    public List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: texts, buttons and fields in order. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        for (View view : visibleViews()) {
            if (!(view instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) view;
            String value = textView.getText().toString().trim();
            if (view instanceof EditText) {
                CharSequence hint = textView.getHint();
                text.append("[field ").append(idName(view)).append(hint != null ? " \"" + hint + "\"" : "")
                        .append("] ").append(value).append('\n');
            } else if (view instanceof CompoundButton) {
                text.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(value).append('\n');
            } else if (!value.isEmpty()) {
                text.append(view.isClickable() ? "[button] " : "").append(value).append('\n');
            }
        }
        return text.toString();
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The last visible view whose text or id name is the given one. */
    public View find(String textOrId) {
        View match = null;
        for (View view : visibleViews()) {
            boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(textOrId);
            if (text || idName(view).equals(textOrId)) {
                match = view;
            }
        }
        if (match == null) {
            throw new IllegalArgumentException("nothing on the screen is called " + textOrId);
        }
        return match;
    }

    public Device click(String textOrId) {
        View view = find(textOrId);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public Device type(String fieldId, String value) {
        ((EditText) find(fieldId)).setText(value);
        settle();
        return this;
    }

    public Device back() {
        activity().onBackPressed();
        settle();
        return this;
    }

    /** Draws the top window into a PNG (needs Robolectric's native graphics). */
    public void screenshot(String path) throws IOException {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View root = windows.get(windows.size() - 1);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
