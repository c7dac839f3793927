package com.zalronia.colorful.travel.driver.chat;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.ui.chat.ChatPassengerActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the passenger of a grabbed order, through SystemService's TCP link and the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatPassengerTest {
    private static final String PHONE = "13800000002";

    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SystemService> service;
    private String orderId;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) StandIn.settle(200);
        assertTrue(done.getAsBoolean());
    }

    /** A logged-in driver online through SystemService who has grabbed a new order. */
    @Before
    public void grabOrder() {
        String driverId = standIn.login(PHONE, "abc12345").getDriverId();
        CTApplication.startSystemService();
        service = Robolectric.buildService(SystemService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> standIn.backend.accepting(PHONE));
        orderId = standIn.backend.newOrder("天安门", "北京西站", 1);
        DriverSocketSender.getInstance().sendGetOrder(orderId);
        waitFor(() -> standIn.backend.order(orderId).get("orderState").getAsInt() == 5);
        assertEquals(driverId, standIn.backend.order(orderId).get("driverId").getAsString());
    }

    @After
    public void stopService() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        service.destroy();
    }

    private ChatPassengerActivity open(Intent intent) {
        ActivityController<ChatPassengerActivity> screen = Robolectric.buildActivity(ChatPassengerActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The chat screen as the trip screens' chat button starts it (ChatPassengerActivity.start). */
    private ChatPassengerActivity openChat() {
        Intent intent = new Intent(app, ChatPassengerActivity.class).putExtra("orderId", orderId);
        ChatPassengerActivity chat = open(intent);
        StandIn.settle(1000);
        return chat;
    }

    private static List<String> rows(ChatPassengerActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rcChatList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txtMessage)).getText().toString());
        }
        return rows;
    }

    private List<String> sentToPassenger() {
        List<String> sent = new ArrayList<>();
        for (JsonObject m : standIn.backend.chats(orderId)) if (m.get("messageType").getAsInt() == 1) sent.add(m.get("message").getAsString());
        return sent;
    }

    @Test
    public void pushedMessageIsSavedNotifiedAndListed() {
        standIn.backend.chat(orderId, "我在路口等你");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(2) != null);
        assertEquals(1, ChatManager.getCurrentMessages(orderId).size());
        Notification n = shadowOf(nm).getNotification(2);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatPassengerActivity.class.getName(), tap.getComponent().getClassName());

        ChatPassengerActivity chat = open(tap);
        StandIn.settle(1000);
        assertEquals(List.of("我在路口等你"), rows(chat));
        standIn.backend.chat(orderId, "白色大众");
        waitFor(() -> rows(chat).size() == 2);
        assertEquals("白色大众", rows(chat).get(1));
    }

    @Test
    public void typedMessageReachesThePassengerAndShowsAsSent() {
        ChatPassengerActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.editText)).setText("马上到");
        chat.findViewById(R.id.btnSendMessage).performClick();
        waitFor(() -> !sentToPassenger().isEmpty());
        assertEquals(List.of("马上到"), sentToPassenger());
        assertEquals(List.of("马上到"), rows(chat));
        assertEquals(1, ChatManager.getCurrentMessages(orderId).get(0).getMessageType());
    }

    @Test
    public void chosenUsefulExpressionIsSent() {
        ChatPassengerActivity chat = openChat();
        assertNull("the expressions opened before the tap", ShadowDialog.getLatestDialog());
        chat.findViewById(R.id.imgShortcut).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ArrayList<View> found = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(found, "前方堵车，请耐心等待", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(() -> !sentToPassenger().isEmpty());
        assertEquals(List.of("前方堵车，请耐心等待"), sentToPassenger());
        assertEquals(List.of("前方堵车，请耐心等待"), rows(chat));
    }

    @Test
    public void notificationForAnotherOrderSwitchesTheOpenChat() {
        ActivityController<ChatPassengerActivity> screen = Robolectric.buildActivity(ChatPassengerActivity.class,
                new Intent(app, ChatPassengerActivity.class).putExtra("orderId", "O1000")).setup();
        screens.add(screen);
        standIn.backend.chat(orderId, "我在路口等你");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(2) != null);
        screen.newIntent(shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent());
        StandIn.settle(1000);
        assertEquals(List.of("我在路口等你"), rows(screen.get()));
    }

    @Test
    public void chatClosedAtOnceLeavesNoRebuildBehind() {
        Robolectric.buildActivity(ChatPassengerActivity.class, new Intent(app, ChatPassengerActivity.class).putExtra("orderId", orderId))
                .setup().pause().stop().destroy();
        StandIn.settle(500);
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatPassengerActivity chat = openChat();
        chat.findViewById(R.id.btnSendMessage).performClick();
        StandIn.settle(1000);
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        assertTrue(sentToPassenger().isEmpty());
        assertTrue(rows(chat).isEmpty());
    }

    @Test
    public void passengerCancelClearsTheOrdersChat() {
        standIn.backend.chat(orderId, "我在路口等你");
        waitFor(() -> ChatManager.getCurrentMessages(orderId).size() == 1);
        standIn.backend.cancel(orderId);
        waitFor(() -> ChatManager.getCurrentMessages(orderId).isEmpty());
        assertTrue(rows(openChat()).isEmpty());
    }
}
