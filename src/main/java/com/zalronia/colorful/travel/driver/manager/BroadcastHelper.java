/*
 * Publishes app events on the default EventBus as Intents instead of sending system broadcasts;
 * subscribers tell events apart by the Intent's action string and read the named extra. Each
 * method builds a new Intent with a fixed or computed action, adds at most one extra, and posts
 * it. The numeric actions share one string space with the number passed to broadcastData, so "0"
 * to "4" can come from either the named methods or a computed action.
 */
package com.zalronia.colorful.travel.driver.manager;

import android.content.Intent;

import com.zalronia.colorful.travel.driver.model.tcp.Location;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.lib_common.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播接受的管理者,
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */
public class BroadcastHelper {

    //地位通知
    public static final String LOCATION_ACTION = "0";
    //发送是否成功
    public static final String IS_SEND_ACTION = "1";
    //登录
    public static final String LOGIN_ACTION = "2";
    //等待订单
    public static final String WAIT_ORDER_ACTION = "3";
    /**
     * Posted by broadcastOrderStatus with no extra, so subscribers only check the action.
     */
    public static final String ORDER_STATUS_ACTION = "4";
    //刷新用户信息
    public static final String REFRESH_USER_INFO_ACTION = "refresh_user_info";
    //更新用户信息
    public static final String UPDATE_USER_INFO_ACTION = "update_user_info";
    //设置人脸成功
    public static final String FACE_STATUS_SUCCESS_ACTION = "face_status_suc";
    //发送消息
    public static final String SEND_MESSAGE_ACTION = "sendMessageContent";
    //网络失败
    public static final String NET_ERROR_ACTION = "net_error";
    //token失效
    public static final String TOKEN_FAILED_ACTION = "token_failed_common";
    //消息存储成功
    public static final String MESSAGE_SAVED_ACTION = "receiveMessageSaveDBSuc";


    /**
     * The action is the decimal text of what, so what=3 gives "3", the same as WAIT_ORDER_ACTION;
     * a subscriber that filters only by action cannot tell the two apart. The payload always goes
     * under the "data" key.
     */
    public static void broadcastData(int what, ReceiveData receivedata) {
        Intent intent = new Intent("" + what);
        intent.putExtra("data", receivedata);
        EventBus.getDefault().post(intent);
    }

    /**
     * Fixed action "200" with the same "data" key, so it posts the same Intent as
     * broadcastData(200, receivedata).
     */
    public static void broadcastReceiveData(ReceiveData receivedata) {
        Intent intent = new Intent(String.valueOf(200));
        intent.putExtra("data", receivedata);
        EventBus.getDefault().post(intent);
    }

    /**
     * Subscribers read the fix from the "location" extra.
     */
    public static void broadcastLocation(Location location) {
        Intent intent = new Intent(BroadcastHelper.LOCATION_ACTION);
        intent.putExtra("location", location);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastLogin(String login) {
        Intent intent = new Intent(BroadcastHelper.LOGIN_ACTION);
        intent.putExtra("login", login);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastWaitOrder(String waitOrder) {
        // Logged at error level on every call, before the post.
        AppLogger.e("--->>>waitOrder");
        Intent intent = new Intent(BroadcastHelper.WAIT_ORDER_ACTION);
        intent.putExtra("waitOrder", waitOrder);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastIsSend(String isSend) {
        Intent intent = new Intent(BroadcastHelper.IS_SEND_ACTION);
        intent.putExtra("isSend", isSend);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastMessageContent(String msg) {
        Intent intent = new Intent(BroadcastHelper.SEND_MESSAGE_ACTION);
        intent.putExtra("message", msg);
        EventBus.getDefault().post(intent);
    }

    /**
     * No extras on this or the following user, face, order-status, network, token and
     * message-saved events; the action alone carries the meaning.
     */
    public static void broadcastUpdateUserInfo() {
        Intent intent = new Intent(BroadcastHelper.UPDATE_USER_INFO_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastRefreshUserInfo() {
        Intent intent = new Intent(BroadcastHelper.REFRESH_USER_INFO_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastFaceStatusSuccess() {
        Intent intent = new Intent(BroadcastHelper.FACE_STATUS_SUCCESS_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastOrderStatus(){
        Intent intent = new Intent(BroadcastHelper.ORDER_STATUS_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastNetError(){
        Intent intent = new Intent(BroadcastHelper.NET_ERROR_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastTokenFailed(){
        Intent intent = new Intent(BroadcastHelper.TOKEN_FAILED_ACTION);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastMessageSaved(){
        Intent intent = new Intent(BroadcastHelper.MESSAGE_SAVED_ACTION);
        EventBus.getDefault().post(intent);
    }

    /**
     * The action is the literal "10001", which has no named constant in this class, so subscribers
     * must match that exact string.
     */
    public static void broadcastOrderAlert() {
        Intent intent = new Intent("10001");
        EventBus.getDefault().post(intent);
    }

}
