/*
 * Minimal connection contract: an id, text and binary sends, and closing.
 */
package com.alibaba.idst.nls.nlsclientsdk.client;

public interface NlsClient {
	public String getId();

	public void sendText(String msg);

	public void sendBinary(byte[] bytes);

	public void close();
}
