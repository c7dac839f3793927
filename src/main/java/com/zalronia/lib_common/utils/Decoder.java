package com.zalronia.lib_common.utils;

import android.util.Base64;

/**
 * 编解码：十六进制（小写）与Base64（不换行）
 */
class Decoder {

    static class HexEncoder {
        String encode(byte[] bytes) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        }
    }

    static class HexDecoder {
        byte[] decode(String hex) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
    }

    static class Base64Encoder {
        String encode(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    static class Base64Decoder {
        byte[] decode(String text) {
            return Base64.decode(text, Base64.DEFAULT);
        }
    }
}
