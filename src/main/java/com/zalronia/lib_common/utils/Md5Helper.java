/*
 * Produces MD5 digests as hex strings: md5HexOfString hashes a string's UTF-8 bytes and is what
 * AesUtils uses to derive its cipher bytes, while fileMd5 streams a regular file through the
 * digest.
 */
package com.zalronia.lib_common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能: MD5加密
 */
public class Md5Helper {

    /**
     * MD5加密，返回十六进制串
     */
    public static String md5HexOfString(final String plaintext) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest digest;
        digest = MessageDigest.getInstance("MD5");
        // A null plaintext throws NullPointerException from getBytes.
        byte[] digestBytes = digest.digest(plaintext.getBytes("utf-8"));
        return new Decoder.HexEncoder().encode(digestBytes);

    }

    /**
     * 手动生成文件的MD5，失败或非文件时返回null
     */
    public static String fileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // The file is read in 1024-byte chunks, and the digest is updated only with the bytes each
        // read returns.
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        // Signum 1 keeps the digest positive and %032x zero-pads it, so a digest starting 0x00
        // 0x1f still prints 32 digits beginning "001f".
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }
}
