/*
 * Sends driver actions over the TCP connection. Each method fills a SocketData envelope with
 * action "DriverAction", a method name, the driver phone as msgId and the session token, attaches
 * a payload, and hands it to the TcpClient singleton. Coordinates come from the AppPrefs cache
 * that LocationHelper writes on each trusted fix, except in sendArriveLocation, where the caller
 * passes them. The get-order, location, reconnect and start-accepting methods first check
 * UserHelper.isLoggedIn and send nothing without a user. The down-car, arrive, up-car and cancel
 * methods read MUser.getCurrentUserInfo() directly, so they expect a current user.
 */
package com.zalronia.colorful.travel.driver.manager;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.tcp.ArriveOrderLocation;
import com.zalronia.colorful.travel.driver.model.tcp.CancelDriverOrder;
import com.zalronia.colorful.travel.driver.model.tcp.DownCar;
import com.zalronia.colorful.travel.driver.model.tcp.GetOrder;
import com.zalronia.colorful.travel.driver.model.tcp.Location;
import com.zalronia.colorful.travel.driver.model.tcp.UpCar;
import com.zalronia.colorful.travel.driver.tcp.SocketData;
import com.zalronia.colorful.travel.driver.tcp.TcpClient;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;

/**
 * 连接Socket管家, 发送者
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */
public class DriverSocketSender {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DriverSocketSender instance;
    /**
     * Holds the envelope from the latest sendUploadLocation call; it is replaced, not reused, on
     * each upload.
     */
    private SocketData lastUploadData = null;

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DriverSocketSender getInstance() {
        if (instance == null) {
            instance = new DriverSocketSender();
        }
        return instance;
    }

    /**
     * 下车
     */
    public void sendDownCar(String orderId, double otherFees) {
        // The location list holds a single point, the last cached fix, not a track.
        JsonArray locations = new JsonArray();
        JsonObject location = new JsonObject();
        location.addProperty("lng", AppPrefs.getLongitude());
        location.addProperty("lat", AppPrefs.getLatitude());
        locations.add(location);

        SocketData<DownCar> socketData = new SocketData<>();
        socketData.setAction("DriverAction");
        // Each of these four calls reads the current user again; they require getCurrentUserInfo()
        // to be non-null.
        socketData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
        socketData.setMethod("downCar");
        socketData.setToken(MUser.getCurrentUserInfo().getToken());

        DownCar downCar = new DownCar();
        downCar.setDriverId(MUser.getCurrentUserInfo().getDriverId());
        downCar.setOrderId(orderId);
        downCar.setOtherMoney(otherFees);
        downCar.setLocaltionList(locations);

        socketData.setData(downCar);
        TcpClient.getInstance().send(socketData);
    }

    /**
     * 发送到达订单地点消息
     */
    public void sendArriveLocation(@NonNull String orderId, @NonNull Double lat, @NonNull Double lng) {
        // Unlike up and down car, the coordinates come from the caller rather than the AppPrefs
        // cache.
        SocketData<ArriveOrderLocation> socketData = new SocketData<>();
        socketData.setAction("DriverAction");
        socketData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
        socketData.setMethod("arriveOrderLocation");
        socketData.setToken(MUser.getCurrentUserInfo().getToken());

        ArriveOrderLocation orderLocation = new ArriveOrderLocation();
        orderLocation.setOrderId(orderId);
        orderLocation.setLat(lat);
        orderLocation.setLng(lng);

        socketData.setData(orderLocation);
        TcpClient.getInstance().send(socketData);
    }

