package com.zalronia.colorful.travel.driver.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderDetailsActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderManagementActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.SettingActivity;
import com.zalronia.colorful.travel.driver.ui.work.AddBlacklistActivity;
import com.zalronia.colorful.travel.driver.ui.work.BlacklistManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.zalronia.colorful.travel.driver.orders.OrderManagementTest.DRIVER;
import static com.zalronia.colorful.travel.driver.orders.OrderManagementTest.open;
import static com.zalronia.colorful.travel.driver.orders.OrderManagementTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The blacklist from Settings, and AddBlacklistActivity started with its order. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private DriverApi api() {
        return HttpClient.getInstance().getRetrofit().create(DriverApi.class);
    }

    /** The first view under root that shows the text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aBlacklistEntryIsRemovedAtTheStandIn() {
        MUser user = standIn.login(DRIVER, "abc12345");
        api().addUserToBlackList("2", user.getToken(), user.getDriverId(), DRIVER, "P13900000001", "13900000001", "O1001", "").blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1000);
        home.findViewById(R.id.txtSetting).performClick();
        open(SettingActivity.class).findViewById(R.id.blacklist_ll).performClick();
        BlacklistManagementActivity blacklist = open(BlacklistManagementActivity.class);
        RecyclerView rv = blacklist.findViewById(R.id.blacklist_rv);
        assertEquals(1, rv.getAdapter().getItemCount());

        // swipe menu: the passenger's order, then removal
        ((View) withText(row(rv, 0), "订单详情").getParent()).performClick();
        StandIn.settle(1000);
        assertEquals("O1001", ((OrderDetail) OrderManagementTest.started(OrderDetailsActivity.class).getParcelableExtra("data")).getOrderId());
        ((View) withText(row(rv, 0), "移出黑名单").getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blacklist_add_confirm_tv).performClick();
        StandIn.settle(1500);
        assertTrue(standIn.backend.blacklist(DRIVER).isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());

        blacklist.findViewById(R.id.txtHeaderRight).performClick();
        StandIn.settle(300); // ButterKnife's click debounce is let go
        OrderManagementTest.started(OrderManagementActivity.class);
    }

    @Test
    public void addBlacklistActivityAddsThePassengerOfItsOrder() {
        MUser user = standIn.login(DRIVER, "abc12345");
        OrderDetail order = api().getDriverOrderDetails(user.getToken(), user.getDriverId(), "O1001").blockingFirst().getData();
        AddBlacklistActivity add = Robolectric.buildActivity(AddBlacklistActivity.class,
                AddBlacklistActivity.newIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        ((EditText) add.findViewById(R.id.add_blacklist_reason_et)).setText("不文明");
        add.findViewById(R.id.add_blacklist_btn).performClick();
        StandIn.settle(1500);
        List<JsonObject> entries = standIn.backend.blacklist(DRIVER);
        assertEquals(1, entries.size());
        assertEquals("P13900000001", entries.get(0).get("blackUserId").getAsString());
        assertEquals("不文明", entries.get(0).get("reason").getAsString());
        assertTrue(add.isFinishing());
    }
}
