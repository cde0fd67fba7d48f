package host;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.gson.JsonObject;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.config2.ConfigBuilder;
import backend.Backend;
import backend.Store;
import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * One run of the app as the system would run it: Robolectric creates the manifest's Application,
 * then this starts the launcher activity and, after each step, every activity and service that
 * the app started, hands results back to the screen that asked, and closes finished screens. The
 * app ending its process (System.exit) restarts it from what it asked for, keeping its data.
 * Not a test: {@link Run} starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {EnqueuedWork.class, BoundServices.class, AffinityFinish.class, PageLoads.class, PermissionAsks.class, RequestedSyncs.class})
public class Session {

    /** What System.exit throws while the app runs, so that the run goes on as its restart. */
    static final class Exit extends SecurityException {
        Exit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /** A step that can't be done on the screen shown: the run stops there. */
    static final class StepFailed extends AssertionError {
        StepFailed(String message) {
            super(message);
        }
    }

    /** An activity on the emulated stack: who asked for it, with which request code. */
    static final class Record {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Record caller;
        final int requestCode;
        boolean resumed;
        boolean stopped;

        Record(ActivityController<? extends Activity> controller, Intent intent, Record caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final AtomicInteger rxInFlight = new AtomicInteger();
    private static final AtomicBoolean exitAsked = new AtomicBoolean();
    private static volatile String exitBy;

    private final List<Record> stack = new ArrayList<>();
    /**
     * Every screen that the app opened: each keeps its own alarm manager here (Robolectric's system
     * services are per context), while a device's alarms are the system's, whichever screen set them.
     */
    private final List<Activity> opened = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;
    private ShadowApplication shadowApp;
    private Screen screen;
    private int stepNumber;
    private int restarts;
    private Backend backend;
    private final Set<String> codesSeen = new HashSet<>();
    /** The app's last ask for a document or picture from another app, which a pick step answers. */
    private Record pickCaller;
    private Intent pickIntent;
    private String lastCode = "";
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        Options options = Options.parse((String[]) System.getProperties().get("host.args"));
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        BoundServices.binder = this::bind;
        screen = new Screen(options.pngDir);
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        Robolectric.setupContentProvider(PhoneCalendar.class, PhoneCalendar.AUTHORITY);
        backend = options.backend ? Backend.start(0, options.store) : null;
        if (backend != null) {
            // The same setting that the developer screen (ConfigureServerActivity) saves and
            // ConfigBuilder reads.
            String url = backend.getBaseUrl();
            SharedPrefProvider.getAppSharedPref().edit().putString(ConfigBuilder.KEY_BASE_URL, url).commit();
            System.out.println("backend: " + url + (options.store != null ? " (store " + options.store + ")" : ""));
            routeUpdateHost(java.net.URI.create(url).getPort());
        }
        SecurityManager previous = System.getSecurityManager();
        trapExitsAndCountWork();
        try {
            step("start", () -> launch(launcherIntent(), null, -1));
            for (String step : options.steps) {
                restarts = 0;
                routeDownloads();
                step(step, () -> perform(step));
            }
        } finally {
            System.setSecurityManager(previous);
            if (backend != null) {
                if (options.save != null) {
                    backend.save(options.save);
                    System.out.println("backend store saved to " + options.save);
                }
                backend.stop();
            }
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs one step, lets the app settle, and prints the top screen. */
    private void step(String name, Action action) throws Exception {
        System.out.println();
        System.out.println("== " + stepNumber + ": " + name);
        try {
            action.run();
            settle(1000);
        } catch (StepFailed e) {
            System.out.println("step failed: " + e.getMessage());
            printScreen();
            throw new AssertionError("step " + stepNumber + " failed");
        } catch (Throwable t) {
            if (!isExit(t) && !exitAsked.get()) {
                throw crash(t);
            }
            restartAfterExit();
        }
        if (backend != null) {
            // The backend keeps the codes that it would send as a text or a mail.
            for (JsonObject code : backend.store().list("codes")) {
                String line = code.get("_id").getAsString() + ": verification code " + code.get("code").getAsString();
                if (codesSeen.add(line)) {
                    lastCode = code.get("code").getAsString();
                    System.out.println("message from the backend to " + line);
                }
            }
        }
        printScreen();
        stepNumber++;
    }

    private void printScreen() {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                System.out.println("notification: " + Screen.notificationText(n));
            }
        }
        List<String> names = new ArrayList<>();
        for (Record r : stack) {
            names.add(r.activity().getClass().getSimpleName());
        }
        System.out.println("stack: " + String.join(" > ", names));
        screen.print(top() == null ? null : top().activity(), stepNumber);
    }