    public void sendGetOrder(String orderId) {

        // Without a user, the request is silently dropped. The UserHelper getters below would
        // return "" rather than null.
        if (UserHelper.isLoggedIn()) {
            SocketData<GetOrder> socketData = new SocketData<>();
            socketData.setAction("DriverAction");
            socketData.setMsgId(UserHelper.getDriverPhone());
            socketData.setMethod("getOrder");
            socketData.setToken(UserHelper.getToken());

            GetOrder getOrder = new GetOrder();
            getOrder.setDriverId(UserHelper.getDriverId());
            getOrder.setOrderId(orderId);
            // The replier position is the cached last fix, so it can be as old as the last trusted
            // location callback.
            getOrder.setReplayerLatitude(AppPrefs.getLatitude());
            getOrder.setReplayerLongitude(AppPrefs.getLongitude());
            socketData.setData(getOrder);
            TcpClient.getInstance().send(socketData);
        }
    }

    /**
     * 上车
     */
    public void sendUpCar(String orderId) {
        SocketData<UpCar> socketData = new SocketData<>();
        socketData.setAction("DriverAction");
        socketData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
        socketData.setMethod("upCar");
        socketData.setToken(MUser.getCurrentUserInfo().getToken());

        UpCar upCar = new UpCar();
        upCar.setDriverId(MUser.getCurrentUserInfo().getDriverId());
        upCar.setOrderId(orderId);
        // Pick-up coordinates are taken from the cached fix at the moment of the call.
        upCar.setLatitude(AppPrefs.getLatitude());
        upCar.setLongitude(AppPrefs.getLongitude());

        socketData.setData(upCar);
        TcpClient.getInstance().send(socketData);
    }

    /**
     * 取消订单
     */
    public void sendCancelOrder(@NonNull String orderId) {
        SocketData<CancelDriverOrder> socketData = new SocketData<>();
        socketData.setAction("DriverAction");
        socketData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
        socketData.setMethod("cancelDriverOrder");
        socketData.setToken(MUser.getCurrentUserInfo().getToken());

        CancelDriverOrder cancelDriverOrder = new CancelDriverOrder();
        // The payload carries only the order id; the driver is identified only by msgId and token
        // in the envelope.
        cancelDriverOrder.setOrderId(orderId);

        socketData.setData(cancelDriverOrder);
        TcpClient.getInstance().send(socketData);
    }

    /**
     * 发送位置信息
     */
    public void sendUploadLocation(Location location) {
        // A null location is ignored before the login check, so lastUploadData keeps its previous
        // envelope.
        if (location == null) {
            return;
        }
        if (UserHelper.isLoggedIn()) {
            lastUploadData = new SocketData<>();
            lastUploadData.setAction("DriverAction");
            // The msgId comes from MUser directly while the token goes through UserHelper; both
            // read the same current user that isLoggedIn just checked.
            lastUploadData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
            lastUploadData.setMethod("uploadLocation");
            lastUploadData.setToken(UserHelper.getToken());
            lastUploadData.setData(location);
            TcpClient.getInstance().send(lastUploadData);
        }
    }

    /**
     * 发送自动重连 , 只有登录之后才能自动重连
     */
    public void sendAutoReconnect() {
        if (UserHelper.isLoggedIn()) {

            // This request has no fields of its own, so an empty JsonObject is sent as data.
            SocketData socketData = new SocketData<>();
            socketData.setAction("DriverAction");
            socketData.setMsgId(UserHelper.getDriverPhone());
            socketData.setMethod("autoReConnet");
            socketData.setToken(UserHelper.getToken());
            socketData.setData(new JsonObject());
            TcpClient.getInstance().send(socketData);

        }
    }

    /**
     * 开始接单
     */
    public void sendStartAcceptOrder() {
        // Same envelope as sendAutoReconnect; only the method name differs.
        if (UserHelper.isLoggedIn()) {
            SocketData socketData = new SocketData<>();
            socketData.setAction("DriverAction");
            socketData.setMsgId(UserHelper.getDriverPhone());
            socketData.setMethod("startAcceptOrder");
            socketData.setToken(UserHelper.getToken());
            socketData.setData(new JsonObject());
            TcpClient.getInstance().send(socketData);
        }
    }

}
