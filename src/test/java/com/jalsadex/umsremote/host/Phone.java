package com.jalsadex.umsremote.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part of a phone, for the app on Robolectric: starts the launcher activity, lets time pass,
 * starts each activity that the app starts and finishes each that it finishes, delivers activity results,
 * and acts for the user on the top window (an activity, or a dialog or popup over it).
 */
public class Phone {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** A window's attach info and the visibility in it that the app's views read, looked up once for frame(). */
    private static final Field ATTACH_INFO = accessible(View.class, "mAttachInfo");
    private static final Field WINDOW_VISIBILITY = accessible(ATTACH_INFO.getType(), "mWindowVisibility");

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Any activity started here, even one since finished: through it the record of started activities is read. */
    private Activity anyActivity;
    /** The activity waiting for a system screen's result, while the user is there. */
    private Activity systemScreenCaller;
    private int systemScreenRequest;
    /** What the phone's display draws the windows into. */
    private Bitmap display;
    private Intent systemScreenIntent;
    /** The permission request that the phone's dialog shows, until the user answers it. */
    private Activity permissionCaller;
    private int permissionRequest;
    private String[] permissionNames;

    public Phone() {
        // the phone's back camera; what it sees is handed to a scanner by scan()
        android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
        camera.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, camera);
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts an activity as the system would for the given intent, with no caller. */
    public Activity start(Intent intent) {
        open(intent, null, -1);
        settle(300);
        return top();
    }

