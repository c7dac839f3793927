// Stand-in for the NLS speech codec (NlsCodec2, a native library that cannot run here): handles are
// plain numbers, and encode packs each block of 8 samples into one byte (the high byte of their mean).
package com.nlspeech.nlscodec;

public class NlsCodec2 {
    private static final NlsCodec2 INSTANCE = new NlsCodec2();
    private long nextHandle = 1;

    public static NlsCodec2 getInstance() {
        return INSTANCE;
    }

    public synchronized long createEncoder() {
        return nextHandle++;
    }

    public synchronized long createDecoder() {
        return nextHandle++;
    }

    public void destroyEncoder(long handle) {
    }

    public void destroyDecoder(long handle) {
    }

    /** Returns the number of bytes written to out. */
    public int encode(long handle, short[] lin, int offset, byte[] out) {
        int size = Math.min((lin.length - offset) / 8, out.length);
        for (int i = 0; i < size; i++) {
            int sum = 0;
            for (int j = 0; j < 8; j++) sum += lin[offset + i * 8 + j];
            out[i] = (byte) ((sum / 8) >> 8);
        }
        return size;
    }
}
