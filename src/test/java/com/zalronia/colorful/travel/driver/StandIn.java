package com.zalronia.colorful.travel.driver;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.tcp.TcpClient;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.AppFlags;
import com.zalronia.lib_common.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in debug mode against the backend stand-in of stubs/ on this machine: the setting the
 * debug switch stores, read as the app's next start reads it (AppFlags, HttpClient base URL).
 */
public class StandIn extends ExternalResource {
    public Backend backend;

    @Override
    public void before() {
        // Robolectric's MediaPlayer plays only sources it is told about: the standby sound. It loops
        // without end, and the shadow schedules each loop's end twice, so its events double with
        // every loop: a source of Integer.MAX_VALUE ms (some 24 days) ends no loop in a run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        backend = Backend.start(18080, 30000);
        AppPrefs.setNetDebugStatus(true);
        AppFlags.debugMode = AppPrefs.getNetDebugStatus();
        HttpClient.getInstance().setBaseUrl(AppConfig.DEBUG_BASE_URL).setTimeout(8).init();
    }

    @Override
    public void after() {
        TcpClient.getInstance().disconnect();
        backend.stop();
        // The next test starts with a new socket client, as a new process would.
        ReflectionHelpers.setStaticField(TcpClient.class, "instance", null);
        // Activities a test leaves open stay subscribed; the next test gets a bus of its own, as
        // a new process would.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // SpHelper keeps the preferences of the test that first used it: the next test reads its own.
        ReflectionHelpers.setStaticField(SpHelper.class, "instance", null);
        // FileProvider keeps the roots it resolved under this test's app dirs; a new process
        // resolves them anew.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Logs the driver in through the app's own DriverApi and stores the user as the app does. */
    public MUser login(String phone, String password) {
        ResponseData answer = HttpClient.getInstance().getRetrofit().create(DriverApi.class)
                .driverLogin(phone, password).blockingFirst();
        MUser user = new Gson().fromJson(answer.getDataJsonStr(), MUser.class);
        user.saveInDB();
        return user;
    }

    /** The device's GPS reports a fix; the AMap stand-in's location client hands it to the app. */
    public static void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle(1500);
    }

    /** In a run (AppRunner) app time passes at the clock's pace; tests let it pass five times faster. */
    public static boolean clockPace;
    private static long idledAt;

    /** Runs the main looper for ms while background work (HTTP, TCP) posts its results. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(!clockPace ? 100 : idledAt == 0 ? 0 : now - idledAt));
            idledAt = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