    private AssertionError crash(Throwable t) {
        System.out.println("crash: the app threw");
        for (Throwable c = t; c != null; c = c.getCause()) {
            System.out.println((c == t ? "  " : "  caused by ") + c);
            int shown = 0;
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("host.") || shown++ == 12) {
                    break;
                }
                System.out.println("      at " + e);
            }
        }
        printScreen();
        return new AssertionError("the app crashed at step " + stepNumber);
    }

    // ---- steps --------------------------------------------------------------------------

    private void perform(String step) throws Exception {
        String[] words = step.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        if (top() == null && !words[0].equals("link") && !words[0].equals("wait")) {
            throw new StepFailed("no screen is open: the app has closed");
        }
        switch (words[0]) {
            case "tap":
                tap(screen.find(top().activity(), rest));
                break;
            case "type": {
                String[] idAndText = rest.split("\\s+", 2);
                View view = idAndText[0].equals("@field") ? screen.firstField(top().activity())
                        : screen.find(top().activity(), idAndText[0]);
                if (!(view instanceof TextView)) {
                    throw new StepFailed(idAndText[0] + " is no text field");
                }
                view.requestFocus();
                String typed = idAndText.length > 1 ? idAndText[1] : "";
                if (typed.equals("{code}")) {
                    typed = lastCode;
                }
                if (backend != null) {
                    typed = typed.replace("{port}", String.valueOf(java.net.URI.create(backend.getBaseUrl()).getPort()));
                }
                ((TextView) view).setText(typed);
                if (view instanceof android.widget.EditText) {
                    // As after typing, the cursor stands after the text.
                    ((android.widget.EditText) view).setSelection(((android.widget.EditText) view).length());
                }
                break;
            }
            case "send": {
                View view = screen.find(top().activity(), rest);
                if (!(view instanceof TextView)) {
                    throw new StepFailed(rest + " is no text field");
                }
                // The key that the field's keyboard shows: its own action (done, go...), else send.
                int action = ((TextView) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                ((TextView) view).onEditorAction(action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE
                        ? action : android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
                break;
            }
            case "menu":
                pickMenu(rest);
                break;
            case "back": {
                Dialog dialog = screen.shownDialog(top().activity());
                Activity activity = top().activity();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                    // On a device Activity.onBackPressed ends in the activity's own finish() (which
                    // may set its result); Robolectric's shadow calls its own finish and skips it.
                    if (activity.isFinishing() && ownFinish(activity.getClass())) {
                        activity.finish();
                    }
                }
                break;
            }
            case "link": {
                // As a tap on a link in another app: the app's exported activity whose manifest
                // filter takes the browsable VIEW of it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info == null || !info.activityInfo.exported || !app.getPackageName().equals(info.activityInfo.packageName)) {
                    throw new StepFailed("no activity of the app takes " + intent);
                }
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            case "wait": {
                // The time passes for the background timers too (RxJava's, on their own threads).
                long ms = rest.isEmpty() ? 3000 : (long) (Double.parseDouble(rest) * 1000);
                Thread.sleep(Math.min(ms, 5000));
                settle(ms);
                break;
            }
            case "notification":
                notification(rest).contentIntent.send();
                break;
            case "reply":
                reply(rest);
                break;
            case "alarm":
                fireAlarms();
                break;
            case "broadcast":
                app.sendBroadcast(new Intent(rest));
                break;
            case "push":
                deliverPushes();
                break;
            case "server":
                serverCall(rest);
                break;
            case "pick":
                pick(rest.isEmpty() ? new String[0] : rest.split("\\s+"));
                break;
            case "hold":
                hold(screen.find(top().activity(), rest));
                break;
            case "drag": {
                String[] ends = rest.split("\\s+to\\s+", 2);
                if (ends.length < 2) {
                    throw new StepFailed("drag FROM to TO");
                }
                drag(screen.find(top().activity(), ends[0]), ends[1]);
                break;
            }
            case "share":
                share(rest.split("\\s+"));
                break;
            case "home":
                leaveAndReturn();
                break;
            case "page":
                pageCalls(rest);
                break;
            case "gallery":
                for (String path : rest.split("\\s+")) {
                    File file = new File(path).isAbsolute() ? new File(path) : new File(System.getProperty("host.root", "."), path);
                    if (!file.isFile()) {
                        throw new StepFailed("no file " + file);
                    }
                    Gallery.add(file.getAbsoluteFile());
                }
                break;
            default:
                throw new StepFailed("unknown step: " + step
                        + " (steps: tap, hold, drag, type, send, menu, back, link, wait, pick, share, gallery, page, notification, reply, alarm, broadcast, push, server, home)");
        }
    }

    /**
     * Answers the app's open ask for a document or picture (ACTION_OPEN_DOCUMENT, GET_CONTENT,
     * PICK) as the system's picker would: with the files as documents of its provider (several as
     * ClipData), or cancelled when no file is named.
     */
    private void pick(String[] paths) {
        if (pickCaller == null || !stack.contains(pickCaller)) {
            throw new StepFailed("the app has asked for no document");
        }
        Intent data = new Intent();
        List<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path).isAbsolute() ? new File(path) : new File(System.getProperty("host.root", "."), path);
            if (!file.isFile()) {
                throw new StepFailed("no file " + file);
            }
            uris.add(PickedFiles.uriOf(file.getAbsoluteFile()));
        }
        if (uris.size() == 1) {
            data.setData(uris.get(0));
        } else if (!uris.isEmpty()) {
            ClipData clip = ClipData.newRawUri("", uris.get(0));
            for (Uri uri : uris.subList(1, uris.size())) {
                clip.addItem(new ClipData.Item(uri));
            }
            data.setClipData(clip);
        }
        Record caller = pickCaller;
        pickCaller = null;
        shadowOf(caller.activity()).receiveResult(pickIntent, uris.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /**
     * A long press reaches the nearest view, from the view itself up, that listens for one; when its
     * listener leaves the press unconsumed (returns false), the lift clicks that view, as on a device.
     */
    private static void hold(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable()) {
                if (!v.performLongClick() && v.isClickable()) {
                    v.performClick();
                }
                return;
            }
        }
        if (!view.isClickable()) {
            throw new StepFailed("nothing listens for a long press there");
        }
        // A view that times the press itself (an image viewer keeps its own long-press listener):
        // the finger goes down on its middle, stays for the long-press timeout, and lifts.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long held = ViewConfiguration.getLongPressTimeout() + 100;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + held, MotionEvent.ACTION_UP, x, y, 0));
        System.out.println("held by touch: " + held + " ms");
    }

    /**
     * A finger goes down on the view's middle and stays for the long-press timeout, moves in small
     * steps (the clock running and a frame drawn between them, so that a board scrolls and animates)
     * to the middle of the view named by to, found again at each step as the screen scrolls (the
     * finger stays on the screen), and lifts there.
     */
    private void drag(View from, String to) {
        View root = from.getRootView();
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new StepFailed("the view to drag is off the screen");
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        float stride = 16 * root.getResources().getDisplayMetrics().density;
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        float lastX = Float.NaN;
        float lastY = Float.NaN;
        // The finger stays on the target until it has stood still for 10 moves (a scroll ended).
        for (int moves = 0, still = 0; moves < 300 && still < 10; moves++) {
            View target = screen.find(top().activity(), to);
            target.getLocationInWindow(at);
            float cx = at[0] + target.getWidth() / 2f;
            float cy = at[1] + target.getHeight() / 2f;
            float tx = Math.max(0, Math.min(root.getWidth() - 1, cx));
            float ty = Math.max(0, Math.min(root.getHeight() - 1, cy));
            float left = (float) Math.hypot(tx - x, ty - y);
            still = left < 1 && tx == cx && ty == cy && tx == lastX && ty == lastY ? still + 1 : 0;
            lastX = tx;
            lastY = ty;
            if (left > 0) {
                x += (tx - x) * Math.min(1, stride / left);
                y += (ty - y) * Math.min(1, stride / left);
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
            // A frame is drawn, as the display does: a scroll's animation moves on in draw.
            root.draw(frame);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        System.out.println("dragged to " + (int) x + "," + (int) y);
    }

    /**
     * Another app shares the files with this one, as a share sheet would: ACTION_SEND (one file) or
     * ACTION_SEND_MULTIPLE with the files as documents of the picker's provider, to the activity of
     * this app that the manifest's filters pick.
     */
    private void share(String[] paths) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path).isAbsolute() ? new File(path) : new File(System.getProperty("host.root", "."), path);
            if (!file.isFile()) {
                throw new StepFailed("no file " + file);
            }
            uris.add(PickedFiles.uriOf(file.getAbsoluteFile()));
        }
        Intent intent = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType(app.getContentResolver().getType(uris.get(0)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new StepFailed("no activity of the app takes " + intent);
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        app.startActivity(intent);
    }

    /**
     * A tap reaches the nearest view that listens for clicks, from the view itself up (a disabled
     * one takes it and does nothing, as on a device); a row of a list (AdapterView) is clicked as its item. A view with no click listener above it gets a
     * touch, for views that listen to touches alone.
     */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                if (v.isEnabled()) {
                    // A finger's tap clicks while the view is pressed (a listener may check it).
                    v.setPressed(true);
                    v.performClick();
                    v.setPressed(false);
                } else {
                    System.out.println("tap: the view is disabled, nothing happens");
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The shown notification whose title or text holds the words, else the latest one. */
    private Notification notification(String words) {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (words.isEmpty() || Screen.notificationText(shown.get(i)).contains(words)) {
                return shown.get(i);
            }
        }
        throw new StepFailed("no notification " + (words.isEmpty() ? "is shown" : words));
    }

    /** Answers the latest notification that takes a reply, as its reply field would. */
    private void reply(String text) throws Exception {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        for (int i = shown.size() - 1; i >= 0; i--) {
            for (Notification.Action action : shown.get(i).actions == null ? new Notification.Action[0] : shown.get(i).actions) {
                if (action.getRemoteInputs() != null && action.getRemoteInputs().length > 0) {
                    Intent filled = new Intent();
                    Bundle results = new Bundle();
                    results.putCharSequence(action.getRemoteInputs()[0].getResultKey(), text);
                    RemoteInput.addResultsToIntent(action.getRemoteInputs(), filled, results);
                    action.actionIntent.send(app, 0, filled);
                    return;
                }
            }
        }
        throw new StepFailed("no notification takes a reply");
    }

    /**
     * The push service delivers the pushes that the backend made for the signed-in user and has
     * not delivered yet, each as the intent that the push SDK starts the app's push service with.
     */
    private void deliverPushes() {
        String userId = com.lanvaza.lanvaza.account.AccountManager2.getInstance().getUserId();
        int delivered = 0;
        for (JsonObject push : backend.store().list("pushes")) {
            if (!push.get("delivered").getAsBoolean() && push.get("userId").getAsString().equals(userId)) {
                JsonObject done = new JsonObject();
                done.addProperty("delivered", true);
                backend.store().update("pushes", push.get("_id").getAsString(), done);
                System.out.println("push: " + push.get("body").getAsString());
                Intent intent = new Intent().setClassName(app, "com.lanvaza.push.AgooService");
                startService(intent.putExtra("id", push.get("_id").getAsString()).putExtra("body", push.get("body").getAsString()));
                delivered++;
            }
        }
        if (delivered == 0) {
            throw new StepFailed("no push waits for the signed-in user");
        }
    }

    /**
     * Another person's client (their web app) calls the backend: "server PHONE-OR-EMAIL METHOD PATH
     * [JSON]", signed in as that account (a web session of theirs); {id:PHONE-OR-EMAIL} in the path
     * or body stands for that account's user id.
     */
    private void serverCall(String rest) throws Exception {
        String[] words = rest.split("\\s+", 4);
        if (words.length < 3) {
            throw new StepFailed("server ACCOUNT METHOD PATH [JSON]");
        }
        String token = null;
        String userId = userIdOf(words[0]);
        for (JsonObject session : backend.store().list("sessions")) {
            if (userId.equals(session.get("userId").getAsString()) && session.has("client") && "web".equals(session.get("client").getAsString())) {
                token = session.get("_id").getAsString();
            }
        }
        if (token == null) {
            JsonObject session = new JsonObject();
            session.addProperty("_id", Store.newSecret(32));
            session.addProperty("userId", userId);
            session.addProperty("client", "web");
            token = backend.store().insert("sessions", session).get("_id").getAsString();
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                backend.getBaseUrl().replace("/api/", "/") + withIds(words[2]).replaceAll("^/", "")).openConnection();
        c.setRequestMethod(words[1]);
        c.setRequestProperty("Authorization", "OAuth2 " + token);
        if (words.length > 3) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(withIds(words[3]).getBytes(StandardCharsets.UTF_8));
        }
        java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("server: " + words[1] + " " + words[2] + " -> " + c.getResponseCode() + " " + (answer.length() > 300 ? answer.substring(0, 297) + "..." : answer));
        com.google.gson.JsonElement json = answer.startsWith("{") ? com.google.gson.JsonParser.parseString(answer) : null;
        lastServerId = json != null && json.getAsJsonObject().has("_id") ? json.getAsJsonObject().get("_id").getAsString() : lastServerId;
    }

    /** The "_id" of the latest server step's answer (an object): {last} in a later step's path or body. */
    private String lastServerId = "";

    private String withIds(String text) {
        text = text.replace("{last}", lastServerId);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{id:([^}]+)\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, userIdOf(m.group(1)));
        }
        return m.appendTail(out).toString();
    }

    private String userIdOf(String phoneOrEmail) {
        for (JsonObject user : backend.store().list("users")) {
            for (String field : new String[] {"phone", "email"}) {
                if (user.has(field) && !user.get(field).isJsonNull() && user.get(field).getAsString().endsWith(phoneOrEmail)) {
                    return user.get("_id").getAsString();
                }
            }
        }
        throw new StepFailed("no account " + phoneOrEmail);
    }

    /** The clock reaches every alarm that the app set: each one's intent is sent, as the system would. */
    private void fireAlarms() throws Exception {
        Set<AlarmManager> managers = new java.util.LinkedHashSet<>();
        managers.add((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (Activity activity : opened) {
            managers.add((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        }
        boolean any = false;
        for (AlarmManager manager : managers) {
            ShadowAlarmManager alarms = shadowOf(manager);
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                any = true;
                System.out.println("alarm: " + new java.util.Date(alarm.getTriggerAtMs()) + " "
                        + (alarm.operation != null ? shadowOf(alarm.operation).getSavedIntent() : alarm.getTag()));
                alarms.fireAlarm(alarm);
            }
        }
        if (!any) {
            throw new StepFailed("no alarm is set");
        }
    }

    /** Picks an item of a toolbar's menu or of the activity's options menu, by title or @id. */
    private void pickMenu(String name) {
        Activity activity = top().activity();
        List<Menu> toolbars = screen.toolbarMenus(activity);
        for (Menu menu : toolbars) {
            MenuItem item = Screen.findItem(menu, name, activity);
            if (item != null) {
                menu.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        // Where the toolbar shows the activity's menu, an item that it doesn't show is not there.
        Menu menu = Screen.actionBarMenu(activity, toolbars) ? toolbars.get(0) : optionsMenu(activity);
        MenuItem item = Screen.findItem(menu, name, activity);
        if (item == null) {
            throw new StepFailed("no menu item " + name + "; menu: " + Screen.titles(menu));
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** The options menu as the activity and its fragments make it. */
    static Menu optionsMenu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    // ---- the system's part ----------------------------------------------------------------

    private Intent launcherIntent() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private Record top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Lets the main looper and the background work finish, the looper's clock running up to
     * {@code clockMs} for delayed posts, then starts what the app started and closes what it
     * finished, until nothing changes.
     */
    private void settle(long clockMs) throws Exception {
        for (int round = 0; round < 50; round++) {
            idle(clockMs);
            if (exitAsked.get()) {
                throw new Exit(0);
            }
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult s; (s = shadowApp.getNextStartedActivityForResult()) != null; ) {
                started.add(s);
            }
            shadowApp.clearNextStartedActivities();
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult s : started) {
                launch(s.intent, top(), s.requestCode);
                changed = true;
            }
            List<Intent> startedServices = new ArrayList<>();
            for (Intent s; (s = shadowApp.getNextStartedService()) != null; ) {
                startedServices.add(s);
            }
            Collections.reverse(startedServices);
            for (Intent s : startedServices) {
                startService(s);
                changed = true;
            }
            for (Object[] work : EnqueuedWork.take()) {
                handWork((android.app.job.JobInfo) work[0], (android.app.job.JobWorkItem) work[1]);
                changed = true;
            }
            changed |= RequestedSyncs.run(app, this::bind);
            if (top() != null) {
                changed |= finishPageLoads(top().activity().getWindow().getDecorView());
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Record r = stack.get(i);
                if (r.activity().isFinishing() || r.activity().isDestroyed()) {
                    if (AffinityFinish.take(r.activity())) {
                        // finishAffinity: the activities below it in the task finish with it.
                        for (Record below : new ArrayList<>(stack.subList(0, i))) {
                            close(below);
                        }
                        i = stack.indexOf(r);
                    }
                    close(r);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Runs the main looper until it is idle and no Rx work or OkHttp call is in flight. */
    private static void idle(long clockMs) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        long clock = clockMs;
        boolean quiet = false;
        while (true) {
            looper.idle();
            Duration next = looper.getNextScheduledTaskTime();
            long delay = next.toMillis() - SystemClock.uptimeMillis();
            if (!next.isZero() && delay <= clock) {
                looper.idleFor(Duration.ofMillis(Math.max(delay, 1)));
                clock -= Math.max(delay, 1);
            } else if (!busy()) {
                if (quiet) {
                    return;
                }
                // A call handed to a waiting thread shows only once that thread runs: look again.
                quiet = true;
                Thread.sleep(30);
            } else if (System.currentTimeMillis() > deadline) {
                System.out.println("note: background work still runs after 15 s; the step goes on");
                return;
            } else {
                quiet = false;
                Thread.sleep(5);
            }
        }
    }

    /** The Rx count as busy() last saw it, and when it last changed. */
    private static int rxSeen;
    private static long rxChanged;

    private static boolean busy() {
        // The count holds every task handed to a scheduler until it has run; one that is disposed
        // before its time (a timeout whose source answered, a debounce passed over) never runs, so
        // the count stays up forever. Pending tasks count while an Rx thread runs one, or for 2 s
        // after the count last moved (a short delay); a longer timer is what the wait step is for.
        int rx = rxInFlight.get();
        long now = System.currentTimeMillis();
        if (rx != rxSeen) {
            rxSeen = rx;
            rxChanged = now;
        }
        if (rx > 0 && now - rxChanged < 2000) {
            return true;
        }
        // OkHttp names a dispatcher thread after the call that it runs (a new one runs as "OkHttp
        // Dispatcher" until it takes the call); Universal Image Loader's
        // pool threads ("uil-pool-...") wait when they have no picture to load.
        // An open web socket (the messaging connection) reads on its call's thread for as long as
        // it is open: that thread waits for the server, it is no work in flight.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t.getName().startsWith("OkHttp http") && Arrays.toString(e.getValue()).contains("RealWebSocket.loopReader")) {
                continue;
            }
            if (t.getName().startsWith("OkHttp http") || (t.getName().startsWith("OkHttp Dispatcher")
                    && t.getState() == Thread.State.RUNNABLE)) {
                return true;
            }
            if (t.getName().startsWith("uil-pool-") && t.getState() != Thread.State.WAITING
                    && t.getState() != Thread.State.TIMED_WAITING) {
                return true;
            }
            if (rx > 0 && t.getName().startsWith("Rx") && (t.getState() == Thread.State.RUNNABLE
                    || t.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Starts an activity as the system would, or names an intent that goes outside the app. */
    private void launch(Intent intent, Record caller, int requestCode) throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Class<? extends Activity> type = component == null ? null : appClass(component.getClassName(), Activity.class);
        if (type == null && REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            allowPermissions(intent, caller);
            return;
        }
        if (type == null) {
            System.out.println("outside: " + intent);
            Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null
                    ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            String action = String.valueOf(asked.getAction());
            if (caller != null && requestCode >= 0 && (action.equals(Intent.ACTION_OPEN_DOCUMENT)
                    || action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK))) {
                pickCaller = caller;
                pickIntent = intent;
                System.out.println("the app asks for a document: answer with 'pick FILE ...'");
            }
            return;
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = pm.getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("note: " + type.getName() + " is not in the manifest");
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(top());
            }
        }
        Record existing = null;
        for (Record r : stack) {
            if (r.activity().getClass() == type) {
                existing = r;
            }
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if (existing != null && (clearTop || (singleTop && existing == top()))) {
            while (top() != existing) {
                destroy(top());
            }
            if (singleTop || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                pause(existing);
                existing.controller.newIntent(intent);
                resume(existing);
                return;
            }
            destroy(existing);
        }
        Record below = top();
        if (below != null) {
            pause(below);
        }
        System.out.println("opened: " + type.getName());
        Record record = new Record(Robolectric.buildActivity(type, intent), intent, caller, requestCode);
        stack.add(record);
        opened.add(record.activity());
        record.controller.setup();
        record.resumed = true;
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /**
     * The page in the shown web view calls the app's bridge handler, as its JavaScript would
     * (WebViewJavascriptBridge.callHandler): the name and the data (JSON text) go to the bridge's
     * JavaScript interface, with a callback id that the app's answer carries back to the page.
     */
    private void pageCalls(String nameAndData) throws Exception {
        String[] words = nameAndData.split("\\s+", 2);
        // A page's script runs while its view is still hidden (as before it says it has loaded).
        android.webkit.WebView web = shownWebView(top().activity().getWindow().getDecorView(), true);
        web = web != null ? web : shownWebView(top().activity().getWindow().getDecorView(), false);
        Object bridge = web == null ? null
                : shadowOf(web).getJavascriptInterface(com.github.lzyzsd.jsbridge.BridgeWebView.JS_INTERFACE_NAME);
        if (bridge == null) {
            throw new StepFailed("no web page with the app's bridge is shown");
        }
        ((com.github.lzyzsd.jsbridge.BridgeWebView.PageMessages) bridge)
                .send(words[0], words.length < 2 ? null : backend == null ? words[1]
                        : withIds(words[1]).replace("{port}", String.valueOf(java.net.URI.create(backend.getBaseUrl()).getPort())), "page_" + stepNumber);
    }

    /** How many pages each web view had loaded when it last finished one (PageLoads' count). */
    private static final Map<android.webkit.WebView, Integer> pagesFinished = new java.util.WeakHashMap<>();

    /**
     * A page that a web view loads finishes loading, as on a device: its client hears
     * onPageFinished once for each load, the same page loaded again too (Robolectric's web view
     * tells its client nothing). A javascript: url runs in the page and loads none. Whether any
     * web view was told.
     */
    private static boolean finishPageLoads(View v) {
        boolean told = false;
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            Integer loads = PageLoads.loads(web);
            if (url != null && !url.startsWith("javascript:") && client != null && !loads.equals(pagesFinished.get(web))) {
                pagesFinished.put(web, loads);
                client.onPageFinished(web, url);
                told = true;
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                told |= finishPageLoads(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return told;
    }

    private static android.webkit.WebView shownWebView(View v, boolean shownOnly) {
        if (v instanceof android.webkit.WebView && (v.isShown() || !shownOnly)) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = shownWebView(((android.view.ViewGroup) v).getChildAt(i), shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int updatePort;

    /**
     * OkHttp resolves names itself, so the downloads' client (FileDownloader, built once with the
     * download interceptor that MainApp.initialize sets to a pass-through) gets the update host's
     * mapping as that interceptor, put back before each step until the client is built.
     */
    private static void routeDownloads() {
        if (updatePort == 0) {
            return;
        }
        com.lanvaza.file.client.FileUploadApiFactory.getInstance().setFileDownloadInterceptor(chain ->
                !"clients.example".equals(chain.request().url().host()) ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                                .scheme("http").host("127.0.0.1").port(updatePort).build()).build()));
    }

    /**
     * The update host that the app's update check names (UpdateLogic, NotificationCenter) is this
     * machine: its https addresses reach the backend replacement at the port, as plain http. Other
     * https hosts are unknown here, as with no network.
     */
    private static void routeUpdateHost(int port) {
        updatePort = port;
        java.net.URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new java.net.URLStreamHandler() {
            @Override
            protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                if (!"clients.example".equals(u.getHost())) {
                    throw new java.net.UnknownHostException(u.getHost());
                }
                return new java.net.URL("http", "127.0.0.1", port, u.getFile()).openConnection();
            }
        });
    }

    /**
     * The system's permission dialog, answered as a person who allows what the app asks: the
     * permissions are granted and the answer goes back to the screen that asked.
     */
    private void allowPermissions(Intent request, Record caller) {
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        names = names == null ? new String[0] : names;
        shadowApp.grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
        System.out.println("permissions allowed: " + String.join(", ", names));
        shadowOf(caller.activity()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * Closes a finished activity as the system does: it pauses, its result goes back to the one
     * that asked for it, the screen below starts and resumes, and only then does it stop and go.
     */
    private void close(Record record) {
        boolean wasTop = record == top();
        stack.remove(record);
        if (!record.activity().isDestroyed()) {
            try {
                pause(record);
            } catch (RuntimeException e) {
                if (!isExit(e)) {
                    System.out.println("note: " + record.activity().getClass().getSimpleName() + " threw while pausing: " + e);
                }
            }
        }
        try {
            if (record.requestCode >= 0 && record.caller != null && stack.contains(record.caller)) {
                ShadowActivity finished = shadowOf(record.activity());
                if (record.caller.stopped) {
                    record.caller.controller.restart();
                    record.caller.stopped = false;
                }
                shadowOf(record.caller.activity()).receiveResult(record.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (wasTop && top() != null && !top().activity().isFinishing()) {
                resume(top());
            }
        } finally {
            destroy(record);
        }
    }

    /** Whether a class of the app (below androidx's activities) has a finish() of its own. */
    private static boolean ownFinish(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("androidx."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("finish");
                return true;
            } catch (NoSuchMethodException e) {
                // not here
            }
        }
        return false;
    }

    /** The home button: the top screen stops (the app is in the background), then the user comes back to it. */
    private void leaveAndReturn() {
        Record r = top();
        pause(r);
        if (!r.stopped) {
            r.controller.stop();
            r.stopped = true;
        }
        resume(r);
    }

    private void pause(Record r) {
        if (r.resumed) {
            r.controller.pause();
            r.resumed = false;
        }
    }

    private void resume(Record r) {
        if (r.stopped) {
            r.controller.restart();
            r.stopped = false;
        }
        if (!r.resumed) {
            r.controller.resume().topActivityResumed(true);
            r.resumed = true;
        }
    }

    private void destroy(Record r) {
        stack.remove(r);
        if (r.activity().isDestroyed()) {
            return;
        }
        try {
            pause(r);
            if (!r.stopped) {
                r.controller.stop();
                r.stopped = true;
            }
            r.controller.destroy();
        } catch (RuntimeException e) {
            if (!isExit(e)) {
                System.out.println("note: " + r.activity().getClass().getSimpleName() + " threw while closing: " + e);
            }
        }
    }

    /** The app's own service that the intent names, created once, and what its onBind hands on (else null). */
    private IBinder bind(Intent intent) {
        Class<? extends Service> type = intent.getComponent() == null ? null : appClass(intent.getComponent().getClassName(), Service.class);
        if (type == null) {
            return null;
        }
        ServiceController<? extends Service> service = services.get(type.getName());
        if (service == null) {
            System.out.println("service: " + type.getName());
            service = Robolectric.buildService(type, intent).create();
            services.put(type.getName(), service);
        }
        return service.get().onBind(intent);
    }

    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        Class<? extends Service> type = component == null ? null : appClass(component.getClassName(), Service.class);
        if (type == null) {
            System.out.println("outside: " + intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(type.getName());
        if (service == null) {
            System.out.println("service: " + type.getName());
            service = Robolectric.buildService(type, intent).create();
            services.put(type.getName(), service);
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Work that the app enqueued with a job: the system starts the job's service, which hands it to
     * its onHandleWork (JobIntentService), as the service's own queue does.
     */
    private void handWork(android.app.job.JobInfo job, android.app.job.JobWorkItem work) throws Exception {
        Class<? extends Service> type = appClass(job.getService().getClassName(), Service.class);
        java.lang.reflect.Method handle = null;
        for (Class<?> c = type; c != null && handle == null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onHandleWork") && m.getParameterCount() == 1) {
                    handle = m;
                }
            }
        }
        if (handle == null) {
            System.out.println("outside: job " + job.getService());
            return;
        }
        ServiceController<? extends Service> service = services.get(type.getName());
        if (service == null) {
            System.out.println("service: " + type.getName());
            service = Robolectric.buildService(type, work.getIntent()).create();
            services.put(type.getName(), service);
        }
        System.out.println("work: " + work.getIntent());
        handle.setAccessible(true);
        try {
            handle.invoke(service.get(), work.getIntent());
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
        }
    }

    private static <T> Class<? extends T> appClass(String name, Class<T> kind) {
        try {
            Class<?> c = Class.forName(name);
            return kind.isAssignableFrom(c) ? c.asSubclass(kind) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The app ended its process: every screen and service closes, and the app starts again from
     * the activity that it started last, else from the launcher. Its preferences and databases
     * stay, as a restarted process finds them.
     */
    private void restartAfterExit() throws Exception {
        if (++restarts > 5) {
            throw new StepFailed("the app ended its process five times in one step");
        }
        exitAsked.set(false);
        ShadowActivity.IntentForResult asked = shadowApp.getNextStartedActivityForResult();
        shadowApp.clearNextStartedActivities();
        while (shadowApp.getNextStartedService() != null) {
            // services of the ended process are not started
        }
        while (!stack.isEmpty()) {
            destroy(top());
        }
        for (ServiceController<? extends Service> service : services.values()) {
            try {
                service.destroy();
            } catch (RuntimeException ignored) {
                // a service that fails to stop is gone with the process all the same
            }
        }
        services.clear();
        System.out.println("the app ended its process (" + exitBy + "); it starts again"
                + (asked != null ? " with " + asked.intent : " from the launcher"));
        try {
            launch(asked != null ? asked.intent : launcherIntent(), null, -1);
            settle(1000);
        } catch (Throwable t) {
            if (!isExit(t) && !exitAsked.get()) {
                throw crash(t);
            }
            restartAfterExit();
        }
    }

    private static boolean isExit(Throwable t) {
        for (; t != null; t = t.getCause()) {
            if (t instanceof Exit) {
                return true;
            }
        }
        return false;
    }

    private static void trapExitsAndCountWork() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (!e.getClassName().matches("(java|jdk|sun|host|android|org\\.robolectric)\\..*")) {
                        exitBy = e.getClassName() + "." + e.getMethodName();
                        break;
                    }
                }
                exitAsked.set(true);
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        RxJavaPlugins.setScheduleHandler(task -> {
            rxInFlight.incrementAndGet();
            AtomicBoolean done = new AtomicBoolean();
            return () -> {
                try {
                    task.run();
                } finally {
                    if (done.compareAndSet(false, true)) {
                        rxInFlight.decrementAndGet();
                    }
                }
            };
        });
    }

    /** The command line: options, then steps. */
    static final class Options {
        File store;
        File save;
        File pngDir = new File(System.getProperty("host.root", "."), "target/run");
        boolean backend = true;
        final List<String> steps = new ArrayList<>();

        static Options parse(String[] args) throws Exception {
            Options o = new Options();
            List<String> list = new ArrayList<>(Arrays.asList(args == null ? new String[0] : args));
            while (!list.isEmpty()) {
                String a = list.remove(0);
                switch (a) {
                    case "--store":
                        o.store = new File(list.remove(0));
                        break;
                    case "--save":
                        o.save = new File(list.remove(0));
                        break;
                    case "--png":
                        o.pngDir = new File(list.remove(0));
                        break;
                    case "--no-backend":
                        o.backend = false;
                        break;
                    case "--steps":
                        for (String line : Files.readAllLines(new File(list.remove(0)).toPath(), StandardCharsets.UTF_8)) {
                            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                                o.steps.add(line.trim());
                            }
                        }
                        break;
                    default:
                        o.steps.add(a);
                }
            }
            return o;
        }
    }
}
