package com.zalronia.colorful.travel.driver.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.tcp.HashUtil;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.home.OrderMessageActivity;
import com.zalronia.colorful.travel.driver.ui.home.OrderMessageDialog;
import com.zalronia.colorful.travel.driver.ui.work.OrderNavActivity;
import com.zalronia.colorful.travel.driver.ui.work.fiexedpriceorder.FixedPriceOrderNavActivity;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.utils.AesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order pushes over TCP, the spoken prompt, grabbing, and the frame checks SystemService makes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadedSoundPool.class)
public class OrderPushTest {
    private static final String PHONE = "13800000002";
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private SystemService service;

    /** Home of a logged-in driver, online: the service it starts is created as the system would. */
    private void online() {
        standIn.login(PHONE, "abc12345");
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.settle(1500);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SystemService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(SystemService.class, started).create().startCommand(0, 1).get();
        for (int waited = 0; waited < 10000 && !standIn.backend.accepting(PHONE); waited += 500) {
            StandIn.settle(500);
        }
        assertTrue(standIn.backend.accepting(PHONE));
    }

    private OrderMessageActivity prompt() {
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderMessageActivity.class.getName(), prompt.getComponent().getClassName());
        return Robolectric.buildActivity(OrderMessageActivity.class, prompt).setup().get();
    }

    private String spoken() {
        TextToSpeech tts = ReflectionHelpers.getField(ReflectionHelpers.getField(TTSManager.getInstance(app), "synthesizer"), "tts");
        return shadowOf(tts).getLastSpokenText();
    }

    /** A dispatch-server frame under the session keys; a bad one carries a wrong SHA-256 check. */
    private static String frame(String json, boolean good) throws Exception {
        String check = HashUtil.sha256Hex(json + AppPrefs.getSignatureCode()).substring(0, 4);
        if (!good) check = (char) (check.charAt(0) ^ 1) + check.substring(1);
        return AesUtils.encrypt(json + check, AppPrefs.getAesKey()).replaceAll("\r|\n", "");
    }

    @Test
    public void pushedOrderOpensThePromptAndIsSpoken() {
        online();
        standIn.backend.newOrder("天安门", "北京西站", 1);
        StandIn.settle(1500);
        OrderMessageActivity prompt = prompt();
        assertEquals("天安门", ((TextView) prompt.findViewById(R.id.tvStartPoint)).getText().toString());
        assertEquals(app.getString(R.string.order_type_now), ((TextView) prompt.findViewById(R.id.tvOrderType)).getText().toString());
        assertEquals(String.format(app.getString(R.string.tts_order_type_now_dis), "1米"), spoken());
    }

    @Test
    public void grabbingAFixedPriceOrderOpensItsTripScreen() {
        online();
        String id = standIn.backend.newOrder("天安门", "北京西站", 3);
        StandIn.settle(1500);
        prompt().findViewById(R.id.btnConfirm).performClick();
        StandIn.settle(1500);
        assertEquals(5, standIn.backend.order(id).get("orderState").getAsInt());
        Intent trip = shadowOf(app).getNextStartedActivity();
        assertEquals(FixedPriceOrderNavActivity.class.getName(), trip.getComponent().getClassName());
    }

    @Test
    public void reopenedHomeListsTheOpenOrderAndResumesIt() {
        online();
        standIn.backend.newOrder("天安门", "北京西站", 1);
        StandIn.settle(1500);
        prompt().findViewById(R.id.btnConfirm).performClick();
        StandIn.settle(1500);
        shadowOf(app).clearNextStartedActivities();

        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1500);
        RecyclerView orders = reopened.findViewById(R.id.rvRecoveryOrder);
        orders.measure(0, 0);
        orders.layout(0, 0, 480, 800);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("天安门", ((TextView) orders.getChildAt(0).findViewById(R.id.txtStartingPoint)).getText().toString());
        assertEquals(OrderNavActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unansweredPromptTimesOutAndReleasesTheOrder() {
        online();
        standIn.backend.newOrder("天安门", "北京西站", 1);
        StandIn.settle(1500);
        OrderMessageActivity prompt = prompt();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        StandIn.settle(1500);
        assertTrue(prompt.isFinishing());
        assertEquals("!", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void orderTakenElsewhereClosesThePrompt() throws Exception {
        online();
        String id = standIn.backend.newOrder("天安门", "北京西站", 1);
        StandIn.settle(1500);
        OrderMessageActivity prompt = prompt();
        service.onMessageReceived(frame("{\"state\":211,\"msg\":\"订单已被抢走\",\"content\":\"" + id + "\",\"success\":true}", true));
        StandIn.settle(300);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void frameFailingItsCheckIsDropped() throws Exception {
        online();
        String push = "{\"state\":203,\"msg\":\"新订单\",\"success\":true,\"content\":{\"distance\":300,\"order\":"
                + "{\"orderId\":\"O1\",\"orderType\":1,\"billingType\":1,\"startAddress\":\"天安门\",\"endAddress\":\"北京西站\",\"dePartTime\":0}}}";
        service.onMessageReceived(frame(push, false));
        StandIn.settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        service.onMessageReceived(frame(push, true));
        StandIn.settle(300);
        prompt();
    }

    @Test
    public void reservationAtTenIsSpokenWithItsPeriod() throws Exception {
        online();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);
        String push = "{\"state\":203,\"msg\":\"新订单\",\"success\":true,\"content\":{\"distance\":300,\"order\":"
                + "{\"orderId\":\"O1\",\"orderType\":3,\"billingType\":1,\"startAddress\":\"天安门\",\"endAddress\":\"北京西站\",\"dePartTime\":"
                + at.getTimeInMillis() + "}}}";
        service.onMessageReceived(frame(push, true));
        StandIn.settle(1500);
        prompt();
        assertEquals(String.format(app.getString(R.string.tts_order_type_reservation_dis), "今天早上10点30分", "300米"), spoken());
    }

    @Test
    public void promptDialogConfirmCallsItsListener() {
        OrderMessageDialog dialog = new OrderMessageDialog(app).setOrderId("O7");
        String[] confirmed = new String[1];
        dialog.setListener(new OrderMessageDialog.OrderActionListener() {
            @Override
            public void onCancel(android.view.View view, String orderId) {
            }

            @Override
            public void onConfirm(android.view.View view, String orderId) {
                confirmed[0] = orderId;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("O7", confirmed[0]);
    }
}
