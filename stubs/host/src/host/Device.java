// Stand-in for the Android device that hosts the app: under Robolectric it plays the system's part
// (sticky connectivity broadcast, starting the activities and services the app asks for, running
// AsyncTasks on background threads) and lets a user or a test read the screen, click, type and go back.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okhttp.HttpHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** Android's own pool of AsyncTask threads: execute() hands it one task at a time, as on a device. */
    private final ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private ActivityController<? extends Activity> resumed;
    private String lastToast;
    private static boolean androidNetworking;

    /**
     * This machine's port as the device reaches it at another one, as "adb reverse" does for a
     * device on a USB cable: settings that name localhost:port reach the server on toPort. (Kept
     * in a system property: the JVM's one URL handler may come from an earlier sandbox.)
     */
    public static void forward(int port, int toPort) {
        System.setProperty("host.forward." + port, String.valueOf(toPort));
    }

    private static class ForwardingHttpHandler extends HttpHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return super.openConnection(forwarded(url));
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            return super.openConnection(forwarded(url), proxy);
        }

        private static URL forwarded(URL url) throws IOException {
            String port = System.getProperty("host.forward." + url.getPort());
            boolean local = "localhost".equals(url.getHost()) || "127.0.0.1".equals(url.getHost());
            return port == null || !local ? url : new URL(url.getProtocol(), url.getHost(), Integer.parseInt(port), url.getFile());
        }
    }

    /** Boots the device: the system's sticky connectivity broadcast, then the launcher activity. */
    public Device boot() {
        if (!androidNetworking) {
            // http URLs open through Android's own URLConnection, as on a device (the JDK's refuses
            // to stream a body that the app writes without setDoOutput(true)).
            try {
                URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new ForwardingHttpHandler() : null);
            } catch (Error alreadySetInThisJvm) {
                // an earlier Robolectric sandbox of this JVM set it
            }
            androidNetworking = true;
        }
        // frames come at the display's pace, one a frame of the clock, as a device's vsync gives them
        // (else a view that animates endlessly, like the landing page's moving image, never lets
        // the looper go idle, and an animation would move the clock on to its end: a 15 s progress
        // animation would expire a 15 s countdown at once)
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // a device has its own id from its first start on
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    Long.toHexString(new Random().nextLong() | Long.MIN_VALUE));
        }
        // With no home app chosen yet, HOME resolves to the system's chooser, as on a new device.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), chooser);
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
            // one frame of the device's clock per round, so windows lay out and draw
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            draw();
            boolean started = followStartedActivities();
            updateWindows();
            boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty() || httpCallInFlight()
                    || !shadowOf(Looper.getMainLooper()).isIdle() || layoutPending();
            quiet = (busy || started) ? 0 : quiet + 1;
            sleep(busy ? 20 : 60);
        }
        String toast = toast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("(toast) " + toast);
        }
    }

    /** A window that changed waits for its next frame to lay out. */
    private boolean layoutPending() {
        if (activity() != null) {
            for (View window : windows()) {
                if (window.getVisibility() == View.VISIBLE && window.isLayoutRequested()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Retrofit's HTTP client runs each call on a thread of its own pool, which is named after the
     * call while it runs.
     */
    private static boolean httpCallInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("OkHttp ") && !name.equals("OkHttp Dispatcher") && !name.startsWith("OkHttp ConnectionPool")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the time pass on the device's clock (delayed work such as polling falls due) in steps of
     * a second, settling after each, so that what a reply does lands before later timers fire.
     */
    public Device pass(Duration time) {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, Math.min(1000, end - SystemClock.uptimeMillis()))));
            settle();
        } while (SystemClock.uptimeMillis() < end);
        return this;
    }

    /** The end of the app's process: its running services are destroyed. */
    public void shutdown() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** Draws the windows as the device does each frame; scrolling views move on in draw(). */
    private void draw() {
        if (activity() == null) {
            return;
        }
        for (View window : windows()) {
            Picture frame = new Picture();
            window.draw(frame.beginRecording(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1)));
            frame.endRecording();
        }
    }

    /** As the system does: shown windows are visible, and the topmost focusable one has the input focus. */
    private void updateWindows() {
        if (activity() == null) {
            return;
        }
        List<View> windows = windows();
        View top = null;
        for (View window : windows) {
            ViewGroup.LayoutParams params = window.getLayoutParams();
            boolean focusable = !(params instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            if (focusable && window.getVisibility() == View.VISIBLE) {
                top = window;
            }
        }
        for (View window : windows) {
            if (window.getViewRootImpl() == null) {
                continue;
            }
            if (window.getVisibility() == View.VISIBLE && window.getWindowVisibility() != View.VISIBLE) {
                window.getViewRootImpl().dispatchAppVisibility(true);
            }
            if (window.hasWindowFocus() != (window == top)) {
                window.getViewRootImpl().windowFocusChanged(window == top);
            }
        }
    }

    /** The text of the latest toast, also of one that shows its own view. */
    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        collect(toast.getView(), views, false);
        StringBuilder text = new StringBuilder();
        for (View view : views) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText());
            }
        }
        return text.toString();
    }

    /** Every intent the app started, the ones that no activity here handles too. */
    public final List<Intent> startedIntents = new ArrayList<>();

    /** Creates the app's services it starts and destroys those it stops, as the system would. */
    @SuppressWarnings("unchecked")
    private boolean followServices() {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            try {
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                    services.put(name, running);
                }
                running.withIntent(next).startCommand(0, services.size());
                any = true;
            } catch (ClassNotFoundException e) {
                System.out.println("(service not in this build: " + name + ")");
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(next.getComponent() == null ? "" : next.getComponent().getClassName());
            if (running != null) {
                running.destroy();
                any = true;
            }
        }
        return any;
    }

    private boolean followStartedActivities() {
        boolean any = followServices();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startedIntents.add(next);
            start(next);
            any = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                close(i);
                any = true;
            }
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1) != resumed) {
            // the activity below a finished one comes back to the front
            resumed = stack.get(stack.size() - 1).restart().resume();
        }
        return any;
    }

    /** Destroys the activity at this place of the stack, first pausing it if it is in front. */
    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        if (controller == resumed) {
            controller.pause().stop();
            resumed = null;
        }
        controller.destroy();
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
        if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("(the system opens " + component.getClassName() + " for " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            // the task's flags: CLEAR_TASK empties the task, CLEAR_TOP closes the started activity's
            // earlier instance and all above it
            int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : stack.size();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == type) {
                        from = i;
                        break;
                    }
                }
            }
            while (stack.size() > from) {
                close(stack.size() - 1);
            }
            if (resumed != null) {
                resumed.pause().stop();
            }
            resumed = Robolectric.buildActivity(type, intent).setup();
            stack.add(resumed);
        } catch (ClassNotFoundException e) {
            System.out.println("(activity not in this build: " + component.getClassName() + ")");
        }
    }

    /** The visible views of the top activity's window and the windows above it, top window last. */
    public List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out, true);
        }
        return out;
    }

    /**
     * The activity's window first, then the windows above it: those added after it, and its own
     * dialogs added before its window was (a dialog shown while the activity starts), which the
     * system stacks above the activity's window too.
     */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        View base = activity().getWindow().getDecorView();
        int baseIndex = all.indexOf(base);
        if (baseIndex < 0) {
            return all;
        }
        List<View> out = new ArrayList<>();
        out.add(base);
        for (int i = 0; i < all.size(); i++) {
            if (i > baseIndex || i < baseIndex && ownContext(all.get(i).getContext()) == activity()) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private static Context ownContext(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void collect(View view, List<View> out, boolean onScreenOnly) {
        if (onScreenOnly && (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, onScreenOnly);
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

    /** The last visible view whose text, id name or (for a field) hint is the given one. */
    public View find(String textOrId) {
        List<View> matches = findAll(textOrId);
        if (matches.isEmpty()) {
            throw new IllegalArgumentException("nothing on the screen is called " + textOrId + "; it shows:\n" + screen());
        }
        return matches.get(matches.size() - 1);
    }

    /** The visible views whose text, id name or (for a field) hint is the given one, in screen order. */
    public List<View> findAll(String textOrId) {
        List<View> matches = new ArrayList<>();
        for (View view : visibleViews()) {
            boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(textOrId)
                    || view instanceof EditText && textOrId.equalsIgnoreCase(String.valueOf(((EditText) view).getHint()));
            if (text || idName(view).equals(textOrId)) {
                matches.add(view);
            }
        }
        return matches;
    }

    public Device click(String textOrId) {
        return click(find(textOrId));
    }

    /** A tap on the view, taken by it or by the nearest clickable view or list that holds it. */
    public Device click(View view) {
        interact(view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list: the list reports the tap on that item
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return this;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public Device type(String fieldId, String value) {
        View field = find(fieldId);
        interact(field);
        ((EditText) field).setText(value);
        settle();
        return this;
    }

    /** A touch or key on the activity's own window reaches the activity first, as on a device. */
    private void interact(View view) {
        if (view.getRootView() == activity().getWindow().getDecorView()) {
            activity().onUserInteraction();
        }
    }

    public Device back() {
        activity().onUserInteraction();
        activity().onBackPressed();
        settle();
        return this;
    }

    /** Draws the screen into a PNG: the activity's window with the windows above it centred on it. */
    public void screenshot(String path) throws IOException {
        List<View> windows = windows();
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((base.getWidth() - window.getWidth()) / 2f, (base.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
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
