/*
 * Wraps native NlsCodec2 handles, where 0 means no handle: initCodec(true) creates the encoder and
 * initCodec(false) the decoder. encode works only once the encoder exists, and close destroys
 * whichever handles exist and resets them to 0, so a second call does nothing.
 */
package com.alibaba.idst.nls.internal.utils;

import com.nlspeech.nlscodec.NlsCodec2;

public class AudioEncoder {

	public class FrameConstants {
		public static final int PACKET_BUFFER_SIZE = 70; //桢buffer大小
		public static final int FRAME_SAMPLES = 320;
	}
	private long encoderHandle = 0;
	private long decoderHandle = 0;
	private NlsCodec2 codec = NlsCodec2.getInstance();

	/**
	 * Prefixes the frame with its size in one byte: if the codec yields 40 bytes, encoded[0] is
	 * 40, bytes 1 to 40 hold the frame and 41 is returned; 0 means no encoder or null output.
	 */
	public int encode(short[] lin, int offset, int size, byte[] encoded) {
		if (isOpen() && encoded != null) {
			byte[] tmpFrame = new byte[encoded.length];
			int encodedSize = codec.encode(encoderHandle, lin, offset, tmpFrame);
			encoded[0] = (byte) encodedSize;
			System.arraycopy(tmpFrame, 0, encoded, 1, encodedSize);
			return encodedSize+1;
		}
		return 0;
	}
	//取消跟native层的连接
	public void close() {
		if (encoderHandle != 0) {
			codec.destroyEncoder(encoderHandle);
			encoderHandle = 0;
		}

		if (decoderHandle != 0) {
			codec.destroyDecoder(decoderHandle);
			decoderHandle = 0;
		}
	}
	public boolean isOpen() {
		return (encoderHandle != 0);
	}


	public boolean initCodec(boolean encoder) {

		if (encoder) {
			encoderHandle = codec.createEncoder();
			if (encoderHandle != 0) {
				return true;
			}
		} else {
			decoderHandle = codec.createDecoder();
			if (decoderHandle != 0) {
				return true;
			}
		}

		return false;
	}
}
