package com.zalronia.colorful.travel.driver.amap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderNavActivity;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location and navigation on the AMap stand-in: GPS fixes are given to Android's LocationManager
 * (Robolectric's shadow), as the device would give them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAndNavigationTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<com.zalronia.colorful.travel.driver.model.tcp.Location> posted = new ArrayList<>();
    private LocationManager locationManager;

    @Before
    public void gpsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLocation(com.zalronia.colorful.travel.driver.model.tcp.Location location) {
        posted.add(location);
    }

    private static String text(OrderNavActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Home starts location once its permissions are granted; a fix becomes the driver's location. */
    @Test
    public void aGpsFixBecomesTheDriversLocation() {
        standIn.login("13800000002", "abc12345");
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.settle(1000);

        StandIn.gpsFix(39.91, 116.40);

        assertEquals(1, posted.size());
        assertEquals(39.91, posted.get(0).getLatitude(), 1e-9);
        assertEquals(116.40, posted.get(0).getLongitude(), 1e-9);
        assertEquals("1002", posted.get(0).getDriverId());
        assertEquals(39.91, AppPrefs.getLatitude(), 1e-9);
    }

    /** A taken order opens the trip screen as Home does; it routes to the passenger, follows the fixes and arrives. */
    @Test
    public void theTripScreenRoutesToThePassengerAndArrives() {
        standIn.login("13800000002", "abc12345");
        String orderId = standIn.backend.newOrder("13900000001", "Passenger", 39.9050, 116.4000, "Station", 39.8949, 116.3213, 1);
        standIn.backend.assign(orderId, "13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1000);
        StandIn.gpsFix(39.9000, 116.4000);
        OrderDetail order = HttpClient.getInstance().getRetrofit().create(DriverApi.class)
                .getDriverOrderDetails(UserHelper.getToken(), UserHelper.getDriverId(), orderId).blockingFirst().getData();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what Home started before
        }

        OrderNavActivity.start(home, order);
        OrderNavActivity trip = Robolectric.buildActivity(OrderNavActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.settle(2000);
        assertEquals("556 米", text(trip, R.id.path_retain_distance_tv));
        assertEquals("1 分钟", text(trip, R.id.path_retain_time_tv));
        assertEquals("正在前往乘客位置", text(trip, R.id.nav_amount_tv));

        StandIn.gpsFix(39.9030, 116.4000);
        assertEquals("222 米", text(trip, R.id.path_retain_distance_tv));

        StandIn.gpsFix(39.9050, 116.4000);
        assertEquals("已到达上车点", text(trip, R.id.nav_amount_tv));
    }
}
