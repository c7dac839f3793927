package com.zalronia.colorful.travel.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.willy.ratingbar.ScaleRatingBar;
import com.zalronia.colorful.travel.driver.home.LoadedSoundPool;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the README's start command: runs the app in Robolectric as the phone would.
 * The real Application comes from the manifest; the launcher intent starts the first screen, and
 * every activity and service the app starts is followed: the screen below is paused and stopped,
 * and when the top one finishes its result goes back to the screen that asked for it and the one
 * below resumes. After each step the screen is printed (class, shown views) and drawn to
 * target/screens/, with each toast, speech and notification since the last. App time passes at
 * the clock's pace. System properties:
 * start=ActivityClass (registered activity to start instead, with extras=k=v,k=v as strings),
 * input=steps separated by ';' (else read from standard input, one a line, while the app runs on;
 * the README lists the step forms),
 * location=lat,lng (where the phone's GPS is; by default the seeded trip's start in Beijing).
 * The app runs with the debug-server setting that its own switch stores, against the backend
 * stand-in of stubs/ started on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppRunner.PhoneCamera.class, AppRunner.Speech.class, LoadedSoundPool.class})
public class AppRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's speech: what every TextToSpeech that the app made speaks, in the order spoken. */
    @Implements(TextToSpeech.class)
    public static class Speech extends ShadowTextToSpeech {
        static final List<String> said = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            said.add(String.valueOf(text));
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    /** The phone's camera: the one that has a preview callback gets the frame of a camera step. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        static PhoneCamera inUse;
        @RealObject
        Camera camera;

        @Implementation
        @Override
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            inUse = callback != null ? this : inUse == this ? null : inUse;
        }

        /** One NV21 preview frame of an evenly lit, skin-coloured face. */
        void frame() {
            Camera.Size size = camera.getParameters().getPreviewSize();
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            for (int i = 0; i < nv21.length; i++) {
                nv21[i] = (byte) (i < size.width * size.height ? 170 : i % 2 == 0 ? 150 : 110);
            }
            invokePreviewCallback(nv21);
        }
    }

    private static final String END = "\u0000end";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Map<Activity, Activity> askedBy = new HashMap<>();
    private final Map<Activity, Intent> asked = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private final Set<Notification> notified = new HashSet<>();
    private Notification latest;
    private int toasts, spoken, shot;
    private Object shownOnTop;
    private String printed;
    private Backend backend;
    private volatile boolean ended;

    @Test
    public void run() throws Exception {
        StandIn standIn = new StandIn();
        standIn.before();
        StandIn.clockPace = true;
        backend = standIn.backend;
        // The app may end its own process (its server switch does): what it showed last is printed.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!ended) {
                report();
                System.out.println("-> the app ended its process");
            }
        }));
        // The person at the phone allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        try {
            Intent intent;
            String start = System.getProperty("start");
            if (start == null) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                intent = new Intent().setClassName(app, start.startsWith(".") ? app.getPackageName() + start : start);
                String extras = System.getProperty("extras", "");
                for (String kv : extras.split(",")) {
                    if (kv.contains("=")) {
                        intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                    }
                }
            }
            open(intent, -1);
            BlockingQueue<String> steps = steps();
            for (String step = next(steps); !END.equals(step); step = next(steps)) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                try {
                    if (step.startsWith("wait=")) {
                        StandIn.settle(Long.parseLong(step.substring(5)));
                    } else {
                        act(step);
                        StandIn.settle(1500);
                    }
                } catch (NoSuchElementException e) {
                    if (System.getProperty("input") != null) {
                        throw e;
                    }
                    System.out.println("! " + e.getMessage()); // a step typed at the phone may miss
                }
                follow();
                show(current());
            }
        } finally {
            ended = true;
            standIn.after();
        }
    }

    /** The user's steps: from input, or else typed on standard input, one a line. */
    private static BlockingQueue<String> steps() {
        BlockingQueue<String> steps = new LinkedBlockingQueue<>();
        String input = System.getProperty("input");
        if (input != null) {
            steps.addAll(Arrays.asList(input.split(";")));
            steps.add(END);
            return steps;
        }
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    steps.add(line);
                }
            } catch (IOException e) {
                System.out.println("! input: " + e);
            }
            steps.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        return steps;
    }

    /** Waits for the next step while the app keeps running: pushes arrive, countdowns run. */
    private String next(BlockingQueue<String> steps) throws Exception {
        String step;
        while ((step = steps.poll()) == null) {
            StandIn.settle(200);
            follow();
        }
        return step;
    }

    private void act(String step) throws Exception {
        if (step.equals("back")) {
            Window.Callback top = topWindow() instanceof Dialog ? (Dialog) topWindow() : current();
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("backend=")) {
            System.out.println(backend.command(step.substring(8)));
        } else if (step.equals("notification")) {
            tapNotification();
        } else if (step.equals("camera")) {
            if (PhoneCamera.inUse == null) {
                throw new NoSuchElementException("no camera is open");
            }
            PhoneCamera.inUse.frame();
        } else if (step.startsWith("text:")) {
            String text = step.substring(5);
            tap(find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), step));
        } else if (step.startsWith("swipe=")) {
            View v = find(step.substring(6, step.lastIndexOf(':')));
            String way = step.substring(step.lastIndexOf(':') + 1);
            float dx = way.equals("left") ? -0.6f : way.equals("right") ? 0.6f : 0;
            float dy = way.equals("up") ? -0.6f : way.equals("down") ? 0.6f : 0;
            drag(v, v.getWidth() * (0.5f - dx / 2), v.getHeight() * (0.5f - dy / 2), v.getWidth() * dx, v.getHeight() * dy);
            if (v instanceof WebView) {
                v.scrollBy(0, (int) Math.signum(-dy) * (1 + v.getHeight() / 2)); // Robolectric's WebView has no touch scrolling
            }
        } else if (step.contains("=")) {
            View v = find(step.substring(0, step.indexOf('=')));
            String value = step.substring(step.indexOf('=') + 1);
            if (v instanceof ScaleRatingBar) {
                ScaleRatingBar bar = (ScaleRatingBar) v;
                float star = Math.min((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getNumStars(),
                        bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
                drag(bar, bar.getPaddingLeft() + star * (Integer.parseInt(value) - 0.5f), bar.getHeight() / 2f, 0, 0);
            } else {
                ((EditText) (v instanceof EditText ? v : find(v, x -> x instanceof EditText))).setText(value);
            }
        } else {
            String[] times = step.split("\\*");
            View v = find(times[0]);
            for (int i = 0; i < (times.length > 1 ? Integer.parseInt(times[1]) : 1); i++) {
                tap(v);
                shadowOf(Looper.getMainLooper()).idle(); // quick taps: no time passes between them
            }
        }
    }

    /** A finger taps the view: a list's row, the nearest view that takes taps, or else the view itself. */
    private static void tap(View v) {
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int position = list.getPositionForView(t);
                list.performItemClick(t, position, list.getItemIdAtPosition(position));
                return;
            }
            if (t.isClickable()) {
                t.performClick();
                return;
            }
        }
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0);
    }

    /** A finger touches the view at x, y, moves by dx, dy and lets go; its window routes the touch. */
    private static void drag(View v, float x, float y, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Taps the latest notification: its intent is sent, and an auto-cancel one goes away. */
    private void tapNotification() throws Exception {
        if (latest == null) {
            throw new NoSuchElementException("no notification");
        }
        latest.contentIntent.send();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : nm.getActiveNotifications()) {
            if (posted.getNotification() == latest && (latest.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                nm.cancel(posted.getTag(), posted.getId());
            }
        }
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return find(v -> id != 0 && v.getId() == id, idName);
    }

    /** The first shown view that is wanted, in the topmost window that has one. */
    private View find(Predicate<View> wanted, String what) {
        for (View root : windows()) {
            View v = find(root, wanted);
            if (v != null) {
                return v;
            }
        }
        throw new NoSuchElementException("no shown view " + what + " on " + current());
    }

    /**
     * Shown: visible, and in the screen's window inside its visible area. A dialog's window here
     * is only as wide as its widest fixed-size view (the theme's minimum width is not applied), so
     * in a dialog being visible is enough.
     */
    private boolean shown(View v) {
        return v.isShown() && (current() == null || v.getRootView() != current().getWindow().getDecorView()
                || v.getGlobalVisibleRect(new Rect()));
    }

    private View find(View v, Predicate<View> wanted) {
        if (!shown(v)) {
            return null;
        }
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The windows a finger can reach, topmost first: popups, dialogs, then the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        ListPopupWindow list = shadowOf(app).getLatestListPopupWindow();
        if (list != null && list.isShowing()) {
            roots.add(list.getListView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && (list == null || !list.isShowing() || list.getListView().getRootView() != popup.getContentView().getRootView())) {
            roots.add(popup.getContentView());
        }
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The dialogs shown over the current screen, topmost first. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == current() || !(owner instanceof Activity))) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    private Object topWindow() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? current() : dialogs.get(0);
    }

    private Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = (Activity) started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    private ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalStateException("not started: " + a);
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null && intent.getComponent() == null) {
            System.out.println("-> outside the app: " + intent);
            return;
        }
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity below = current();
        if (below != null && stopped.add(below)) {
            controller(below).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        if (requestCode >= 0 && below != null) {
            askedBy.put(controller.get(), below);
            asked.put(controller.get(), intent);
        }
        controller.setup();
        StandIn.settle(1500);
        show(controller.get());
        follow();
    }

    /** Follows every activity and service that the app itself started or finished since the last look. */
    private void follow() throws Exception {
        gpsFix();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create().get());
            }
            services.get(name).onStartCommand(next, 0, services.size());
            StandIn.settle(1500);
        }
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf((Activity) started.get(0).get()).getNextStartedActivityForResult()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
                allow();
            } else {
                open(request.intent, request.requestCode);
            }
        }
        for (ActivityController<?> c : new ArrayList<>(started)) {
            Activity a = (Activity) c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                Activity asker = askedBy.remove(a);
                if (asker != null && !asker.isDestroyed()) {
                    shadowOf(asker).receiveResult(asked.remove(a), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (!stopped.remove(a)) {
                    c.pause().stop();
                }
                c.destroy();
            }
        }
        Activity top = current();
        if (top != null && stopped.remove(top)) {
            controller(top).restart().resume();
            StandIn.settle(500);
        }
        report();
        if (topWindow() != shownOnTop) {
            show(current());
        }
    }

    /** Prints what the phone showed or said since the last look: toasts, speech, notifications. */
    private void report() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        for (; spoken < Speech.said.size(); spoken++) {
            System.out.println("[speech] " + Speech.said.get(spoken));
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notified.add(n)) {
                latest = n;
                System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** The phone's GPS reports where it is to whoever listens. */
    private void gpsFix() {
        String[] at = System.getProperty("location", "39.9087,116.3975").split(",");
        StandIn.gpsFix(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
    }

    /** The user taps Allow in the system's permission dialog. */
    private void allow() {
        Activity a = current();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        System.out.println("> allow " + Arrays.toString(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /** Prints the screen with its dialogs and popups, unless it looks as when it was last printed. */
    private void show(Activity a) throws Exception {
        shownOnTop = topWindow();
        StringBuilder screen = new StringBuilder("== ");
        if (a == null || a.isFinishing() || a.isDestroyed()) {
            screen.append(a == null ? "(no screen)" : a.getClass().getName() + " (finished)").append('\n');
        } else {
            render(a.getWindow().getDecorView());
            StandIn.settle(100);
            screen.append(a.getClass().getName()).append('\n');
            List<View> windows = windows();
            for (int i = windows.size() - 2; i >= 0; i--) {
                screen.append("  [").append(windows.get(i).getRootView() == windows.get(i) ? "dialog" : "popup").append("]\n");
                print(windows.get(i), "    ", screen);
            }
            print(a.getWindow().getDecorView(), "  ", screen);
        }
        if (!screen.toString().equals(printed)) {
            printed = screen.toString();
            System.out.print(printed);
            if (a != null && !a.isFinishing() && !a.isDestroyed()) {
                draw(a.getWindow().getDecorView(), a.getClass().getSimpleName());
            }
        }
    }

    private void print(View v, String indent, StringBuilder screen) {
        if (!shown(v)) {
            return;
        }
        boolean own = v.getId() != View.NO_ID && v.getId() > 0x7f000000;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        CharSequence hint = text.isEmpty() && v instanceof TextView ? ((TextView) v).getHint() : null;
        if (own || !text.isEmpty() || !TextUtils.isEmpty(hint)) {
            String shown = v instanceof TextView ? " \"" + text + "\"" : "";
            if (!TextUtils.isEmpty(hint)) {
                shown = " hint \"" + hint + "\"";
            } else if (v instanceof Checkable) {
                shown += ((Checkable) v).isChecked() ? " [x]" : " [ ]";
            } else if (v instanceof ScaleRatingBar) {
                shown = " " + ((ScaleRatingBar) v).getRating() + " stars";
            }
            screen.append(indent).append(own ? app.getResources().getResourceEntryName(v.getId()) + " " : "")
                    .append("(").append(v.getClass().getSimpleName()).append(")").append(shown).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent, screen);
            }
        }
    }

    /** The phone renders the screen; that also runs view animations, such as a drawer opening. */
    private static Bitmap render(View root) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private void draw(View root, String name) {
        try {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                return;
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(f)) {
                render(root).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screen: " + f.getPath() + ")");
        } catch (Throwable t) {
            System.out.println("  (no screen: " + t + ")");
        }
    }
}
