/*
 * Computes MD5 digests of byte arrays and input streams, returning raw digest bytes or a
 * 32-character lowercase hex string, or appending that hex to a caller's StringBuilder. Each
 * public method passes the fixed MD5 name to private helpers that chain digestBytes or
 * digestStream into encodeHex and then into a String or builder. Streams are read to their end but
 * not closed, so the caller keeps ownership of them.
 */
package com.zalronia.lib_common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：MD5摘要工具类
 */

public abstract class FileUtils {

    /**
     * Read chunk size for stream digests; a 10000-byte stream is consumed in reads of at most 4096
     * bytes.
     */
    public static final int BUFFER_SIZE = 4096;
    private static final String ALGORITHM = "MD5";
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static byte[] md5Bytes(byte[] bytes) {
        return digestBytes(ALGORITHM, bytes);
    }

    public static String md5Hex(byte[] bytes) {
        return digestBytesToString(ALGORITHM, bytes);
    }



    /**
     * Returns the same builder it was given, with the hex digest appended, so calls can be
     * chained.
     */
    private static StringBuilder appendDigest(String algorithm, InputStream inputStream, StringBuilder string) throws IOException {
        char[] digest = digestStreamToHex(algorithm, inputStream);
        string.append(digest);
        return string;
    }

    private static StringBuilder appendDigestBytes(String algorithm, byte[] data, StringBuilder string) {
        char[] dataDigest = digestBytesToHex(algorithm, data);
        string.append(dataDigest);
        return string;
    }

    public static StringBuilder appendMd5Bytes(byte[] data, StringBuilder string) {
        return appendDigestBytes(ALGORITHM, data, string);
    }

    private static byte[] digestStream(String algorithm, InputStream inputStream) throws IOException {
        MessageDigest digest = getDigest(algorithm);
        byte[] buffer = new byte[BUFFER_SIZE];
        int read = 0;
        // Only the count actually read is fed to the digest, since the last read usually fills
        // part of the buffer; an empty stream yields the MD5 of no input.
        while ((read = inputStream.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        return digest.digest();
    }

    private static String digestStreamToString(String algorithm, InputStream inputStream) throws IOException {
        char[] digest = digestStreamToHex(algorithm, inputStream);
        return new String(digest);
    }

    private static byte[] digestBytes(String algorithm, byte[] bytes) {
        MessageDigest digest = getDigest(algorithm);
        return digest.digest(bytes);
    }

    private static char[] digestStreamToHex(String algorithm, InputStream inputStream) throws IOException {
        return encodeHex(digestStream(algorithm, inputStream));
    }

    private static String digestBytesToString(String algorithm, byte[] data) {
        char[] digest = digestBytesToHex(algorithm, data);
        return new String(digest);
    }

    private static char[] digestBytesToHex(String algorithm, byte[] data) {
        return encodeHex(digestBytes(algorithm, data));
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked IllegalStateException, so the
     * byte-array methods need no throws clause.
     */
    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException("Could not find MessageDigest with algorithm \"" + algorithm + "\"", ex);
        }
    }

    /**
     * Expects at least 16 input bytes and encodes only the first 16, matching the size of an MD5
     * digest.
     */
    private static char[] encodeHex(byte[] bytes) {
            char[] chars = new char[32]; // 16-byte MD5 digest, two hex digits per byte.

            for (int i=0; i < chars.length; i += 2) {
                    // The 0xf mask matters because a negative byte is sign-extended to int: 0xA7
                    // becomes 0xFFFFFFA7, shifting right by four gives 0x0FFFFFFA, masking gives
                    // 0xA, so the pair written is "a7".
                    byte b = bytes[i / 2];
                    chars[i] = HEX_DIGITS[(b >>> 4) & 0xf];       // unsigned right shift by 4-bits (the half byte part). then convert to a hex digit.
                    chars[i + 1] = HEX_DIGITS[b & 0xf];         // mask out the previous half byte, thereby leaving us with 1 single digit representing the value.
            }

            return chars;
    }

    public static byte[] md5Stream(InputStream inputStream) throws IOException {
        return digestStream(ALGORITHM, inputStream);
    }

    public static String md5StreamHex(InputStream inputStream) throws IOException {
        return digestStreamToString(ALGORITHM, inputStream);
    }

    public static StringBuilder appendMd5Stream(InputStream inputStream, StringBuilder string) throws IOException {
        return appendDigest(ALGORITHM, inputStream, string);
    }
}
