/*
 * Shows toasts by posting messages to this Handler and building the Toast in handleMessage, so
 * each show call only enqueues. The message's what code picks placement: 0 default, 1 top, 2
 * horizontally centred. Toasts use the activity's application context and are skipped once the
 * activity is null or destroyed. cancelPending drops whatever is still queued. The no-argument
 * Handler constructor ties delivery to the looper of the constructing thread.
 */
package com.zalronia.lib_common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.zalronia.lib_common.utils.log.AppLogger;

import java.lang.ref.SoftReference;

/**
 * Toast工具
 *
 */
public class ToastHandler extends Handler {

  /**
   * Set once from the soft reference at construction. handleMessage checks it before every toast.
   */
  private Activity mActivity;

  public ToastHandler(Activity activity) {
    SoftReference<Activity> mActivityRef = new SoftReference<>(activity);
    mActivity = mActivityRef.get();
  }

  /**
   * Toast提示
   *
   * @param tips 提示内容
   */
  public void showToast(Object tips) {
    // Any non-null object is accepted and later rendered with String.valueOf. A null is logged and
    // never posted.
    if (tips != null) {
      Message message = obtainMessage();
      message.obj = tips;
      message.what = 0;
      sendMessage(message);
    } else {
      AppLogger.e("Tips content is null!");
    }
  }

  public void showToastTop(Object tips) {
    if (tips != null) {
      Message message = obtainMessage();
      message.obj = tips;
      message.what = 1;
      sendMessage(message);
    } else {
      AppLogger.e("Tips content is null!");
    }
  }

  /**
   * 自定义Toast提示
   *
   * @param tips 提示内容
   */
  public void showToastCustom(Object tips) {
    if (tips != null) {
      Message message = obtainMessage();
      message.obj = tips;
      message.what = 2;
      sendMessage(message);
    } else {
      AppLogger.e("Tips content is null!");
    }
  }

  @Override public void handleMessage(Message msg) {
    // Messages that arrive after the activity is destroyed are consumed silently.
    // Activity.isDestroyed needs API level 17 or higher.
    if (mActivity != null && !mActivity.isDestroyed()) {
      Object content = msg.obj;
      Toast toast;
      switch (msg.what) {
        case 0: {
          toast = Toast.makeText(mActivity.getApplicationContext(), String.valueOf(content), Toast.LENGTH_SHORT);
          toast.show();
          break;
        }
        case 1: {
          toast = Toast.makeText(mActivity.getApplicationContext(), String.valueOf(content), Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.TOP, 0, 0);
          toast.show();
          break;
        }
        case 2: {
          toast = Toast.makeText(mActivity.getApplicationContext(), String.valueOf(content), Toast.LENGTH_SHORT);
          // CENTER_HORIZONTAL with zero offsets centres the toast across the width only.
          toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
          toast.show();
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * 销毁掉尚未发出的延时消息
   */
  public void cancelPending() {
    // A null token removes every callback and message queued on this handler, regardless of what
    // code.
    removeCallbacksAndMessages(null);
  }

}
