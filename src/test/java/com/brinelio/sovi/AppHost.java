/*
 * Test driver for the app under Robolectric. stack mirrors the activity back stack, bottom first.
 * start and finish move activities through their lifecycles in Android's order, and
 * followActivities applies what the app started or finished since the last step. step advances the
 * paused main looper and real time together, so settle, waitFor and waitUntil are loops of steps.
 * Input methods find their target through shown() and find(), dispatch events to the top window,
 * then settle; act parses one scripted action into these calls.
 */
package com.brinelio.sovi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.brinelio.sovi.setup.PlayerSetupService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays Android's part for the app under Robolectric: gives the device a Wi-Fi connection on the
 * loopback network, launches the launcher activity, starts each activity the app starts (handing
 * results back), runs the main looper beside the app's background threads until the screen
 * settles, and delivers a user's input (taps, typing, Back) as touch and key events.
 */
public final class AppHost {
    /**
     * Each step runs 50 ms of the looper's clock and then sleeps 50 ms of real time, so background
     * threads keep pace with the main thread.
     */
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last entry is the top activity; every activity started through start stays here until
     * finish removes it.
     */
    private final List<Running> stack = new ArrayList<>();
    /** Every intent that started an activity, in order. */
    public final List<Intent> started = new ArrayList<>();
    /**
     * Directory for screenshots, which shotCount numbers screen-01.png, screen-02.png and on, per
     * AppHost.
     */
    private final File shots;
    private int shotCount;
    /** The network requests the phone answered by joining the new player's hotspot; null until one is on. */
    private Set<ConnectivityManager.NetworkCallback> joined;

    /**
     * One started activity: its controller, the intent that started it, the activity to hand its
     * result to, and whether a result was asked for.
     */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final boolean forResult;

