/*
 * Test and start-command helper that plays the host's part around the app under Robolectric: it
 * starts the API replacement and points the app's settings at it, opens activities and the services
 * the app starts, runs the main looper (and the clock the app's timers use), and reads what the
 * screen in front shows. It makes no decision of the app's own.
 */
package com.jalviren.tv;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalviren.stub.ApiServer;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {

    public static ApiServer server;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();
    public ShadowActivity.PermissionsRequest answered;
    /** For each activity started for a result, the activity that asked for it. */
    public final Map<Activity, Activity> callers = new HashMap<>();

    /**
     * Starts the API replacement once per class loader and points every app URL at it; the app is
     * installed with its storage permissions granted, as `adb install -g` does.
     */
    public static String startServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (server == null) {
            server = ApiServer.start(0);
        }
        String url = server.url();
        System.setProperty("jalviren.api", url);
        System.setProperty("jalviren.people", url + "search/people");
        System.setProperty("jalviren.youtube", url + "get_video_info");
        System.setProperty("jalviren.gcs", url + "gcs");
        System.setProperty("jalviren.update", url + "api/apk_fire");
        return url;
    }

    public <T extends Activity> T open(Class<T> activity, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activity);
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /** Logs in through the login screen as a user does and waits for the dashboard. */
    public DashboardActivity login(String name, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnOk).performClick();
        return waitFor(DashboardActivity.class, 15000);
    }

    /** Runs the app for about the given time: the main looper, the clock and what it starts. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            startPending();
        }
    }

    /** Runs until the activity in front is of the given class, or fails after the time given. */
    public <T extends Activity> T waitFor(Class<T> activity, long millis) {
        for (long t = 0; t < millis; t += 100) {
            Activity front = front();
            if (activity.isInstance(front)) {
                return activity.cast(front);
            }
            run(100);
        }
        throw new AssertionError("expected " + activity.getSimpleName() + " in front, found " + describe());
    }

    public void startPending() {
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult()) != null) {
            Class<? extends Activity> cls = activityClass(next.intent);
            Activity caller = stack.get(stack.size() - 1).get();
            if (cls == null) {
                external.add(next.intent);
            } else if (next.requestCode >= 0) {
                callers.put(open(cls, next.intent), caller);
            } else {
                open(cls, next.intent);
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(service);
        }
        answerPermissions();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(c);
                Activity caller = callers.remove(c.get());
                if (caller != null && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
        }
    }

    /** The user allows what the app asks for in the system's permission dialog. */
    public void answerPermissions() {
        if (stack.isEmpty()) {
            return;
        }
        Activity a = stack.get(stack.size() - 1).get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    @SuppressWarnings("unchecked")
    public Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void runService(Intent intent) {
        try {
            Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            IntentService service = Robolectric.buildIntentService(cls, intent).create().get();
            java.lang.reflect.Method handle = cls.getMethod("onHandleIntent", Intent.class);
            handle.invoke(service, intent);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public Activity front() {
        startPending();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public View root() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        Activity a = front();
        return a == null ? null : a.getWindow().getDecorView();
    }

    /** The texts the screen in front shows, dialog first when one is showing. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    public void collect(View v, List<String> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The views showing the text, clickable ones first. */
    public List<View> find(View v, String text, List<View> out) {
        if (v != null && v.isShown()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                out.add(v.isClickable() ? 0 : out.size(), v);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    find(g.getChildAt(i), text, out);
                }
            }
        }
        return out;
    }

    /** Clicks the view showing the text, or the nearest clickable view around it. */
    public void click(String text) {
        List<View> found = find(root(), text, new ArrayList<>());
        View v = found.isEmpty() ? null : found.get(0);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        run(200);
    }

    /** Types into the focused text field, or the first empty one. */
    public void type(String text) {
        View focus = root().findFocus();
        if (!(focus instanceof EditText)) {
            focus = firstEmptyEditText(root());
        }
        if (focus == null) {
            throw new AssertionError("no text field on " + describe());
        }
        focus.requestFocus();
        ((EditText) focus).append(text);
    }

    public EditText firstEmptyEditText(View v) {
        if (v instanceof EditText && v.isShown() && ((EditText) v).length() == 0) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEmptyEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Sends the key to the dialog or screen in front; as the system does, an arrow that no view
     * takes moves the focus, and an unhandled centre key clicks the focused view. */
    public void key(int code) {
        Dialog d = dialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, code);
        boolean handled = d != null ? d.dispatchKeyEvent(down) | d.dispatchKeyEvent(up)
                : front() != null && (front().dispatchKeyEvent(down) | front().dispatchKeyEvent(up));
        View focus = root() == null ? null : root().findFocus();
        if (!handled && focus != null) {
            int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View next = direction == 0 ? null : focus.focusSearch(direction);
            if (next != null) {
                next.requestFocus();
            } else if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                focus.performClick();
            }
        }
        run(200);
    }

    public String describe() {
        Activity a = front();
        Dialog d = dialog();
        return (a == null ? "no activity" : a.getClass().getSimpleName()) + (d == null ? "" : " + dialog") + " " + texts();
    }
}
