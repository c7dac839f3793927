/*
 * Static helpers that read device identifiers and network addresses, place or dial calls, read the
 * app version and build fields, hide the soft keyboard and make the status bar transparent over a
 * drawer. Each method reads system services or Build fields on demand, and the only state kept is
 * the application context stored by init. getMacAddress relies on getLocalIpAddress to choose the
 * interface whose hardware address it formats.
 */
package com.zalronia.lib_common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 设备信息、拨号、软键盘与状态栏。
 * Telephony identifiers are read with the permission lint check suppressed, so callers must hold
 * READ_PHONE_STATE beforehand.
 */
public class DeviceUtils {
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String result = "00";
		if (telephonyManager != null) {
			// Only a missing TelephonyManager keeps the "00" default; otherwise whatever the
			// service returns is passed through unchanged.
			result = telephonyManager.getDeviceId();
		}
		return result;
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getSubscriberId(Context context) {
		String imsi = "0";
		// Any exception, such as a missing service or a denied permission, falls through to the
		// "0" default, as does a null IMSI.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
			if (imsi == null) {
				imsi = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	/**
	 * 设备序列号，需READ_PHONE_STATE；无法读取时为Build.UNKNOWN
	 */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getDeviceSerial(Context context) {
		try {
			// Below API 26 the static Build.SERIAL field is read, and from API 26
			// Build.getSerial() is used, which throws SecurityException when the permission is
			// missing.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
		} catch (SecurityException e) {
			return Build.UNKNOWN;
		}
	}

	/**
	 * 申请权限后异步填充设备ID和IMSI，拒绝时填充两个空字符串
	 */
	@SuppressLint("MissingPermission")
	public static List<String> getPhoneInfoList(final Context context) {
		final List<String> phoneInfoList = new ArrayList<>();
		// The list is returned at once and is still empty, because the callbacks fill it later, so
		// callers must read it only after one of them has run.
		AndPermission.with(context).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(new Action() {
			@Override
			public void onAction(Object data) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				// If the service is missing after a grant, the list stays empty instead of
				// receiving two entries.
				if (tm != null) {
					phoneInfoList.add(tm.getDeviceId());
					if (tm.getSubscriberId() == null)
						phoneInfoList.add("");
					else
						phoneInfoList.add(tm.getSubscriberId());
				}
			}
		}).onDenied(new com.yanzhenjie.permission.Action() {
			@Override
			public void onAction(Object data) {
				phoneInfoList.add("");
				phoneInfoList.add("");
			}
		}).start();
		return phoneInfoList;
	}

	/**
	 * 获取设备MAC地址
	 */
	public static String getMacAddress() {
		String macStr = null;
		try {
			// A null address from getLocalIpAddress, or an interface with no hardware address,
			// throws inside the try and leaves the result null.
			byte[] macArr = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < macArr.length; i++) {
				if (i != 0) {
					sb.append(':');
				}
				// Masking with 0xFF turns the signed byte into 0..255, and single hex digits get a
				// leading zero, so bytes -1 and 10 become "ff" and "0a", then "FF:0A" after the
				// join and upper-casing.
				String str = Integer.toHexString(macArr[i] & 0xFF);
				sb.append(str.length() == 1 ? "0" + str : str);
			}
			macStr = sb.toString().toUpperCase();
		} catch (Exception e) {
		}
		return macStr;
	}

	/**
	 * 获取设备IP
	 */
	public static InetAddress getLocalIpAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					// Keeps the first non-loopback address whose text has no colon, which selects
					// IPv4 and skips IPv6 forms such as "fe80::1". Each rejected candidate resets
					// ip to null, so the outer check stops only on a real match.
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
						break;
					} else {
						ip = null;
					}
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Null when no interface has such an address or when the enumeration throws.
		return ip;
	}

	private static Context appContext;

	public static void init(Context context) {
		// The application context is stored rather than the caller's, so passing an Activity here
		// does not hold it.
		appContext = context.getApplicationContext();
	}

	/**
	 * 有拨号权限时直接呼出，否则打开拨号盘
	 */
	public static void callPhone(Context context, String phone) {
		// The permission is checked on each call, so a permission granted later switches to direct
		// calling without any other change.
		boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
		Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Flag 0 places no restriction on which kind of shown keyboard is hidden, and the view
			// supplies the window token that the keyboard is attached to.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 状态栏透明，内容与抽屉延伸到状态栏下
	 */
	public static void setTransparentForDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
		// From Lollipop the window draws the bar itself in a transparent colour, and the layout
		// flags extend the content beneath it. Older versions fall back to the translucent status
		// flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Turning off fitsSystemWindows stops the drawer from padding itself below the status bar,
		// so it draws underneath the bar as well.
		drawerLayout.setFitsSystemWindows(false);
	}
}
