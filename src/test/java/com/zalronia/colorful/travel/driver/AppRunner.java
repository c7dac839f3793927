package com.zalronia.colorful.travel.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the README's start command: runs the app in Robolectric as the phone would.
 * The real Application comes from the manifest; the launcher intent starts the first screen, and
 * every activity and service the app starts is followed. Each screen is printed (class, visible
 * views) and drawn to target/screens/. System properties:
 * start=ActivityClass (registered activity to start instead, with extras=k=v,k=v as strings),
 * input=steps separated by ';' (id taps the view, id=text types into it, wait=ms lets time pass),
 * location=lat,lng (where the phone's GPS is; by default the seeded trip's start in Beijing).
 * The app runs with the debug-server setting that its own switch stores, against the backend
 * stand-in of stubs/ started on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private int shot;

    @Test
    public void run() throws Exception {
        StandIn standIn = new StandIn();
        standIn.before();
        // The person at the phone allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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
            open(intent);
            for (String step : System.getProperty("input", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.startsWith("wait=")) {
                    StandIn.settle(Long.parseLong(step.substring(5)));
                } else {
                    act(step);
                    StandIn.settle(1500);
                }
                follow();
            }
        } finally {
            standIn.after();
        }
    }

    private void act(String step) {
        String id = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
        View v = find(id);
        if (v == null) {
            throw new IllegalStateException("no visible view " + id + " on " + current());
        }
        System.out.println("> " + step);
        if (step.contains("=")) {
            ((EditText) v).setText(step.substring(step.indexOf('=') + 1));
        } else {
            v.performClick();
        }
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        Activity a = current();
        return a == null ? null : a.findViewById(id);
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

    private void open(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null && intent.getComponent() == null) {
            System.out.println("-> outside the app: " + intent);
            return;
        }
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        controller.setup();
        StandIn.settle(1500);
        show(controller.get());
        follow();
    }

    /** Follows every activity and service that the app itself started since the last look. */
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
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allow();
            } else {
                open(next);
            }
        }
        Activity a = current();
        if (a != null && started.get(started.size() - 1).get() != a) {
            show(a);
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

    private void show(Activity a) throws Exception {
        if (a.isFinishing() || a.isDestroyed()) {
            System.out.println("== " + a.getClass().getName() + " (finished)");
            return;
        }
        System.out.println("== " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        draw(root, a.getClass().getSimpleName());
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            if (v instanceof EditText && ((EditText) v).getText().length() == 0) {
                text = " hint \"" + ((EditText) v).getHint() + "\"";
            }
            System.out.println(indent + app.getResources().getResourceEntryName(v.getId()) + " ("
                    + v.getClass().getSimpleName() + ")" + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private void draw(View root, String name) {
        try {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                return;
            }
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screen: " + f.getPath() + ")");
        } catch (Throwable t) {
            System.out.println("  (no screen: " + t + ")");
        }
    }
}