        Running(ActivityController<? extends Activity> controller, Intent intent, Activity caller, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.forResult = forResult;
        }
    }

    /** One thing the screen shows: its text and where it is, in window coordinates. */
    public static final class Shown {
        public final String text;
        /**
         * Root view of the window holding this item; touches for it are dispatched there.
         */
        public final View window;
        /**
         * The view showing it, or for Compose content the host view.
         */
        public final View view;
        /**
         * Centre of the item in window coordinates, where a tap lands.
         */
        public final float x;
        public final float y;
        public final boolean enabled;

        Shown(String text, View window, View view, float x, float y, boolean enabled) {
            this.text = text;
            this.window = window;
            this.view = view;
            this.x = x;
            this.y = y;
            this.enabled = enabled;
        }
    }

    public AppHost(File shots) {
        this.shots = shots;
        // A display's frames come every 15 ms of the clock, not at once: endless animations would never settle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Done before anything launches, so the first activity already sees a Wi-Fi connection.
        joinLoopbackWifi();
    }

    /** Connects the device to a Wi-Fi network whose address is this machine's loopback. */
    private void joinLoopbackWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the legacy NetworkInfo queries and NetworkCapabilities report Wi-Fi, so either way
        // of asking agrees.
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs wrapped in double quotes, so the name is stored that way.
        shadowOf(wifiInfo).setSSID("\"loopback\"");
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        // Sticky, so a receiver registered later still gets the connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * A new player is switched on: its setup hotspot (the stand-in's at .14, see stubs/player) shows in the Wi-Fi scan
     * beside a home network, and from now on the phone joins it whenever the app asks for a network.
     */
    public void hotspot() {
        // commit writes at once, so PlayerSetupService.hotspotAddress reads this host and port on
        // the next step; hotspotHost strips the port again.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PlayerSetupService.HOTSPOT_ADDRESS_KEY, StandIn.address("14") + ":11000").commit();
        ScanResult player = ShadowScanResult.newInstance("HUB-5E70", "02:53:49:00:5e:70", "[ESS]", -40, 2437);
        // ScanResult.timestamp counts microseconds since boot, so this stamps the player's result
        // as just seen.
        player.timestamp = SystemClock.elapsedRealtime() * 1000;
        // The home network's capabilities list WPA2 while the player's list none, so only the
        // player's network reads as open.
        ScanResult home = ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412);
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(List.of(player, home));
        // sticky: a screen that starts listening later still gets this scan
        app.sendStickyBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        // A non-null set turns on step's answering of network requests.
        joined = new HashSet<>();
    }

    /** Launches the app from the launcher, as a tap on its icon does. */
    public void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // NEW_TASK, as the launcher adds it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent, null, false);
        settle(30_000);
    }

    /** Closes every screen of the app, then launches it again from the launcher. */
    public void relaunch() {
        while (!stack.isEmpty()) {
            // No activity is resumed between finishes, since all of them go.
            finishTop(false);
        }
        launch();
    }

    public Activity top() {
        // Null when no activity is running.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private void start(Intent intent, Activity caller, boolean forResult) {
        started.add(intent);
        // CLEAR_TASK empties the stack before the new activity starts, as Android does for such an
        // intent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                finishTop(false);
            }
        }
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + name, e);
        }
        // The order follows Android: the old top pauses, the new activity is created, started and
        // resumed, then the old top stops. An activity already finishing is left to finish().
        Activity previous = top();
        if (previous != null && !previous.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = org.robolectric.Robolectric.buildActivity(type, intent);
        stack.add(new Running(controller, intent, caller, forResult));
        controller.setup();
        if (previous != null && !previous.isFinishing()) {
            // Looks the previous top up again by identity, because the stack has grown since.
            stack.get(stack.indexOf(find(previous))).controller.stop();
        }
    }

    /**
     * Matches by identity; null when the activity is not on the stack.
     */
    private Running find(Activity activity) {
        for (Running r : stack) {
            if (r.controller.get() == activity) {
                return r;
            }
        }
        return null;
    }

    private void finishTop(boolean resumeNext) {
        // Removed first, so finish sees the next activity as the top when it resumes it.
        Running r = stack.remove(stack.size() - 1);
        finish(r, resumeNext);
    }

    private void finish(Running r, boolean resumeNext) {
        Activity a = r.controller.get();
        ShadowActivity shadow = shadowOf(a);
        // finish() is skipped when the app already called it; then the controller drives pause,
        // stop and destroy.
        if (!a.isFinishing()) {
            a.finish();
        }
        r.controller.pause().stop().destroy();
        // The result goes back only when one was asked for and the caller is still on the stack.
        // It is read from the finished activity's shadow.
        if (r.forResult && r.caller != null && find(r.caller) != null) {
            shadowOf(r.caller).receiveResult(r.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (resumeNext && !stack.isEmpty()) {
            Running next = stack.get(stack.size() - 1);
            // The activity below comes back through restart, start and resume, unless it is
            // finishing too, in which case a later pass removes it.
            if (!next.controller.get().isFinishing()) {
                next.controller.restart().start().resume().topActivityResumed(true);
            }
        }
    }

    /** Follows started and finished activities once; true if anything changed. */
    private boolean followActivities() {
        boolean changed = false;
        // Walks from the top down so removals do not shift entries not yet seen. After index i is
        // removed, i equal to the new size means it was the top: with three activities, the top at
        // 2 resumes the next, and the middle at 1 does not.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running r = stack.get(i);
            if (r.controller.get().isFinishing()) {
                stack.remove(i);
                finish(r, i == stack.size());
                changed = true;
            }
        }
        Intent next;
        // An intent started for result can show in both queues. It is taken from each queue it
        // heads, so the two stay in step.
        while ((next = shadowOf(app).peekNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
            boolean isForResult = forResult != null && forResult.intent == next;
            if (isForResult) {
                shadowOf(app).getNextStartedActivityForResult();
            }
            if (shadowOf(app).peekNextStartedActivity() == next) {
                shadowOf(app).getNextStartedActivity();
            }
            Activity caller = top();
            // The system permission request is answered here instead of being started. Every
            // requested permission is granted, and the caller gets an all-zero result array, which
            // is PERMISSION_GRANTED for each.
            if (isForResult && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The system's permission dialog: the user allows.
                String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app).grantPermissions(names);
                caller.onRequestPermissionsResult(forResult.requestCode, names, new int[names.length]);
            } else {
                // Anything else becomes a new activity, with the current top as its caller.
                start(next, caller, isForResult);
            }
            changed = true;
        }
        return changed;
    }

    /** Runs the app until the screen shows the same for a second, at most {@code maxMs}. */
    public void settle(long maxMs) {
        // describe() is the screen's state, and it must come out unchanged for over a second.
        // Example: with maxMs 30000, a screen that keeps changing returns after 30 s, without
        // error.
        long end = System.currentTimeMillis() + maxMs;
        long quietSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end) {
            step();
            String now = describe();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
        }
    }

    /** Runs the app for {@code ms} of time. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the app until {@code done} holds, at most {@code maxMs}; returns whether it holds. */
    public boolean waitUntil(java.util.function.BooleanSupplier done, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        // done is checked once more at the end, so the result is true if it holds when time runs
        // out.
        return done.getAsBoolean();
    }

    private void step() {
        // idleFor moves the main looper's clock 50 ms on and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        if (joined != null) {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            // The callbacks are copied, since onAvailable may register or unregister more.
            // joined.add is true only for a new callback, so each gets onAvailable once, with the
            // loopback Wi-Fi as the network.
            for (ConnectivityManager.NetworkCallback c : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
                if (joined.add(c)) {
                    c.onAvailable(cm.getActiveNetwork());
                }
            }
        }
        // Activities started or finished by the app are followed, and the looper idled for their
        // posted work, until nothing changes.
        while (followActivities()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            // Real time lets the app's background threads, such as network calls, advance between
            // looper runs.
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Draws every window once, as a frame would (Robolectric draws none: a drawer slides open only as it is drawn). */
    public void draw() {
        for (View w : windows()) {
            // Each window draws into a throwaway bitmap at least 1 px each way, since createBitmap
            // rejects zero sizes.
            w.draw(new Canvas(Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The windows of the top activity: its own and those it opened (dialogs, sheets), bottom first. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return out;
        }
        View decor = top.getWindow().getDecorView();
        boolean after = false;
        // View roots come in the order their windows were added. From the top activity's decor on,
        // every shown root that is not another activity's decor is a window it opened.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root == decor) {
                after = true;
            }
            if (after && root.isShown() && (root == decor || !isActivityWindow(root))) {
                out.add(root);
            }
        }
        // When the decor is not among the roots, it is returned alone.
        if (out.isEmpty()) {
            out.add(decor);
        }
        return out;
    }

    private boolean isActivityWindow(View root) {
        for (Running r : stack) {
            if (r.controller.get().getWindow().getDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    /** What the screen shows: each text, in its window's order, views and Compose alike. */
    public List<Shown> shown() {
        List<Shown> out = new ArrayList<>();
        for (View window : windows()) {
            collect(window, window, out);
        }
        return out;
    }

    private void collect(View window, View v, List<Shown> out) {
        if (!v.isShown()) {
            return;
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        // Centre of the view in its window, where a tap on it lands.
        float cx = loc[0] + v.getWidth() / 2f;
        float cy = loc[1] + v.getHeight() / 2f;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty EditText counts by its hint, as the user sees it.
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = t.getHint().toString();
            }
            if (!text.isEmpty()) {
                out.add(new Shown(text, window, v, cx, cy, v.isEnabled()));
            }
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            // A view without text shows as its content description in brackets, e.g. [Navigate
            // up].
            out.add(new Shown("[" + v.getContentDescription() + "]", window, v, cx, cy, v.isEnabled()));
        }
        if (v instanceof ViewRootForTest) {
            // Compose lays out new content when drawn, and Robolectric draws no frames: lay it out as a frame would.
            ((ViewRootForTest) v).measureAndLayoutForTest();
            // The semantics tree is walked from its unmerged root, so each Compose node counts on
            // its own; child views follow below.
            collect(window, v, ((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(window, g.getChildAt(i), out);
            }
        }
    }

    private void collect(View window, View compose, SemanticsNode node, List<Shown> out) {
        androidx.compose.ui.geometry.Rect b = node.getBoundsInWindow();
        float cx = (b.getLeft() + b.getRight()) / 2f;
        float cy = (b.getTop() + b.getBottom()) / 2f;
        // A node is disabled only when it carries the Disabled property.
        boolean enabled = !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            StringBuilder text = new StringBuilder();
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                text.append(s.getText());
            }
            // All text parts of a node are joined, and zero-width nodes are left out.
            if (text.length() > 0 && b.getWidth() > 0) {
                // The host view stands for the node, since a Compose node has no View.
                out.add(new Shown(text.toString(), window, compose, cx, cy, enabled));
            }
        } else if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            String d = String.join(" ", node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
            if (!d.isEmpty() && b.getWidth() > 0) {
                out.add(new Shown("[" + d + "]", window, compose, cx, cy, enabled));
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(window, compose, child, out);
        }
    }

    /** The screen as text: the activity, then each text on it. */
    public String describe() {
        Activity top = top();
        StringBuilder sb = new StringBuilder("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        for (Shown s : shown()) {
            // Newlines inside a text become spaces, so each shown item takes one line; settle
            // compares this string to detect change.
            sb.append("  ").append(s.text.replace('\n', ' ')).append(s.enabled ? "" : "  (disabled)").append('\n');
        }
        return sb.toString();
    }

    /** Taps what shows {@code target} (text, content description or view id name), with a finger. */
    public void tap(String target) {
        Shown s = find(target);
        touch(s.window, s.x, s.y);
        settle(30_000);
    }

    /**
     * What shows {@code target} (text, content description or view id name); {@code target#N}: the Nth of them, from 1;
     * {@code target#end}: the end of its row, 36dp in from the window's edge (where rows have a grab handle or a button with no text).
     */
    public Shown find(String target) {
        // Examples: "Save" is the first Save, "Save#2" the second, and "Song#end" the first Song
        // moved to its row's end.
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+|end)").matcher(target);
        String t = nth.matches() ? nth.group(1) : target;
        int n = nth.matches() && !nth.group(2).equals("end") ? Integer.parseInt(nth.group(2)) : 1;
        List<Shown> all = shown(), found = new ArrayList<>();
        for (Shown s : all) {
            if (s.text.equals(t) || s.text.equals("[" + t + "]")) {
                found.add(s);
            }
        }
        // Booleans sort false first and the sort is stable, so matches in the top window lead, in
        // their own order; an explicit #N keeps screen order.
        if (!nth.matches() || nth.group(2).equals("end")) { // a dialog over the screen takes the finger first
            View top = windows().get(windows().size() - 1);
            found.sort(java.util.Comparator.comparing(s -> s.window != top));
        }
        // View id names are tried in every window only when no text matched.
        for (View window : found.isEmpty() ? windows() : List.<View>of()) {
            findById(window, window, t, found);
        }
        boolean none = found.isEmpty();
        // As a last resort, any shown text that contains the target, ignoring case, matches.
        for (Shown s : all) {
            if (none && s.text.toLowerCase().contains(t.toLowerCase())) {
                found.add(s);
            }
        }
        if (found.size() < n) {
            throw new AssertionError("nothing shows \"" + target + "\" on\n" + describe());
        }
        Shown s = found.get(n - 1);
        // Example: at density 2 on a window 1080 px wide, #end taps x = 1080 - 72 = 1008 at the
        // row's y.
        return n == 1 && nth.matches() && nth.group(2).equals("end") ? new Shown(s.text, s.window, s.view,
                s.window.getWidth() - 36 * s.window.getResources().getDisplayMetrics().density, s.y, s.enabled) : s;
    }

    private void findById(View window, View v, String idName, List<Shown> out) {
        // Only shown views with an id are compared, and a match gets its centre in window
        // coordinates.
        if (v.isShown() && v.getId() != View.NO_ID) {
            try {
                if (idName.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    int[] loc = new int[2];
                    v.getLocationInWindow(loc);
                    out.add(new Shown(idName, window, v, loc[0] + v.getWidth() / 2f, loc[1] + v.getHeight() / 2f, v.isEnabled()));
                }
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findById(window, g.getChildAt(i), idName, out);
            }
        }
    }

    private void touch(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, so the window sees one gesture. The 60 ms of looper time
        // between them lets delayed press handling run first.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Scrolls the screen on by a swipe of the finger from low on it to high on it. */
    public void scroll() {
        List<View> w = windows();
        View window = w.get(w.size() - 1);
        float x = window.getWidth() / 2f;
        // Example: a window 2000 px high swipes from y 1600 to 400 in ten moves of 120 px, 16 ms
        // apart, and lifts at 176 ms.
        float from = window.getHeight() * 0.8f;
        float to = window.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, to, 0));
        settle(30_000);
        // The frame after a scroll tells the scroll listeners; Robolectric draws no frames.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(window.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The second settle runs what the scroll listeners start.
        settle(30_000);
    }

    /** Drags a finger on {@code window} from (x, y) to (toX, toY) in {@code frames} moves, a frame of the app run between them. */
    public void drag(View window, float x, float y, float toX, float toY, int frames) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // the finger rests a moment before it moves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 1; i <= frames + 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int a = i > frames ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // f reaches 1 at the last move and stays there, so the up event lands exactly on (toX,
            // toY). Example: 24 frames give 24 moves and an up, 16 ms apart, after a 100 ms rest.
            float f = Math.min(i, frames) / (float) frames;
            // Event times follow the looper clock that idleFor advances.
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), a, x + (toX - x) * f, y + (toY - y) * f, 0));
        }
        settle(30_000);
    }

    /** Types text into the focused field through its input connection, as the keyboard does. */
    public void type(String text) {
        List<View> w = windows();
        // Focus is looked up only in the top window, such as an open dialog.
        View focused = w.get(w.size() - 1).findFocus();
        if (focused == null) {
            throw new AssertionError("no focused field on\n" + describe());
        }
        InputConnection ic = focused.onCreateInputConnection(new EditorInfo());
        if (ic == null) {
            throw new AssertionError("the focused view takes no text: " + focused);
        }
        // newCursorPosition 1 leaves the cursor after the committed text.
        ic.commitText(text, 1);
        settle(30_000);
    }

    /** Presses the Back key. */
    public void back() {
        List<View> w = windows();
        View window = w.get(w.size() - 1);
        // Down and up go to the top window, so an open dialog gets Back before the activity does.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(30_000);
    }

    /** Writes a PNG of the screen (its windows drawn in order) and returns the file. */
    public File screenshot() throws IOException {
        List<View> w = windows();
        // The bottom window sets the image size; smaller windows such as dialogs are drawn centred
        // on it, over black.
        View base = w.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View v : w) {
            int save = canvas.save();
            canvas.translate(Math.max(0, (width - v.getWidth()) / 2f), Math.max(0, (height - v.getHeight()) / 2f));
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        shots.mkdirs();
        File out = new File(shots, String.format("screen-%02d.png", ++shotCount));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Does one user action: tap:TEXT|ID, drag:FROM>TO (each TEXT|ID), type:TEXT, scroll, back, relaunch, wait:SECONDS, hotspot (see {@link #hotspot()}). */
    public void act(String action) {
        // Splits at the first colon only, so "type:a:b" types "a:b"; actions without an argument
        // have no p[1].
        String[] p = action.split(":", 2);
        switch (p[0].trim()) {
            case "tap" -> tap(p[1]);
            case "drag" -> {
                // Compose takes a drag up only after the touch slop and a frame or two: there the finger goes on 3 slops past TO
                String[] ends = p[1].split(">", 2);
                Shown from = find(ends[0]), to = find(ends[1]);
                // Example: dragging a Compose item down with a touch slop of 16 px ends 48 px
                // below TO. Equal y gives signum 0 and no extra distance.
                float past = from.view instanceof ViewRootForTest ? Math.signum(to.y - from.y) * 3 * android.view.ViewConfiguration.get(app).getScaledTouchSlop() : 0;
                drag(from.window, from.x, from.y, to.x, to.y + past, 24);
            }
            case "type" -> type(p[1]);
            case "scroll" -> scroll();
            case "back" -> back();
            case "relaunch" -> relaunch();
            case "hotspot" -> hotspot();
            // Seconds may be fractional: "wait:1.5" runs 1500 ms.
            case "wait" -> waitFor((long) (Double.parseDouble(p[1]) * 1000));
            default -> throw new IllegalArgumentException("unknown action " + action);
        }
        // a device draws frames while the user looks: a drawer slides open only as drawn
        for (int i = 0; i < 20; i++) {
            draw();
            step();
        }
    }
}
