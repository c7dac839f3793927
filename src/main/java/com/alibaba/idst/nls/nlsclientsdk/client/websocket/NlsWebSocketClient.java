/*
 * Adapts a Java-WebSocket client to NlsClient and relays its events to one NlsClientListener.
 * connect stores the listener and blocks until the handshake or the timeout, returning this or
 * null. The isOver flag, set by a failed connect, close, error or shutdown, closes a late
 * handshake and keeps later errors from the listener.
 */
package com.alibaba.idst.nls.nlsclientsdk.client.websocket;

import com.alibaba.idst.nls.internal.utils.Logger2;
import com.alibaba.idst.nls.nlsclientsdk.client.NlsClient;
import com.alibaba.idst.nls.nlsclientsdk.client.NlsClientListener;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NlsWebSocketClient extends WebSocketClient implements NlsClient {

	/**
	 * Static, so setConnectionTimeOut changes it for every instance; a new value governs the wait
	 * in connect but not the timeout the constructor already passed to the superclass.
	 */
	static int connectionTimeout = 10000;
	private String TAG = "AliSpeechWSClient";

	private NlsClientListener listener;
	private boolean isOver;
	private Map<String,String> headers;

	public NlsWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
		super(serverUri, new Draft_6455(), httpHeaders,connectionTimeout);
		super.setTcpNoDelay(true);
		// Java-WebSocket reads this as an interval in seconds for detecting a lost connection.
		setConnectionLostTimeout(20);
		this.isOver = false;
	}
	/**
	 * The listener must be stored before connecting, because the open, message and close callbacks
	 * dereference it without a null check.
	 */
	public NlsClient connect(String status, NlsClientListener listener) {

		try {
			this.listener = listener;
			boolean result = connectBlocking(this.connectionTimeout, TimeUnit.MILLISECONDS);
			if (!result) {
				Logger2.error(TAG, "Connection failed, request failed");
				this.isOver = true;
				return null;
			}
			return this;
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
			listener.onException(e);
		}
		return null;
	}

	/***
	 * Diconnect from the server
	 */
	public void shutdown() {
		Logger2.verbose("JWebsocketClient shutdown");
		close();
		this.isOver = true;
	}


	@Override
	public void onClose(int code, String reason, boolean remote) {
		listener.onClosed(code, reason);
		this.isOver = true;
	}

	@Override
	public void onWebsocketHandshakeReceivedAsClient(WebSocket conn, ClientHandshake request, ServerHandshake response) {
		StringBuilder buf = new StringBuilder();
		buf.append("response headers[sec-websocket-extensions]:{").append(response.getFieldValue("sec-websocket-extensions")).append("}");
		// A timed-out connect has already set isOver and returned null, so a handshake arriving
		// afterwards is closed instead of left open.
		if (this.isOver) {
			close();
		}
	}

	@Override
	public void onOpen(ServerHandshake handshakeData) {
		listener.onOpen();
	}

	@Override
	public void onMessage(String message) {
		listener.onTextMessage(message);
	}

	/***
	 * Send text message to server
	 * @param message
	 *            data
	 */
	@Override
	public void sendText(String message) {
		StringBuilder buf = new StringBuilder();
		buf.append("thread:{").append(Thread.currentThread().getId()).append("},send:{").append(message).append("}");
		try {
			// Java-WebSocket throws when the socket is not open, so a send before connect or after
			// close reaches the listener instead of the caller.
			send(message);
		} catch (Exception e) {
			listener.onException(e);
			Logger2.info(TAG, "could not send text frame: " + e);
		}
	}

	@Override
	public void onError(Exception ex) {
		// Only the first error reaches the listener; once an earlier error, close or shutdown sets
		// isOver, later errors are dropped.
		if (!this.isOver) {
			Logger2.error(TAG, ex.getMessage());
			listener.onException(ex);
		}
		this.isOver = true;

	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public void onMessage(ByteBuffer bytes) {
		listener.onBinaryMessage(bytes);
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public void sendBinary(byte[] bytes) {
		try {
			send(bytes);
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
			listener.onException(e);
			Logger2.error(TAG, "could not send binary frame" + e);
		}
	}

	public void setConnectionTimeOut(int timeout){
		Logger2.verbose("Set websocket timeout : " + timeout + "ms");
		connectionTimeout = timeout;
	}
}
