/*
 * Singleton wrapper over one private SharedPreferences file, with typed getters and a single put
 * that dispatches on the runtime type of the value.
 */
package com.zalronia.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.zalronia.lib_common.utils.log.AppLogger;

public class SpHelper {
	/**
	 * 文件名称
	 */
	private static final String PREFERENCE_NAME = "colorful_travel_sp";
	/**
	 * 单例
	 */
	private static volatile SpHelper instance;
	/**
	 * SharedPreferences对象
	 */
	private SharedPreferences prefs;

	/**
	 * SpHelper私有构造方法，防止创建实例
	 */
	private SpHelper(Context context) {
		// The application context is used, so passing an Activity does not hold that Activity.
		prefs = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Only the context from the first call is used, and later contexts are ignored once the
	 * instance exists.
	 */
	public static SpHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (SpHelper.class) {
				if (instance == null) {
					instance = new SpHelper(context);
				}
			}
		}
		return instance;
	}

	private boolean isNotEmpty(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * 获取字符串
	 */
	public String getString(String key, @Nullable String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/**
	 * 获取Boolean
	 */
	public Boolean getBoolean(String key, Boolean defaultValue) {
		// The boxed default is unboxed, so a null defaultValue throws, as it also does in getFloat
		// and getLong.
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * 获取Float
	 */
	public Float getFloat(String key, Float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	/**
	 * 获取Long
	 */
	public Long getLong(String key, Long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * 清除所有数据
	 */
	public void deleteAllData() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.apply();
	}

	public boolean remove(String key) {
		// commit writes synchronously and returns whether it succeeded, unlike put and
		// deleteAllData, which use apply and return at once.
		return prefs.edit().remove(key).commit();
	}

	/**
	 * 存入数据
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		// A blank key or a null value writes nothing and is only logged. An Integer is stored as
		// an int, so it must be read back with getInt.
		if (isNotEmpty(key) && value != null) {
			if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else {
				AppLogger.error("Unsupported data types: " + value);
				// Returning before apply leaves other types, such as Double, unstored.
				return;
			}
			editor.apply();
		} else {
			AppLogger.error("Key or value is null!");
		}
	}

	/**
	 * 获取Integer
	 */
	public Integer getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
}
