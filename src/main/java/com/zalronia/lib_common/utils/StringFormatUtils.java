/*
 * Static helpers for unit conversion, masking phone and ID numbers, sized text spans, password
 * checks, and decimal-exact addition and subtraction.
 */
package com.zalronia.lib_common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds to the nearest integer, so 14sp at scaledDensity 2.75 is 38.5 and
		// becomes 39.
		return (int) (spValue * fontScale + 0.5f);
	}

	public static String maskMobile(String mobile) {

		// Every run of 11 digits keeps its first three and last four digits, so "13812345678"
		// becomes "138****5678".
		return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	public static String maskIdCard(String idCard) {
		return idCard.substring(0, 4) + "***********" + idCard.substring(idCard.length() - 4, idCard.length());
	}

	public static int sp2dp(Context context, float spValue) {
		return px2dp(context, sp2px(context, spValue));
	}

	public static SpannableString formatTotal(String text) {
		String formatted = String.format(java.util.Locale.CHINA, "总计 %s 元", text);
		// For "12.50" the text "总计 12.50 元" has length 10, so indices 3 to 9 cover the amount and
		// its trailing space at 27dip.
		return StringFormatUtils.buildSizedSpan(3, formatted.length() - 1, 27, formatted);
	}

	public static SpannableString buildSizedSpan(int start, int end, int textSize, String text) {

		if (text == null)
			return null;

		if (start >= end)
			return new SpannableString(text);

		SpannableString string = new SpannableString(text);

		string.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return string;
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static boolean isValidPassword(String password) {

		// Accepts 8 to 16 characters that contain at least one digit and at least one ASCII
		// letter.
		Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z]).{8,16}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	public static double subtract(double v1, double v2){
		// Going through Double.toString uses the shortest decimal form, so 0.3 minus 0.1 gives 0.2
		// instead of 0.19999999999999998.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double sum(double d1,double d2){
		BigDecimal bd1=new BigDecimal(Double.toString(d1));
		BigDecimal bd2=new BigDecimal(Double.toString(d2));
		return bd1.add(bd2).doubleValue();
	}

}
