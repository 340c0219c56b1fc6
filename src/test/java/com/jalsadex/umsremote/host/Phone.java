package com.jalsadex.umsremote.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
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

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Any activity started here, even one since finished: through it the record of started activities is read. */
    private Activity anyActivity;
    /** The activity waiting for a system screen's result, while the user is there. */
    private Activity systemScreenCaller;
    private int systemScreenRequest;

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

    /** Waits, in steps, until the condition holds or the time runs out on the app's clock. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += 100) {
            if (condition.getAsBoolean()) return true;
            settle(100);
        }
        return condition.getAsBoolean();
    }

    // ---- the user's acts ----

    public void tap(String id) {
        // as a finger: the touch goes to the view or the nearest clickable one around it; a disabled one takes it and does nothing
        View v = require(id);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.isClickable() && v.isEnabled()) v.performClick();
        else System.out.println("[phone] the tap on " + id + " does nothing");
        settle(300);
    }

    public void longTap(String id) {
        require(id).performLongClick();
        settle(300);
    }

    public void type(String id, String text) {
        View v = require(id);
        if (!(v instanceof TextView)) throw new IllegalStateException(id + " takes no text");
        v.requestFocus();
        ((TextView) v).setText(text);
        if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).getText().length());
        settle(100);
    }

    public void back() {
        if (systemScreenCaller != null) {
            returnFromSystemScreen(Activity.RESULT_CANCELED, null);
            return;
        }
        View root = windows().isEmpty() ? null : windows().get(windows().size() - 1);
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

    public String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    // ---- looking at the screen ----

    /** The view with that id name (ID, or ID#N for the N-th shown, from 0) in the top window that holds one. */
    public View find(String id) {
        int n = 0;
        String name = id;
        int hash = id.indexOf('#');
        if (hash > 0) {
            name = id.substring(0, hash);
            n = Integer.parseInt(id.substring(hash + 1));
        }
        int resId = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (resId == 0) resId = app.getResources().getIdentifier(name, "id", "android");
        if (resId == 0) throw new IllegalArgumentException("no id named " + name);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), resId, found);
            if (found.size() > n) return found.get(n);
            if (!found.isEmpty()) return null;
        }
        return null;
    }

    public View require(String id) {
        View v = find(id);
        if (v == null) throw new IllegalStateException("no view " + id + " shows on " + top());
        return v;
    }

    public String text(String id) {
        return ((TextView) require(id)).getText().toString();
    }

    private static void collect(View v, int resId, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == resId) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), resId, out);
        }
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
        List<View> roots = windows();
        int from = 0;
        if (a != null) {
            int i = roots.indexOf(a.getWindow().getDecorView());
            if (i >= 0) from = i;
        }
        for (int i = from; i < roots.size(); i++) {
            if (i > from) out.println("-- window above: " + roots.get(i).getClass().getSimpleName());
            dump(out, roots.get(i), 0);
        }
        out.println("toast: " + toast());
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
        if (cls == null) {
            // an intent for another app (a browser, a store, a picker): nothing here takes it
            System.out.println("[phone] no app here takes " + intent);
            // the user is on a system screen; back returns from it (see back())
            if (requestCode >= 0 && caller != null) {
                systemScreenCaller = caller;
                systemScreenRequest = requestCode;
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
