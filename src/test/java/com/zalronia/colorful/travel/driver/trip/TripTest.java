package com.zalronia.colorful.travel.driver.trip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.home.LoadedSoundPool;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.manager.audio.RecordAudioStorage;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;
import com.zalronia.colorful.travel.driver.service.RecordAudioService;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.work.EvaluationPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderMdConfirmActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderNavActivity;
import com.zalronia.colorful.travel.driver.ui.work.SurchargesActivity;
import com.zalronia.colorful.travel.driver.ui.work.WorkActivity;
import com.zalronia.colorful.travel.driver.ui.work.fiexedpriceorder.FixedPriceOrderNavActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver online through SystemService grabs an order; Home's 204 handler opens the trip
 * screen, which the test drives through its buttons and dialogs; GPS fixes come through Android's
 * LocationManager. The stand-in records every action.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    private static final String PHONE = "13800000002";

    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<SystemService> service;
    private LocationManager locationManager;
    private HomeActivity home;
    private String orderId;

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) StandIn.settle(200);
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The next activity of this type the app started (others it started meanwhile are passed over). */
    private Intent started(Class<?> type) {
        List<Intent> seen = new ArrayList<>();
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) seen.add(i);
            return seen.stream().anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
        });
        return seen.stream().filter(i -> i.getComponent().getClassName().equals(type.getName())).findFirst().get();
    }

    private JsonObject order() {
        return standIn.backend.order(orderId);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logged in, Home open, online through SystemService, at a GPS fix 555 m from the passenger. */
    @Before
    public void online() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        standIn.login(PHONE, "abc12345");
        home = open(HomeActivity.class, null);
        CTApplication.startSystemService();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SystemService.class.getName()));
        service = Robolectric.buildService(SystemService.class, started).create().startCommand(0, 1);
        waitFor(() -> standIn.backend.accepting(PHONE));
        StandIn.gpsFix(39.9000, 116.4000);
    }

    @After
    public void offline() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        service.destroy();
    }

    /** A new order grabbed; the intent Home's 204 handler starts. */
    private Intent grab(int billingType) {
        orderId = standIn.backend.newOrder("13900000001", "天安门", 39.9050, 116.4000, "北京西站", 39.8949, 116.3213, billingType);
        DriverSocketSender.getInstance().sendGetOrder(orderId);
        return started(billingType == 3 ? FixedPriceOrderNavActivity.class : OrderNavActivity.class);
    }

    private void arrive(Activity trip) {
        StandIn.gpsFix(39.9050, 116.4000);
        trip.findViewById(R.id.btnArriveLocation).performClick();
        waitFor(() -> trip.findViewById(R.id.work_cancelorder_btn).getVisibility() == View.VISIBLE);
        assertEquals(1, order().get("driverIsArrive").getAsInt());
    }

    private void pickUp(Activity trip) {
        trip.findViewById(R.id.btnUpCar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        waitFor(() -> trip.findViewById(R.id.btnDownCar).getVisibility() == View.VISIBLE);
        assertEquals(6, order().get("orderState").getAsInt());
    }

    /** At the destination: the drop-off dialog, with the surcharge typed on SurchargesActivity when given. */
    private void dropOff(Activity trip, String surcharge) {
        StandIn.gpsFix(39.8949, 116.3213);
        trip.findViewById(R.id.btnDownCar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (surcharge != null) {
            dialog.findViewById(R.id.downcar_surcharges_tv).performClick();
            Intent request = shadowOf(trip).getNextStartedActivityForResult().intent;
            SurchargesActivity surcharges = open(SurchargesActivity.class, request);
            ((EditText) surcharges.findViewById(R.id.editSurcharges)).setText(surcharge);
            surcharges.findViewById(R.id.btnSure).performClick();
            shadowOf(trip).receiveResult(request, shadowOf(surcharges).getResultCode(), shadowOf(surcharges).getResultIntent());
            assertEquals(app.getString(R.string.work_surcharges, surcharge), text(dialog, R.id.downcar_surcharges_tv));
        }
        dialog.findViewById(R.id.txtSure).performClick();
        waitFor(() -> order().get("orderState").getAsInt() == 7);
        StandIn.settle(1500);
    }

    /** The recording service the pick-up started, run as Android runs a started service. */
    private ServiceController<RecordAudioService> recorder() {
        Intent recording;
        do {
            recording = shadowOf(app).getNextStartedService();
        } while (!recording.getComponent().getClassName().equals(RecordAudioService.class.getName()));
        return Robolectric.buildService(RecordAudioService.class, recording).create().startCommand(0, 1);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private List<String> actionsOnTheOrder() {
        List<String> methods = new ArrayList<>();
        for (JsonObject a : standIn.backend.actions()) {
            if (a.has("data") && a.get("data").isJsonObject() && a.getAsJsonObject("data").has("orderId")
                    && orderId.equals(a.getAsJsonObject("data").get("orderId").getAsString())) {
                methods.add(a.get("method").getAsString());
            }
        }
        return methods;
    }

    @Test
    public void meteredOrderGoesArrivePickUpDropOffWithSurcharge() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        assertEquals("天安门", text(trip, R.id.txtStartAddress));
        assertEquals("北京西站", text(trip, R.id.txtTargetLocation));
        assertEquals("139****0001", text(trip, R.id.tvPassengerPhone));

        arrive(trip);
        assertEquals(View.GONE, trip.findViewById(R.id.btnArriveLocation).getVisibility());

        pickUp(trip);
        waitFor(() -> standIn.backend.plan(orderId) != null);
        JsonObject plan = standIn.backend.plan(orderId);
        assertEquals(2, plan.getAsJsonArray("points").size());
        assertEquals(39.8949, plan.getAsJsonArray("points").get(1).getAsJsonObject().get("lat").getAsDouble(), 1e-9);

        dropOff(trip, "15");
        assertEquals(15, order().get("otherFeePrice").getAsDouble(), 0);
        assertEquals(List.of("getOrder", "arriveOrderLocation", "upCar", "downCar"), actionsOnTheOrder());
        Intent evaluation = started(EvaluationPassengerActivity.class);
        assertEquals(orderId, evaluation.<OrderDetail>getParcelableExtra("data").getOrderId());
        assertTrue(trip.isFinishing());
    }

    @Test
    public void theTripDialsThePrivacyNumberAndShowsThePushedAmount() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        trip.findViewById(R.id.btnCaLlPassenger).performClick();
        waitFor(() -> !standIn.backend.calls().isEmpty());
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());

        arrive(trip);
        pickUp(trip);
        StandIn.settle(3500);
        StandIn.gpsFix(39.8990, 116.3600);
        assertTrue(text(trip, R.id.nav_amount_tv).matches("当前价格 [1-9][0-9.]* 元"));
    }

    @Test
    public void dropOffOpensTheEvaluationWhichRemindsRatesAndBlacklists() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);
        dropOff(trip, null);
        EvaluationPassengerActivity evaluation = open(EvaluationPassengerActivity.class, started(EvaluationPassengerActivity.class));
        StandIn.settle(1500);
        assertEquals(String.valueOf(order().get("dPaidPrice").getAsDouble()), text(evaluation, R.id.tvOrderAmount));

        evaluation.findViewById(R.id.txtHeaderRight).performClick();
        waitFor(() -> order().has("payRequests"));

        evaluation.findViewById(R.id.add_blacklist_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blacklist_add_confirm_tv).performClick();
        waitFor(() -> !standIn.backend.blacklist(PHONE).isEmpty());
        assertEquals("P13900000001", standIn.backend.blacklist(PHONE).get(0).get("blackUserId").getAsString());
        StandIn.settle(500);
        assertEquals(View.GONE, evaluation.findViewById(R.id.add_blacklist_ll).getVisibility());

        ((ScaleRatingBar) evaluation.findViewById(R.id.layoutScore)).setRating(4);
        evaluation.findViewById(R.id.btnEvaluation).performClick();
        waitFor(() -> order().has("pEvaluateScore"));
        assertEquals(4, order().get("pEvaluateScore").getAsInt());
        StandIn.settle(500);
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void recordingFromPickUpStopsIntoAnUploadedZip() throws Exception {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);
        ServiceController<RecordAudioService> recorder = recorder();

        dropOff(trip, null);
        // the server has the file id, and the app has stored its answer
        waitFor(() -> order().has("voiceFileId") && RecordAudioStorage.findByRecordId(orderId).getStatus() == 4);
        assertTrue(shadowOf(recorder.get()).isStoppedBySelf());
        File zip = new File(RecordAudioStorage.getAudioDir() + orderId + ".zip");
        assertArrayEquals(Files.readAllBytes(zip.toPath()), standIn.backend.file(order().get("voiceFileId").getAsString()));
        assertEquals(4, RecordAudioStorage.findByRecordId(orderId).getStatus());
    }

    @Test
    public void aRecordingWhoseUploadFailedIsSentAtTheNextLogin() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);
        recorder();
        HttpClient.getInstance().setBaseUrl("http://127.0.0.1:9").init();
        dropOff(trip, null);
        started(EvaluationPassengerActivity.class);
        waitFor(() -> new File(RecordAudioStorage.getAudioDir() + orderId + ".zip").exists());
        StandIn.settle(1500);
        HttpClient.getInstance().setBaseUrl(AppConfig.DEBUG_BASE_URL).init();
        assertEquals(2, RecordAudioStorage.findByRecordId(orderId).getStatus());

        BroadcastHelper.broadcastLogin("loginSuc");
        // the server has the file id, and the app has stored its answer
        waitFor(() -> order().has("voiceFileId") && RecordAudioStorage.findByRecordId(orderId).getStatus() == 4);
        assertEquals(4, RecordAudioStorage.findByRecordId(orderId).getStatus());
    }

    @Test
    public void anUploadedRecordingWhoseFileIdFailedIsSubmittedAtTheNextLogin() {
        // the zip reached the file server, the file id then did not reach the order
        orderId = standIn.backend.finishedTrip(PHONE, "天安门", "北京西站");
        OrderRecordAudioFile row = RecordAudioStorage.createAudioRecord(orderId);
        row.setFileId(HttpClient.getInstance().getRetrofit().create(DriverApi.class).uploadFile(UserHelper.getDriverId(), UserHelper.getToken(), "",
                MultipartBody.Part.createFormData("file", orderId + ".zip", RequestBody.create(MediaType.parse("application/zip"), new byte[]{1})))
                .blockingFirst().getData().getFileId());
        row.setStatus(3);
        RecordAudioStorage.saveRecord(row);

        BroadcastHelper.broadcastLogin("loginSuc");
        waitFor(() -> RecordAudioStorage.findByRecordId(orderId).getStatus() == 4);
        assertEquals(row.getFileId(), order().get("voiceFileId").getAsString());
    }

    @Test
    public void fixedPriceOrderTakesADestinationChange() {
        FixedPriceOrderNavActivity trip = open(FixedPriceOrderNavActivity.class, grab(3));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);

        standIn.backend.changeDestination(orderId, "首都机场", 40.0799, 116.6031);
        OrderMdConfirmActivity confirm = open(OrderMdConfirmActivity.class, started(OrderMdConfirmActivity.class));
        assertEquals("首都机场", text(confirm, R.id.txtEndAddress));
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "首都机场".equals(order().get("endAddress").getAsString()));
        StandIn.settle(4000);
        assertTrue(confirm.isFinishing());
        assertEquals("首都机场", text(trip, R.id.txtTargetLocation));
        assertEquals("一口价 " + order().get("futurePrices").getAsDouble() + " 元", text(trip, R.id.nav_amount_tv));
    }

    /** The metered screen applies the change (311) once its spoken notice is over. */
    @Test
    @Config(shadows = LoadedSoundPool.class)
    public void meteredTripRoutesToTheChangedDestination() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);

        standIn.backend.changeDestination(orderId, "首都机场", 40.0799, 116.6031);
        open(OrderMdConfirmActivity.class, started(OrderMdConfirmActivity.class)).findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "首都机场".equals(text(trip, R.id.txtTargetLocation)));
        StandIn.settle(4000);
        assertEquals("首都机场", text(trip, R.id.next_road_name_tv));
    }

    @Test
    public void cancelIsOfferedOnlyAfterArrivingAndEndsTheTrip() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        assertEquals(View.GONE, trip.findViewById(R.id.work_cancelorder_btn).getVisibility());
        arrive(trip);
        trip.findViewById(R.id.work_cancelorder_btn).performClick();
        waitFor(() -> order().get("orderState").getAsInt() == 8);
        StandIn.settle(1000);
        assertEquals("已成功取消订单！", ShadowToast.getTextOfLatestToast());
        assertTrue(trip.isFinishing());
    }

    @Test
    public void passengerCancelEndsTheTrip() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        standIn.backend.cancel(orderId);
        waitFor(trip::isFinishing);
        assertEquals("乘客取消订单！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRouteUploadIsRetriedOnTheNextLoad() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        HttpClient.getInstance().setBaseUrl("http://127.0.0.1:9").init();
        pickUp(trip);
        StandIn.settle(1500);
        HttpClient.getInstance().setBaseUrl(AppConfig.DEBUG_BASE_URL).init();
        assertNull(standIn.backend.plan(orderId));

        screens.remove(screens.size() - 1).pause().stop().destroy();
        home.onOrderSelected(new Gson().fromJson(order(), OrderDetail.class), 0);
        open(OrderNavActivity.class, started(OrderNavActivity.class));
        waitFor(() -> standIn.backend.plan(orderId) != null);
        assertNotNull(standIn.backend.plan(orderId).getAsJsonArray("points"));
    }

    /** The uploaded flag of a cancelled trip does not keep the next order's route from the server. */
    @Test
    public void afterACancelledTripTheNextOrdersRouteIsUploaded() {
        OrderNavActivity trip = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(trip);
        pickUp(trip);
        waitFor(() -> standIn.backend.plan(orderId) != null);
        assertTrue(standIn.backend.cancel(orderId));
        waitFor(trip::isFinishing);
        screens.remove(screens.size() - 1).pause().stop().destroy();

        OrderNavActivity next = open(OrderNavActivity.class, grab(1));
        StandIn.settle(1000);
        arrive(next);
        pickUp(next);
        waitFor(() -> standIn.backend.plan(orderId) != null);
    }

    @Test
    public void workActivityStartedDirectlyShowsTheOrderAndReportsArrival() {
        orderId = standIn.backend.newOrder("13900000001", "天安门", 39.9050, 116.4000, "北京西站", 39.8949, 116.3213, 1);
        standIn.backend.assign(orderId, PHONE);
        OrderDetail order = new OrderDetail();
        order.setOrderId(orderId);
        WorkActivity work = open(WorkActivity.class, new Intent(app, WorkActivity.class).putExtra("data", order));
        StandIn.settle(1500);
        assertEquals("天安门", text(work, R.id.txtStartAddress));
        assertEquals("北京西站", text(work, R.id.txtTargetLocation));
        arrive(work);
    }
}
