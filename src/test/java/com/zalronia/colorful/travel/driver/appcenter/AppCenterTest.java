package com.zalronia.colorful.travel.driver.appcenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.application.ApplicationCenterActivity;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** The application centre and its screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<HomeActivity> home;

    /** Home's refresh timer is static: it stops only when Home is destroyed. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** Opens the application centre from the home header and taps one of its grid buttons. */
    private Activity open(int button) throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
        }
        home.get().findViewById(R.id.imgHeaderRight).performClick();
        Intent centre = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplicationCenterActivity.class.getName(), centre.getComponent().getClassName());
        Robolectric.buildActivity(ApplicationCenterActivity.class, centre).setup().get().findViewById(button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StandIn.settle(1500);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void systemMessagesListNewestFirst() throws Exception {
        standIn.login("13800000002", "abc12345");
        standIn.backend.addSystemMessage("春节安排", "春节期间正常接单");
        RecyclerView list = open(R.id.imgBtnMessageInfo).findViewById(R.id.rvMessage);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("春节安排", text(list.getChildAt(0), R.id.txtMessageTitle));
    }

    @Test
    public void honorRollShowsThisMonthsRanking() throws Exception {
        standIn.login("13800000002", "abc12345");
        Activity roll = open(R.id.imgBtnHonorRoll);
        assertEquals(String.format(roll.getString(R.string.honor_driver_name), "0002"), text(roll, R.id.txtDriverOne));
        assertEquals(String.format(roll.getString(R.string.honor_order_num), 1), text(roll, R.id.txtOneOrder));
        RecyclerView rows = roll.findViewById(R.id.rvHonerRoll);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("138****0002", text(rows.getChildAt(0), R.id.txtRankName));
    }

    @Test
    public void ratingShowsTheScoreAndRecordsOrTheEmptyView() throws Exception {
        standIn.login("13800000002", "abc12345");
        Activity rating = open(R.id.imgBtnMyRating);
        assertEquals(5.0f, ((ScaleRatingBar) rating.findViewById(R.id.srEvaluationStar)).getRating(), 0);
        RecyclerView records = rating.findViewById(R.id.rvEvaluationRecodes);
        assertEquals(1, records.getChildCount());
        assertEquals(String.format(rating.getString(R.string.order_number), "1"), text(records.getChildAt(0), R.id.txtOrderNum));

        // a driver without finished orders: no records, the empty view instead
        DriverApi api = HttpClient.getInstance().getRetrofit().create(DriverApi.class);
        api.getVerifyCode("13800000001").blockingFirst();
        ResponseData user = api.driverLoginByCode("13800000001", standIn.backend.smsCode("13800000001")).blockingFirst();
        new Gson().fromJson(user.getDataJsonStr(), MUser.class).saveInDB();
        records = open(R.id.imgBtnMyRating).findViewById(R.id.rvEvaluationRecodes);
        assertEquals(1, records.getChildCount());
        assertNull(records.getChildAt(0).findViewById(R.id.txtOrderNum));
        assertTrue(records.getChildAt(0).isShown());
    }

    @Test
    public void driverStateCheckShowsEachResult() throws Exception {
        standIn.login("13800000002", "abc12345");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity check = open(R.id.imgBtnTestOrder);
        check.findViewById(R.id.txtStartTest).performClick();
        StandIn.settle(3000);
        String normal = check.getString(R.string.check_normal);
        assertEquals(normal, text(check, R.id.txtLocationState));
        assertEquals(normal, text(check, R.id.txtAcceptState));
        assertEquals(normal, text(check, R.id.txtInternetState));
        assertEquals(View.VISIBLE, check.findViewById(R.id.btnCheckCompete).getVisibility());
    }

    @Test
    public void gpsOffAndALostLoginShowAsAbnormal() throws Exception {
        standIn.login("13800000002", "abc12345");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity check = open(R.id.imgBtnTestOrder);
        standIn.backend.expireToken("13800000002");
        check.findViewById(R.id.txtStartTest).performClick();
        StandIn.settle(3000);
        String abnormal = check.getString(R.string.check_abnormal);
        assertEquals(abnormal, text(check, R.id.txtLocationState));
        assertEquals(abnormal, text(check, R.id.txtAcceptState));
        assertEquals(abnormal, text(check, R.id.txtInternetState));
    }

    @Test
    public void faceToFaceShowsTheDriversQrCodeAndSavesIt() throws Exception {
        standIn.login("13800000002", "abc12345");
        Activity face = open(R.id.imgFaceToFace);
        Bitmap qr = ((BitmapDrawable) ((ImageView) face.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1:18080/passenger/scan?driverId=1002&car=京A10002", decoded);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        face.findViewById(R.id.txtHeaderRight).performClick();
        StandIn.settle(1500);
        assertTrue(ShadowToast.showedToast("二维码已保存到相册"));
    }

    @Test
    public void alarmCalls110AndReachesThePlatformWithThePosition() throws Exception {
        standIn.login("13800000002", "abc12345");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity alarm = open(R.id.imgBtnAlarm);
        StandIn.gpsFix(39.9087, 116.3975);

        alarm.findViewById(R.id.btn_alarm_110).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        assertEquals("tel:110", shadowOf(app).getNextStartedActivity().getData().toString());

        alarm.findViewById(R.id.btn_alarm_plat).performClick();
        StandIn.settle(1500);
        List<JsonObject> alarms = standIn.backend.alarms();
        assertEquals(1, alarms.size());
        assertEquals(39.9087, alarms.get(0).get("latitude").getAsDouble(), 1e-6);
        assertEquals(116.3975, alarms.get(0).get("longitude").getAsDouble(), 1e-6);
        assertEquals("北京市东城区", alarms.get(0).get("address").getAsString());
        assertTrue(ShadowToast.showedToast("提交成功，平台已经收到您的求助"));
    }

    /** Records the points the heat map hands to AMap's heat-map tile builder, which draws nothing here. */
    @Implements(HeatmapTileProvider.Builder.class)
    public static class HeatmapData {
        static Collection<LatLng> points;
        @RealObject
        private HeatmapTileProvider.Builder builder;

        @Implementation
        protected HeatmapTileProvider.Builder data(Collection<LatLng> data) {
            points = data;
            return reflector(BuilderReflector.class, builder).data(data);
        }

        @ForType(HeatmapTileProvider.Builder.class)
        interface BuilderReflector {
            @Direct
            HeatmapTileProvider.Builder data(Collection<LatLng> data);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.amap.api.maps.model", shadows = HeatmapData.class)
    public void heatMapLaysEachTypesPointsOrSaysThereAreNone() throws Exception {
        standIn.login("13800000002", "abc12345");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Home's location client hands a fix on; the cache keeps its area code for the heat map
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.gpsFix(39.9087, 116.3975);
        HeatmapData.points = null;
        Activity heat = open(R.id.imgBtnHeatMap);
        // the first type, boarding positions: the start of the seeded trip
        LatLng point = HeatmapData.points.iterator().next();
        assertEquals(1, HeatmapData.points.size());
        assertEquals(39.9087, point.latitude, 1e-6);
        assertEquals(116.3975, point.longitude, 1e-6);
        // passengers waiting now: none
        ((Spinner) heat.findViewById(R.id.heatmap_type_spn)).setSelection(1);
        StandIn.settle(1500);
        assertTrue(ShadowToast.showedToast("暂无数据"));
    }
}
