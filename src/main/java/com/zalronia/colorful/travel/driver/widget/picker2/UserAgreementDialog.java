/*
 * Shows an agreement web page in a NewWebView inside a dialog, with a finish button that is only
 * wired up after the page has been scrolled to its bottom. init first gives the WebView data
 * directory a per-process suffix on Android P and later, then inflates dialog_user_agreement and
 * sets the scroll and cancel handlers. Callers chain setListener, setFinishText and
 * loadAgreementUrl. Finishing reports to the AgreementSubmitListener and then dismisses, while
 * cancelling only dismisses.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.widget.NewWebView;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.List;

public class UserAgreementDialog extends Dialog {

    private NewWebView webView;
    private Button finishButton;
    private Button cancelButton;

    private AgreementSubmitListener listener;

    public UserAgreementDialog(@NonNull Context context) {
        super(context, R.style.AppTheme);
        init(context);
    }

    public UserAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    protected UserAgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context){
        // From Android P, processes of one app may not share a WebView data directory, so any
        // process other than the main package one gets its own suffix. This must happen before a
        // WebView is created in that process, which is why it runs before the layout holding the
        // WebView is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = "com.zalronia.colorful.travel.driver";
            if (processName != null && !packageName.equals(processName)) {
                try {
                    // Throws IllegalStateException when a WebView was already used in this
                    // process; the error is logged and the dialog carries on with the default
                    // directory.
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    AppLogger.error(">>>>>>>>>WebView already initialized");
                }
            }
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
        finishButton = contentView.findViewById(R.id.txtFinish);
        cancelButton = contentView.findViewById(R.id.txtCancel);
        webView = contentView.findViewById(R.id.webView);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The finish button gets no listener in this class until the page reaches the bottom. Each
        // scroll to the bottom marks it selected and installs a fresh click listener, replacing
        // the previous one.
        webView.setOnScrollChangeListener(new NewWebView.ScrollListener() {
            @Override
            public void onScrollToBottom(int l, int t, int oldl, int oldt) {
                AppLogger.error(">>>>>>>>>onPageEnd");
                finishButton.setSelected(true);
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.onSubmitClick(v);
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public void onScrollToTop(int l, int t, int oldl, int oldt) {
                AppLogger.error(">>>>>>>>>onPageTop");
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                AppLogger.error(">>>>>>>>>onScrollChanged");
            }
        });
        setContentView(contentView);
    }

    public UserAgreementDialog setListener(AgreementSubmitListener listener) {
        this.listener = listener;
        return this;
    }
    
    /**
     * Scans the running processes for the one whose pid matches this process; returns null for a
     * null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Needs init to have run so webView is set; the settings below are changed on the same WebView
     * right after loadUrl is called.
     */
    public UserAgreementDialog loadAgreementUrl(String url){
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true); //支持页面缩放
        settings.setBuiltInZoomControls(false);
        return this;
    }

    /**
     * Only changes the label; the selected state and click handling still depend on scrolling to
     * the bottom.
     */
    public UserAgreementDialog setFinishText(String text){
        finishButton.setText(text);
        return this;
    }


    public interface AgreementSubmitListener {
        void onSubmitClick(View view);
    }
}
