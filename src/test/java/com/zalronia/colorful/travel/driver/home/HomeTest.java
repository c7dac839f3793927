package com.zalronia.colorful.travel.driver.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.ui.application.ApplicationCenterActivity;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.home.WorkTimeHistoryActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.DriverReportActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderManagementActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OursInformationActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.SettingActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.AccountActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home of a logged-in driver going online and offline, and the data it shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String PHONE = "13800000002";
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void permissionsGrantedAndGpsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Home as the logged-in driver opens it; the service it starts is created as the system would. */
    private HomeActivity home() {
        return homeController().get();
    }

    private ActivityController<HomeActivity> homeController() {
        standIn.login(PHONE, "abc12345");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.settle(1500);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SystemService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SystemService.class, service).create().startCommand(0, 1);
        StandIn.settle(3000);
        return home;
    }

    private double uploadedLatitude() {
        return standIn.backend.lastLocation(PHONE).get("latitude").getAsDouble();
    }

    private String lastMethod() {
        List<JsonObject> actions = standIn.backend.actions();
        return actions.get(actions.size() - 1).get("method").getAsString();
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goingOnlineAndOffline() {
        HomeActivity home = home();
        assertEquals("startAcceptOrder", lastMethod());
        assertTrue(standIn.backend.accepting(PHONE));
        assertEquals(app.getString(R.string.in_accept_order), text(home, R.id.btnBeganOrder));

        home.findViewById(R.id.btnBeganOrder).performClick();
        StandIn.settle(1500);
        assertEquals("closeAcceptOrder", lastMethod());
        assertEquals(app.getString(R.string.start_accept_order), text(home, R.id.btnBeganOrder));

        home.findViewById(R.id.btnBeganOrder).performClick();
        StandIn.settle(1500);
        assertTrue(standIn.backend.accepting(PHONE));
        assertEquals(app.getString(R.string.in_accept_order), text(home, R.id.btnBeganOrder));
    }

    @Test
    public void locationFixIsUploaded() {
        home();
        StandIn.gpsFix(39.91, 116.40);
        assertEquals("uploadLocation", lastMethod());
        assertEquals(39.91, uploadedLatitude(), 1e-9);
        assertEquals(116.40, standIn.backend.lastLocation(PHONE).get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void locationStoppedWithHomeIsRestartedTwentySecondsAfterTheLastFix() {
        ActivityController<HomeActivity> home = homeController();
        StandIn.gpsFix(39.91, 116.40);
        home.pause().stop().destroy();
        StandIn.gpsFix(39.92, 116.40);
        assertEquals(39.91, uploadedLatitude(), 1e-9);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.gpsFix(39.93, 116.40);
        assertEquals(39.93, uploadedLatitude(), 1e-9);
    }

    @Test
    public void homeShowsTheDriversDay() {
        HomeActivity home = home();
        assertEquals(String.format(app.getString(R.string.order_number), "1"), text(home, R.id.tvOrderNum));
        assertEquals(String.format(app.getString(R.string.work_time), "0.0"), text(home, R.id.tvWorkTime));
        assertNotNull(standIn.backend.device(PHONE));

        home.findViewById(R.id.tvWorkTime).performClick();
        WorkTimeHistoryActivity history = Robolectric.buildActivity(WorkTimeHistoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.settle(1500);
        RecyclerView days = history.findViewById(R.id.rcTime);
        days.measure(0, 0);
        days.layout(0, 0, 480, 800);
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals("0.0小时", ((TextView) days.getChildAt(0).findViewById(R.id.txtOnlineTime)).getText().toString());
    }

    @Test
    public void orderModeIsKept() {
        HomeActivity home = home();
        home.findViewById(R.id.order_mode_btn).performClick();
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        StandIn.settle(1500);

        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1500);
        reopened.findViewById(R.id.order_mode_btn).performClick();
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        byte[] apk = {1, 2, 3, 4};
        standIn.backend.publishVersion("20040305", "fixes", apk, 1);
        home();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("fixes", ((TextView) update.findViewById(R.id.txtDescribe)).getText().toString());
        update.findViewById(R.id.txtUpdate).performClick();
        StandIn.settle(1500);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, install.getAction());
        Intent apkView = install.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", apkView.getType());
        // no SD card here: the app keeps its files under its external files dir (CTApplication.initStoragePath)
        File file = new File(app.getExternalFilesDir("driver_app"), "update/" + apkView.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notificationsOffAsksToTurnThemOn() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        home();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permissions_inform_title), ((TextView) ask.findViewById(R.id.txtTipsTitle)).getText().toString());
        ask.findViewById(R.id.txtSure).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerAndHeaderOpenTheirScreens() {
        HomeActivity home = home();
        int[] ids = {R.id.tv_order_manager, R.id.txtWallet, R.id.txtCustomerService, R.id.txtSetting, R.id.imgHeaderRight, R.id.imgHomeHeadPortrait};
        Class<?>[] screens = {OrderManagementActivity.class, AccountActivity.class, DriverReportActivity.class, SettingActivity.class,
                ApplicationCenterActivity.class, OursInformationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }
}
