/*
 * Receives connection events; NlsWebSocketClient forwards open, close, exceptions, and text and
 * binary messages here.
 */
package com.alibaba.idst.nls.nlsclientsdk.client;

import java.nio.ByteBuffer;

public interface NlsClientListener {
	public void onOpen();

	public void onError(int code, String msg);

	public void onException(Exception e);

	public void onClosed(int code, String msg);

	public void onTextMessage(String msg);

	public void onBinaryMessage(ByteBuffer bytes);
}
