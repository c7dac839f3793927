/*
 * Receives recognition events: status changes, failure codes, audio bytes with their length, and
 * start, finish and stop.
 */
package com.alibaba.idst.nls.internal.utils;

public interface RecognitionCallback {
	public abstract void onStatusChanged(int status);

	public abstract void onFailed(int ErrorCode);

	public abstract void onAudioData(byte[] data, int size);

	public abstract void onStarted();

	public abstract void onFinished();

	public abstract void onStop();
}
