package com.zalronia.colorful.travel.driver.utlils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalronia.colorful.travel.driver.app.CTApplication;

/**
 * 应用设置与缓存 (SharedPreferences): last location, TCP keys, debug server switch, work state.
 */
public class AppPrefs {
    private static final String NAME = "driver_prefs";

    private static SharedPreferences prefs() {
        return CTApplication.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // Doubles are kept as their long bits, so no precision is lost.
    private static double getDouble(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToLongBits(0)));
    }

    private static void putDouble(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    public static double getLatitude() {
        return getDouble("latitude");
    }

    public static void setLatitude(double latitude) {
        putDouble("latitude", latitude);
    }

    public static double getLongitude() {
        return getDouble("longitude");
    }

    public static void setLongitude(double longitude) {
        putDouble("longitude", longitude);
    }

    public static long getLocTime() {
        return prefs().getLong("locTime", 0);
    }

    public static void setLocTime(long locTime) {
        prefs().edit().putLong("locTime", locTime).apply();
    }

    public static String getAddressCode() {
        return prefs().getString("addressCode", null);
    }

    public static void setAddressCode(String addressCode) {
        putString("addressCode", addressCode);
    }

    public static void setCityCode(String cityCode) {
        putString("cityCode", cityCode);
    }

    public static String getAddress() {
        return prefs().getString("address", "");
    }

    public static void setAddress(String address) {
        putString("address", address);
    }

    /**
     * true: the debug servers of AppConfig are used (read once at start).
     */
    public static boolean getNetDebugStatus() {
        return prefs().getBoolean("netDebugStatus", false);
    }

    public static void setNetDebugStatus(boolean debug) {
        // commit: the app restarts right after the switch.
        prefs().edit().putBoolean("netDebugStatus", debug).commit();
    }

    public static String getPublicKey() {
        return prefs().getString("publicKey", null);
    }

    public static void setPublicKey(String publicKey) {
        putString("publicKey", publicKey);
    }

    public static String getPrivateKey() {
        return prefs().getString("privateKey", null);
    }

    public static void setPrivateKey(String privateKey) {
        putString("privateKey", privateKey);
    }

    public static String getAesKey() {
        return prefs().getString("aesKey", null);
    }

    public static void setAesKey(String aesKey) {
        putString("aesKey", aesKey);
    }

    public static String getSignatureCode() {
        return prefs().getString("signatureCode", null);
    }

    public static void setSignatureCode(String signatureCode) {
        putString("signatureCode", signatureCode);
    }

    public static void setHasOrder(boolean hasOrder) {
        putBoolean("hasOrder", hasOrder);
    }

    public static void setOpenTheCarSuccess(boolean success) {
        putBoolean("openTheCarSuccess", success);
    }

    /**
     * true until the driver ticks "don't show again" in the start tips.
     */
    public static boolean getTipsMessage() {
        return prefs().getBoolean("tipsMessage", true);
    }

    public static void setTipsMessage(boolean show) {
        putBoolean("tipsMessage", show);
    }

    /**
     * The driver has gone online (logged in and working).
     */
    public static boolean isWorking() {
        return prefs().getBoolean("working", false);
    }

    public static void setWorking(boolean working) {
        putBoolean("working", working);
    }
}
