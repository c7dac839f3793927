package com.zalronia.colorful.travel.driver.orders;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderDetailsActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Order management from Home's drawer, and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {
    static final String DRIVER = "13800000002";

    @Rule
    public final StandIn standIn = new StandIn();

    /** The next activity the app started of that class (others started on the way are passed over). */
    static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    static <T extends android.app.Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        StandIn.settle(1500);
        return activity;
    }

    /** The logged-in driver opens the order list from Home's drawer. */
    private OrderManagementActivity openFromHome() {
        standIn.login(DRIVER, "abc12345");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1000);
        home.findViewById(R.id.tv_order_manager).performClick();
        return open(OrderManagementActivity.class);
    }

    /** A finger drags the view by dy pixels (> 0 pulls down, < 0 pulls up) and lets go. */
    static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        StandIn.settle(1500);
    }

    /** Pulls up at the end of the list. */
    private static void loadMore(OrderManagementActivity list) {
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        StandIn.settle(300);
        pull(list.findViewById(R.id.refreshLayout), -300);
    }

    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        StandIn.settle(300);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheOrdersOfTheChosenStateAndLoadsTheNextPage() {
        standIn.backend.finishedTrip(DRIVER, "A1", "B1");
        for (int i = 2; i <= 12; i++) {
            standIn.backend.pay(standIn.backend.finishedTrip(DRIVER, "A" + i, "B" + i), 5);
        }
        OrderManagementActivity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("A12", text(rv, 0, R.id.txtStartingPoint));

        loadMore(list);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("天安门", text(rv, 12, R.id.txtStartingPoint));

        ((Spinner) list.findViewById(R.id.nav_status_tv)).setSelection(1);
        StandIn.settle(1500);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("A1", text(rv, 0, R.id.txtStartingPoint));
        assertEquals("已下车 >", text(rv, 0, R.id.txtOrderStatus));

        standIn.backend.finishedTrip(DRIVER, "A13", "B13");
        pull(list.findViewById(R.id.refreshLayout), 300);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("A13", text(rv, 0, R.id.txtStartingPoint));
    }

    @Test
    public void anEmptyPageEndsLoadMore() {
        OrderManagementActivity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        assertEquals(1, rv.getAdapter().getItemCount());
        loadMore(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        // enough new trips for a third page: it is no longer asked for
        for (int i = 0; i < 24; i++) {
            standIn.backend.finishedTrip(DRIVER, "A" + i, "B" + i);
        }
        loadMore(list);
        loadMore(list);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void remindPayOnAnUnpaidOrderReachesItsPassenger() {
        String unpaid = standIn.backend.finishedTrip(DRIVER, "A1", "B1");
        OrderManagementActivity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        row(rv, 0).findViewById(R.id.remind_passenger_pay_btn).performClick();
        StandIn.settle(1500);
        assertEquals("已提醒乘客支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.backend.order(unpaid).get("payRequests").getAsInt());
    }

    @Test
    public void detailsShowThePriceBreakdown() {
        OrderManagementActivity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        ShadowToast.reset();
        row(rv, 0).performClick();
        OrderDetailsActivity details = open(OrderDetailsActivity.class);
        assertEquals("天安门", ((TextView) details.findViewById(R.id.txtCurrentLocation)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast()); // the track came without an error

        details.findViewById(R.id.order_amount_detailinfo_tv).performClick();
        StandIn.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String total = standIn.backend.order("O1001").get("dPaidPrice").getAsString();
        assertEquals(total + "元", ((TextView) dialog.findViewById(R.id.totalPrice)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_milePrice).getVisibility());
        dialog.dismiss();

        details.findViewById(R.id.add_blacklist_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blacklist_add_confirm_tv).performClick();
        StandIn.settle(1500);
        assertEquals("O1001", standIn.backend.blacklist(DRIVER).get(0).get("orderId").getAsString());
    }

    @Test
    public void detailsOfABlacklistedPassengersOrderHideTheAddToBlacklistRow() {
        OrderManagementActivity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.rvOrder);
        row(rv, 0).performClick();
        OrderDetailsActivity details = open(OrderDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_blacklist_ll).getVisibility());

        // the driver blacklists the passenger there, goes back and refreshes the list
        details.findViewById(R.id.add_blacklist_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blacklist_add_confirm_tv).performClick();
        StandIn.settle(1500);
        details.findViewById(R.id.imgHeaderLeft).performClick();
        pull(list.findViewById(R.id.refreshLayout), 300);

        row(rv, 0).performClick();
        OrderDetailsActivity again = open(OrderDetailsActivity.class);
        assertEquals(1, again.getIntent().<OrderDetail>getParcelableExtra("data").getIsPassengerInBlackList());
        assertEquals(View.GONE, again.findViewById(R.id.add_blacklist_ll).getVisibility());
    }
}
