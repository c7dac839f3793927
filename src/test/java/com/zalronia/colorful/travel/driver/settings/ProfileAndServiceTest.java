package com.zalronia.colorful.travel.driver.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.StandIn;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.ui.home.HomeActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.CustomerServiceCenterActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.DriverReportActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OursInformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile and the report page from Home's drawer; the customer service centre started directly. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndServiceTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Driver 13800000002 logged in, Home started, the view tapped; starts the screen Home started. */
    private <T extends Activity> T fromHome(int entry, Class<T> screen) {
        standIn.login("13800000002", "abc12345");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.settle(1500);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        home.findViewById(entry).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, next).setup().get();
        StandIn.settle(3000);
        return a;
    }

    /** Calls a method of a bridge object as the page's script would. */
    private static Object js(WebView w, String bridge, String method) throws Exception {
        Object helper = shadowOf(w).getJavascriptInterface(bridge);
        Method m = helper.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(helper);
    }

    @Test
    public void profileShowsTheDriverAndLoadsTheAvatar() {
        OursInformationActivity o = fromHome(R.id.imgHomeHeadPortrait, OursInformationActivity.class);
        assertEquals("李二", ((TextView) o.findViewById(R.id.txtName)).getText().toString());
        assertEquals("13800000002", ((TextView) o.findViewById(R.id.txtPhoneData)).getText().toString());
        // the stand-in's avatar is a blue disc; the placeholder is not
        Bitmap avatar = ((BitmapDrawable) ((ImageView) o.findViewById(R.id.imgHeadPortrait)).getDrawable()).getBitmap();
        assertEquals(0xff1e88e5, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }

    @Test
    public void reportPageGetsTheTokenAndItsCallIsDialledAndSaved() throws Exception {
        DriverReportActivity r = fromHome(R.id.txtCustomerService, DriverReportActivity.class);
        WebView w = r.findViewById(R.id.report_wv);
        assertEquals(AppConfig.DEBUG_REPORT_URL, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).getWebViewClient().onPageFinished(w, AppConfig.DEBUG_REPORT_URL);
        assertEquals(standIn.backend.token("13800000002"), js(w, "driverInfoHelper", "getToken"));
        assertEquals("1002", js(w, "driverInfoHelper", "getDriverId"));
        assertEquals(AppConfig.DEBUG_BASE_URL, js(w, "driverInfoHelper", "getBaseUrl"));

        js(w, "customerServiceHelper", "call");
        StandIn.settle(1500);
        assertEquals("tel:" + r.getString(R.string.customer_service_num), shadowOf(app).getNextStartedActivity().getData().toString());
        List<JsonObject> calls = standIn.backend.calls();
        assertEquals("saveCallRecord 1002", calls.get(0).get("kind").getAsString() + " " + calls.get(0).get("driverId").getAsString());

        // a page of another origin gets no identity
        shadowOf(w).getWebViewClient().onPageStarted(w, "https://other.example/report.html", null);
        assertEquals("", js(w, "driverInfoHelper", "getToken"));
    }

    @Test
    public void customerServiceCentreDialsAfterThePromptAndSendsFeedback() {
        standIn.login("13800000002", "abc12345");
        CustomerServiceCenterActivity c = Robolectric.buildActivity(CustomerServiceCenterActivity.class,
                new Intent(app, CustomerServiceCenterActivity.class)).setup().get();
        c.findViewById(R.id.btnCaLlCustomer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSure).performClick();
        StandIn.settle(1500);
        String number = c.getString(R.string.customer_service_num);
        assertEquals("tel:" + number, shadowOf(app).getNextStartedActivity().getData().toString());
        JsonObject feedback = standIn.backend.feedback().get(0);
        assertEquals("1002 " + number, feedback.get("driverId").getAsString() + " " + feedback.get("content").getAsString());
    }
}
