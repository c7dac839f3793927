/*
 * Hosts the driver report web page in a WebView and wires it to native code. A static block picks
 * the report page and gateway URL from AppFlags.debugMode. pageClient keeps reportOriginLoaded in
 * step with whether the loaded page shares the report URL's scheme, host and port, and
 * DriverInfoBridge hands the page the driver id and token only while that holds and a user is
 * logged in. A call from the page through CustomerServiceBridge is posted to the main-thread
 * handler, which dials customer service and reports the call through recordCall.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.lib_common.AppFlags;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 文件描述 ：司机报备界面
 */

public class DriverReportActivity extends BaseActivity {
    /**
     * Compared with each page title in onReceivedTitle; only an exact match shows the history
     * button in the header.
     */
    private static final String REPORT_TITLE = "驾驶员报备";

    private static final String TEST_REPORT_URL = AppConfig.DEBUG_REPORT_URL;
    private static final String REPORT_URL= "https://www.travel-app.example/mobile/report.html";
    private static final String gatewayUrl;
    private static String reportUrl;

    static {
        String tempRL;
        // Decided once when the class loads, so changing AppFlags.debugMode afterwards does not
        // change either URL while the class stays loaded.
        if (AppFlags.debugMode) {
            reportUrl = TEST_REPORT_URL;
            tempRL = AppConfig.DEBUG_BASE_URL;
        } else {
            reportUrl = REPORT_URL;
            tempRL = "https://gateway.travel-app.example";
        }
        gatewayUrl = tempRL;
    }

    private WebView reportWebView;
    private ProgressBar progressBar;
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    TextView txtHeaderRight;

    /**
     * Written by pageClient on the UI thread and read by DriverInfoBridge, whose
     * JavascriptInterface methods WebView calls on its own background thread; volatile makes each
     * new value visible there.
     */
    private volatile boolean reportOriginLoaded;

    private static boolean isReportOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(reportUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Re-evaluated when each page starts and again when it finishes, so navigating away
            // from the report origin clears the flag and DriverInfoBridge stops handing out the
            // driver id and token.
            reportOriginLoaded = isReportOrigin(url);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            reportOriginLoaded = isReportOrigin(url);
            progressBar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts become toasts and are confirmed at once so the page script waiting on alert
            // continues; returning true tells WebView not to show a dialog of its own.
            showToast(message);
            result.confirm();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is allowed only for the report origin, and the third argument false means
            // the answer is not remembered, so WebView asks again next time.
            callback.invoke(origin, isReportOrigin(origin), false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvHeaderTitle.setText(title);
            txtHeaderRight.setVisibility(REPORT_TITLE.equals(title) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String phoneNumber = getString(R.string.customer_service_num);
                DeviceUtils.callPhone(DriverReportActivity.this, phoneNumber);
                recordCall(phoneNumber);
            }
        }
    };

    private void onHistoryClicked(View view) {
        // Runs the page's gotoHistoricalView function; the callback ignores the returned value and
        // only logs.
        reportWebView.evaluateJavascript("javascript:gotoHistoricalView()", DriverReportActivity::logHistoryJump);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DriverReportActivity.class));
    }

    private static void logHistoryJump(String result) {
        AppLogger.debug("跳转到历史记录");
    }

    private void onBackClicked(View view) {
        // Steps back through WebView history first and finishes the activity only when no history
        // is left.
        if (reportWebView.canGoBack()) {
            reportWebView.goBack();
        } else {
            finish();
        }
    }

    private class CustomerServiceBridge {
        @JavascriptInterface
        public void call() {
            handler.sendEmptyMessage(1);
        }
    }

    private class DriverInfoBridge {
        @JavascriptInterface
        public String getBaseUrl() {
            // Returned without the origin check that guards the driver id and token below.
            return gatewayUrl;
        }

        @JavascriptInterface
        public String getBusinessId() {
            return "BUSINESS_ID_PLACEHOLDER";
        }

        @JavascriptInterface
        public String getDriverId() {
            // An empty string, not null, is returned when the current page is off the report
            // origin or nobody is logged in.
            return reportOriginLoaded && UserHelper.isLoggedIn() ? UserHelper.getDriverId() : "";
        }

        @JavascriptInterface
        public String getToken() {
            return reportOriginLoaded && UserHelper.isLoggedIn() ? UserHelper.getToken() : "";
        }
    }

    public void recordCall(String phoneNumber) {
        // Sends the token, driver id and driver phone from UserHelper with the other three fields
        // empty; only a successful response's data is logged.
        HttpClient.getInstance().getRetrofit().create(ApiService.class)
                .saveCallRecord("", UserHelper.getToken(),
                        UserHelper.getDriverId(),
                        UserHelper.getDriverPhone(), "", "")
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<String> stringResponseData) {
                        AppLogger.debug(stringResponseData.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageResource(R.mipmap.ic_return);
        imgHeaderLeft.setOnClickListener(view -> onBackClicked(view));

        txtHeaderRight.setOnClickListener(view -> onHistoryClicked(view));

        reportWebView.loadUrl(reportUrl);
        reportWebView.setWebChromeClient(chromeClient);
        reportWebView.setWebViewClient(pageClient);
        // Pages reach these objects as customerServiceHelper and driverInfoHelper on window, for
        // example driverInfoHelper.getToken().
        reportWebView.addJavascriptInterface(new CustomerServiceBridge(), "customerServiceHelper");
        reportWebView.addJavascriptInterface(new DriverInfoBridge(), "driverInfoHelper");
        WebSettings settings = reportWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView once the activity is torn down; the view must not be used after this.
        reportWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while there is WebView history; otherwise the default
        // handling runs.
        if (reportWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            reportWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home && reportWebView != null && reportWebView.canGoBack()) {
            reportWebView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reoort;
    }

    @Override
    protected void initViews() {
        reportWebView = findViewById(R.id.report_wv);
        progressBar = findViewById(R.id.report_pb);

        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        txtHeaderRight = findViewById(R.id.txtHeaderRight);
        txtHeaderRight.setText("历史记录");
    }
}