    /** Ends every activity, top first, as when the phone ends the app's task. */
    public void finishAll() {
        while (!stack.isEmpty()) {
            Entry e = stack.get(stack.size() - 1);
            e.activity().finish();
            close(e, false);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Lets the given time pass on the app's clock, with real time for its background threads. */
    public void settle(long millis) {
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            frame();
            transitions();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        transitions();
    }

    /**
     * Robolectric keeps the app's windows hidden from the app and draws none of them; the phone shows the screen's
     * windows to the app and draws them once a step, as a display does: what runs as they are drawn (a pager's
     * scrolling) goes on, and a view that asks whether the user sees it (a spinner's drop-down) is told so.
     */
    private void frame() {
        for (View root : screen()) {
            try {
                Object attached = ATTACH_INFO.get(root);
                if (attached != null) WINDOW_VISIBILITY.setInt(attached, View.VISIBLE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            if (display == null || display.getWidth() < root.getWidth() || display.getHeight() < root.getHeight()) {
                display = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(display));
        }
    }

    private static Field accessible(Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits, in steps, until the condition holds or the time runs out on the app's clock. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += 100) {
            if (condition.getAsBoolean()) return true;
            settle(100);
        }
        return condition.getAsBoolean();
    }

    // ---- the user's acts ----

    /** A finger's tap on the view's place: the window on top there takes the touch, and whatever view there takes it. */
    public void tap(String name) {
        tap(name, 0.5f, 0.5f);
    }

    /** A tap at a place in the view, given as fractions of its width and height from its top left. */
    public void tap(String name, float fx, float fy) {
        touch(require(name), fx, fy, 0);
    }

    /** A tap on the place of a view that has no name (a guide laid over the screen). */
    public void tap(View v) {
        touch(v, 0.5f, 0.5f, 0);
    }

    /** A finger held on the view's place until it counts as a long press. */
    public void longTap(String name) {
        longTap(name, 0.5f, 0.5f);
    }

    public void longTap(String name, float fx, float fy) {
        touch(require(name), fx, fy, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void touch(View v, float fx, float fy, long hold) {
        float[] at = place(v, fx, fy);
        View window = windowAt(at[0], at[1]);
        long down = SystemClock.uptimeMillis();
        finger(window, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        if (hold > 0) settle(hold);
        finger(window, down, MotionEvent.ACTION_UP, at[0], at[1]);
        settle(300);
    }

    /**
     * A finger put on the view at that place (fractions of its width and height) moves by dx, dy dp in steps, as a
     * finger does, then lifts; the window on top where it is put takes the whole move.
     */
    public void swipe(String name, float fx, float fy, float dxDp, float dyDp) {
        float[] at = place(require(name), fx, fy);
        View window = windowAt(at[0], at[1]);
        float density = app.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        finger(window, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            frame();
            finger(window, down, MotionEvent.ACTION_MOVE, at[0] + dxDp * density * i / steps, at[1] + dyDp * density * i / steps);
        }
        finger(window, down, MotionEvent.ACTION_UP, at[0] + dxDp * density, at[1] + dyDp * density);
        settle(500);
    }

    /** The user scrolls the view into sight first; the screen's point at these fractions of it. */
    private float[] place(View v, float fx, float fy) {
        onTheApp();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle(50);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new float[]{at[0] + v.getWidth() * fx, at[1] + v.getHeight() * fy};
    }

    /** A finger's event at that place on the screen, to the window that takes it. */
    private static void finger(View window, long down, int action, float x, float y) {
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - origin[0], y - origin[1], 0);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The phone's permission dialog, or a system screen that the app opened for a result, is over the app until answered. */
    private void onTheApp() {
        if (permissionCaller != null) throw new IllegalStateException("the phone's permission dialog is on top: allow or deny");
        if (systemScreenCaller != null) throw new IllegalStateException("a system screen is on top: back" + (Intent.ACTION_GET_CONTENT.equals(systemScreenIntent.getAction()) ? " or choose" : ""));
    }

    /** The window that a touch at that place on the screen goes to: the top one there, or a modal one above it. */
    private View windowAt(float x, float y) {
        List<View> roots = screen();
        for (int i = roots.size() - 1; i > 0; i--) {
            View w = roots.get(i);
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            int[] o = new int[2];
            w.getLocationOnScreen(o);
            boolean inside = x >= o[0] && y >= o[1] && x < o[0] + w.getWidth() && y < o[1] + w.getHeight();
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (inside || modal) return w;
        }
        return roots.get(0);
    }

    /** Sets a picker (its id, or N for the N-th shown picker, from 0) to a value, as typing into its field does. */
    public void set(String name, String value) {
        View v = name.matches("\\d+") ? collect(screen(), NumberPicker.class::isInstance, Integer.parseInt(name)) : require(name);
        if (!(v instanceof NumberPicker)) throw new IllegalStateException("no picker " + name + " shows");
        NumberPicker p = (NumberPicker) v;
        String[] shown = p.getDisplayedValues();
        int n = shown == null ? Integer.parseInt(value) : p.getMinValue() + Arrays.asList(shown).indexOf(value);
        if (n < p.getMinValue() || n > p.getMaxValue()) throw new IllegalArgumentException(name + " takes " + p.getMinValue() + " to " + p.getMaxValue());
        try {
            Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            m.setAccessible(true);
            m.invoke(p, n, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle(100);
    }

    public void type(String id, String text) {
        onTheApp();
        View v = require(id);
        if (!(v instanceof TextView)) throw new IllegalStateException(id + " takes no text");
        v.requestFocus();
        // as the keyboard does: through the field's input connection, which also hides an error set on it
        InputConnection keyboard = v.onCreateInputConnection(new EditorInfo());
        if (keyboard == null) {
            ((TextView) v).setText(text);
        } else {
            keyboard.setSelection(0, ((TextView) v).getText().length());
            keyboard.commitText(text, 1);
        }
        settle(100);
    }

    public void back() {
        if (permissionCaller != null) {
            answerPermissions(false);
            return;
        }
        if (systemScreenCaller != null) {
            returnFromSystemScreen(Activity.RESULT_CANCELED, null);
            return;
        }
        List<View> roots = screen();
        View root = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (root == null) return;
        if (top() != null && root == top().getWindow().getDecorView()) {
            // the activity itself is on top: back goes to it as the system hands it on
            top().onBackPressed();
            settle(300);
            return;
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
    }

    /** The user comes back from the system screen (Wi-Fi settings, a gallery) that the app opened, with its result. */
    public void returnFromSystemScreen(int resultCode, Intent data) {
        Activity caller = systemScreenCaller;
        if (caller == null) throw new IllegalStateException("no system screen is open");
        systemScreenCaller = null;
        deliver(caller, systemScreenRequest, resultCode, data);
        settle(300);
    }

    /** On the system's picker that the app opened, the user picks these files of this machine and comes back. */
    public void choose(File... files) {
        if (systemScreenCaller == null || !Intent.ACTION_GET_CONTENT.equals(systemScreenIntent.getAction())) throw new IllegalStateException("no picker is open");
        if (files.length > 1 && !systemScreenIntent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) throw new IllegalArgumentException("this picker takes one file");
        Intent data = new Intent();
        for (File f : files) {
            if (!f.isFile()) throw new IllegalArgumentException("no file " + f);
            Uri uri = Uri.fromFile(f.getAbsoluteFile());
            if (files.length == 1) data.setData(uri);
            else if (data.getClipData() == null) data.setClipData(ClipData.newRawUri("", uri));
            else data.getClipData().addItem(new ClipData.Item(uri));
        }
        returnFromSystemScreen(Activity.RESULT_OK, data);
    }

    /** The camera shows the shown scanner a QR code with this text: its decoder hands the scanner the result, unless it is paused. */
    public void scan(String text) {
        BarcodeView scanner = (BarcodeView) collect(screen(), BarcodeView.class::isInstance, 0);
        if (scanner == null) throw new IllegalStateException("no scanner shows");
        if (scanner.getCameraInstance() == null) {
            System.out.println("[phone] the scanner is paused");
            return;
        }
        try {
            Field f = BarcodeView.class.getDeclaredField("resultHandler");
            f.setAccessible(true);
            int decoded = app.getResources().getIdentifier("zxing_decode_succeeded", "id", app.getPackageName());
            Message.obtain((android.os.Handler) f.get(scanner), decoded, new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle(300);
    }

    private String permissionQuestion() {
        return "asks: allow " + String.join(", ", permissionNames) + "? (allow / deny)";
    }

    /** The user answers the phone's permission dialog: allows or denies all that it asks. */
    public void answerPermissions(boolean allow) {
        Activity caller = permissionCaller;
        if (caller == null) throw new IllegalStateException("no permission request waits");
        permissionCaller = null;
        if (allow) shadowOf(app).grantPermissions(permissionNames);
        int[] results = new int[permissionNames.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissionNames)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        try {
            Method m = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class, Intent.class, String.class);
            m.setAccessible(true);
            m.invoke(caller, "@android:requestPermissions:", permissionRequest, Activity.RESULT_OK, data, "permissions");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (caller == top()) stackController(caller).resume();
        settle(300);
    }

    /** The phone joins a Wi-Fi network (2.4 GHz) of that name. */
    public void wifi(String ssid) {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(ni);
        settle(100);
    }

    /** Whether the app ended its own process (Process.killProcess): on a phone the app is then gone. */
    public boolean processEnded() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    public String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    // ---- looking at the screen ----

    /**
     * The shown view so named on the top screen, in the top window that holds one: ID is a view's id name, TEXT a
     * shown text (used where no view with such an id shows); NAME#N is the N-th of them, from 0; BAR@N is the N-th
     * tab of the tab bar BAR, from 0.
     */
    public View find(String name) {
        int at = name.lastIndexOf('@');
        if (at > 0 && name.substring(at + 1).matches("\\d+")) {
            View found = find(name.substring(0, at));
            while (found instanceof ViewGroup && ((ViewGroup) found).getChildCount() == 1 && ((ViewGroup) found).getChildAt(0) instanceof ViewGroup) {
                found = ((ViewGroup) found).getChildAt(0);
            }
            View bar = found;
            return bar instanceof ViewGroup ? collect(java.util.Collections.singletonList(bar), v -> v.getParent() == bar, Integer.parseInt(name.substring(at + 1))) : null;
        }
        int n = 0;
        int hash = name.lastIndexOf('#');
        if (hash > 0 && name.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        String text = name;
        int resId = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (resId == 0) resId = app.getResources().getIdentifier(name, "id", "android");
        int id = resId;
        View byId = id == 0 ? null : collect(screen(), v -> v.getId() == id, n);
        if (byId != null) return byId;
        return collect(screen(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || v.getContentDescription() != null && text.equals(v.getContentDescription().toString()), n);
    }

    public View require(String id) {
        View v = find(id);
        if (v == null) throw new IllegalStateException("no view " + id + " shows on " + top());
        return v;
    }

    public String text(String id) {
        return ((TextView) require(id)).getText().toString();
    }

    /** The N-th view that matches, in the top window of these that holds any; those in sight, or a scroll away, first. */
    private static View collect(List<View> roots, java.util.function.Predicate<View> match, int n) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            List<View> away = new ArrayList<>();
            collect(roots.get(i), match, found, away);
            found.addAll(away);
            if (found.size() > n) return found.get(n);
            if (!found.isEmpty()) return null;
        }
        return null;
    }

    private static void collect(View v, java.util.function.Predicate<View> match, List<View> inSight, List<View> away) {
        if (!v.isShown()) return;
        // a view off the screen (a pager's other page) is there, but a touch on it lands on no view
        if (match.test(v)) (v.getGlobalVisibleRect(new Rect()) || inScroller(v) ? inSight : away).add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), match, inSight, away);
        }
    }

    private static boolean inScroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof android.support.v4.widget.NestedScrollView
                    || p instanceof android.support.v7.widget.RecyclerView) return true;
        }
        return false;
    }

    /** The top screen's windows, bottom first: the top activity's and the dialogs and popups that belong to it. */
    public List<View> screen() {
        List<View> out = new ArrayList<>();
        Activity a = top();
        for (View w : windows()) {
            Activity owner = owner(w);
            if (owner == a || owner == null) out.add(w);
        }
        return out;
    }

    /** The activity that a window belongs to: the first of its views made with an activity's context. */
    private static Activity owner(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) return (Activity) c;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Activity a = owner(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }

    /** The shown windows' root views, bottom first: activities, dialogs, popups. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object g = wmg.getMethod("getInstance").invoke(null);
            Field f = wmg.getDeclaredField("mViews");
            f.setAccessible(true);
            // activities' windows below the dialogs and popups over them, whatever order they were added in
            List<View> above = new ArrayList<>();
            for (View v : (List<View>) f.get(g)) {
                if (!v.isShown()) continue;
                boolean base = v.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                (base ? out : above).add(v);
            }
            out.addAll(above);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Prints the top screen's shown views as a tree, then the latest toast; writes a PNG where the machine draws. */
    public void show(PrintStream out, File png) {
        Activity a = top();
        out.println("== " + (a == null ? "no activity" : a.getClass().getSimpleName()));
        List<View> roots = screen();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) out.println("-- window above: " + roots.get(i).getClass().getSimpleName());
            dump(out, roots.get(i), 0);
        }
        out.println("toast: " + toast());
        if (permissionCaller != null) out.println("the phone " + permissionQuestion());
        if (systemScreenCaller != null) out.println("on a system screen: " + systemScreenIntent.getAction() + " (back" + (Intent.ACTION_GET_CONTENT.equals(systemScreenIntent.getAction()) ? ", choose FILE..." : "") + ")");
        if (png != null && !roots.isEmpty()) {
            View root = roots.get(roots.size() - 1);
            try {
                Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (FileOutputStream os = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                out.println("picture: " + png.getAbsolutePath());
            } catch (Exception | LinkageError e) {
                out.println("picture: not drawn here (" + e + ")");
            }
        }
    }

    private static void dump(PrintStream out, View v, int depth) {
        if (!v.isShown()) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (!v.isEnabled()) sb.append(" (disabled)");
        if (v.isSelected()) sb.append(" (selected)");
        if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) sb.append(" (checked)");
        out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(out, g.getChildAt(i), depth + 1);
        }
    }

    // ---- what the system does with activities ----

    private void transitions() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                    close(e, true);
                    changed = true;
                    break;
                }
            }
            Activity top = top();
            // each start is logged twice, with and without its request code: take both
            ShadowActivity.IntentForResult next = anyActivity == null ? null : shadowOf(anyActivity).getNextStartedActivityForResult();
            Intent plain = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next.intent, top, next.requestCode);
                changed = true;
            } else if (plain != null) {
                open(plain, top, -1);
                changed = true;
            }
        }
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
            // the phone's permission dialog: the caller waits, paused, for the user's answer
            permissionCaller = caller;
            permissionRequest = requestCode;
            permissionNames = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("[phone] " + permissionQuestion());
            if (caller == top()) stackController(caller).pause();
            return;
        }
        if (cls == null) {
            // an intent for another app (a browser, a store, a picker): nothing here takes it
            System.out.println("[phone] no app here takes " + intent);
            // the user is on a system screen; back returns from it (see back())
            if (requestCode >= 0 && caller != null) {
                systemScreenCaller = caller;
                systemScreenRequest = requestCode;
                systemScreenIntent = intent;
            }
            return;
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not in the manifest: started as a plain activity
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || clearTop) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass().getName().equals(cls)) {
                    // as on a phone: the new intent first, then the activity is resumed once those above it are gone
                    Entry target = stack.get(i);
                    target.controller.newIntent(intent);
                    boolean below = stack.size() > i + 1;
                    while (stack.size() > i + 1) {
                        Entry above = stack.get(stack.size() - 1);
                        above.activity().finish();
                        close(above, false);
                    }
                    if (below) target.controller.restart().resume();
                    return;
                }
            }
        }
        Activity prev = top();
        if (prev != null) stackController(prev).pause();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
            stack.add(new Entry(controller, caller, requestCode, intent));
            System.out.println("[phone] starts " + c.getSimpleName());
            anyActivity = controller.get();
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (prev != null && !prev.isFinishing()) stackController(prev).saveInstanceState(new android.os.Bundle()).stop();
    }

    private ActivityController<? extends Activity> stackController(Activity a) {
        for (Entry e : stack) if (e.activity() == a) return e.controller;
        throw new IllegalStateException("not on the stack: " + a);
    }

    private static void deliver(Activity caller, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(caller, requestCode, resultCode, data);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void removeWindow(View root) {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            wmg.getMethod("removeView", View.class, boolean.class).invoke(wmg.getMethod("getInstance").invoke(null), root, true);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Ends the activity; the one below comes back only when asked (not while clearing down to another). */
    private void close(Entry e, boolean resumeBelow) {
        boolean wasTop = top() == e.activity();
        stack.remove(e);
        System.out.println("[phone] ends " + e.activity().getClass().getSimpleName());
        try {
            if (wasTop) e.controller.pause();
            e.controller.stop();
            e.controller.destroy();
        } catch (RuntimeException ignored) {
            // already past that state
        }
        if (e.activity() == permissionCaller) permissionCaller = null;
        if (e.activity() == systemScreenCaller) systemScreenCaller = null;
        // as on a phone, the dialogs and popups that an ended activity left open go with it
        for (View w : windows()) {
            if (owner(w) == e.activity() && w != e.activity().getWindow().getDecorView()) removeWindow(w);
        }
        if (e.requestCode >= 0 && e.caller != null && !e.caller.isDestroyed()) {
            ShadowActivity s = shadowOf(e.activity());
            deliver(e.caller, e.requestCode, s.getResultCode(), s.getResultIntent());
        }
        if (wasTop && resumeBelow && !stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
            c.restart().resume();
        }
    }
}
