/*
 * Builds random strings of letters and digits with java.util.Random, one character per position,
 * and the second method appends a suffix from DateUtils.
 */
package com.zalronia.lib_common.utils;

import java.util.Random;

public class RandomUtils {
	/**
	 * 根据指定长度生成字母和数字的随机组合字符串
	 */
	public static String randomString(int length) {
		String val = "";
		Random random = new Random();

		// A length of zero or less returns an empty string.
		for (int i = 0; i < length; i++) {
			// 输出字母还是数字
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			// 字符串
			if ("char".equalsIgnoreCase(charOrNum)) {
				// 取得大写字母还是小写字母
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				// 65 is 'A' and 97 is 'a', so adding 0..25 gives one letter; for example, choice
				// 97 with offset 2 yields 'c'.
				val += (char) (choice + random.nextInt(26));
			}
			// 数字
			else if ("num".equalsIgnoreCase(charOrNum)) {
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}

	/**
	 * 根据指定长度生成字母和数字的随机组合字符串 后边经过处理的后缀
	 */
	public static String randomStringWithSuffix(int length) {
		String val = "";
		Random random = new Random();

		for (int i = 0; i < length; i++) {
			// 输出字母还是数字
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			// 字符串
			if ("char".equalsIgnoreCase(charOrNum)) {
				// 取得大写字母还是小写字母
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				val += (char) (choice + random.nextInt(26));
			}
			// 数字
			else if ("num".equalsIgnoreCase(charOrNum)) {
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val + DateUtils.getTimeSuffix();
	}
}
