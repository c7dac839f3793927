/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, passing ciphertext
 * around as a hex string. Both methods first hash strIv with Md5Helper.md5HexOfString and
 * hex-decode the result for the cipher parameters, so decrypt recovers the text only when given
 * the same strIv that encrypt was given. Both are static synchronized, so calls run one at a time
 * on the class lock while they write and read the shared lastIv field.
 */
package com.zalronia.lib_common.utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能:AES加密与解密
 */
public class AesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    /**
     * Holds the MD5 hex string of the latest strIv; each call sets it just before reading it back
     * to build the IvParameterSpec.
     */
    private static String lastIv = "";
    private final static String charset = "utf-8";

    /**
     * 加密(密钥与IV均取strIv的MD5十六进制串解码后的字节)
     */
    public static synchronized String encrypt(String plaintext, String strIv) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher;
        strIv = Md5Helper.md5HexOfString(strIv);
        lastIv = strIv;


        cipher = Cipher.getInstance(TRANSFORMATION);
        byte[] raw = new Decoder.HexDecoder().decode(strIv);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
        IvParameterSpec iv = new IvParameterSpec(new Decoder.HexDecoder().decode(lastIv));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS5 padding rounds up to whole 16-byte blocks, so 5 UTF-8 bytes encrypt to one block
        // and exactly 16 bytes encrypt to two.
        byte[] encrypted = cipher.doFinal(plaintext.getBytes(charset));
        return new Decoder.HexEncoder().encode(encrypted);
    }


    /**
     * 解密(密钥与IV均取strIv的MD5十六进制串解码后的字节)
     */
    public static synchronized String decrypt(String ciphertext, String strIv) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher;
        strIv = Md5Helper.md5HexOfString(strIv);
        lastIv = strIv;
        byte[] raw = new Decoder.HexDecoder().decode(strIv);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM);
        cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec iv = new IvParameterSpec(new Decoder.HexDecoder().decode(lastIv));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // The hex input is decoded back to bytes before doFinal, reversing the encoding in
        // encrypt; the padding is checked and stripped here before UTF-8 decoding.
        byte[] decrypted = cipher.doFinal(new Decoder.HexDecoder().decode(ciphertext));
        return new String(decrypted, charset);
    }

}
