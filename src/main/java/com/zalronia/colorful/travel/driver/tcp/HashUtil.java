/*
 * Turns a string into the lowercase hex form of its SHA-256 or SHA-512 digest, which is 64 or 128
 * characters long. Both public methods go through hexDigest, which hashes the string's bytes in
 * the platform default charset. A null or empty input, or an unavailable algorithm, gives null.
 */
package com.zalronia.colorful.travel.driver.tcp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希散列算法
 */
public class HashUtil {
	
	private static String hexDigest(String source, String hashAlgName) {
			
		String result = null;		
		
		if(null != source && source.length() > 0){
			
			MessageDigest messageDigest;

			try {
				messageDigest = MessageDigest.getInstance(hashAlgName);
				messageDigest.update(source.getBytes());
	
				byte digest[] = messageDigest.digest();
	
				StringBuffer hexString = new StringBuffer();
				// byte数据转换成十六进制方式
				for (int i = 0; i < digest.length; i++) {
					String temp = Integer.toHexString(0xFF & digest[i]);
					// Pads single-digit values so every byte takes two characters, e.g. byte 0x0A
					// gives "a", which becomes "0a".
					if (temp.length() == 1) {
						hexString.append('0');
					}
					hexString.append(temp);
				}
				result = hexString.toString();
				
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	public static String sha256Hex(String message) {
		return hexDigest(message, "SHA-256");
	}
	
	public static String sha512Hex(String message) {
		return hexDigest(message, "SHA-512");
	}
}
