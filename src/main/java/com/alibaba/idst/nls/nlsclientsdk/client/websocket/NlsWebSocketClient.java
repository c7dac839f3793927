package com.alibaba.idst.nls.nlsclientsdk.client.websocket;

import com.alibaba.idst.nls.internal.utils.Logger2;
import com.alibaba.idst.nls.nlsclientsdk.client.NlsClient;
import com.alibaba.idst.nls.nlsclientsdk.client.NlsClientListener;
import com.amap.api.col.n3.sl;
import com.amap.api.col.n3.sm;
import com.amap.api.col.n3.sn;
import com.amap.api.col.n3.tj;
import com.amap.api.col.n3.tr;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NlsWebSocketClient extends sl implements NlsClient {

	/**
	 * Static, so one value is shared by every client; 10000 means 10 seconds. The constructor
	 * reads it once, while connect reads the current value on each call.
	 */
	static int connectionTimeout = 10000;
	private String TAG = "AliSpeechWSClient";

	private NlsClientListener listener;
	private boolean isOver;
	private Map<String,String> headers;

	public NlsWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
		super(serverUri, new sn(), httpHeaders,connectionTimeout);
		// Sends small text and audio frames without Nagle batching delay.
		super.setTcpNoDelay(true);
		al(20);
		this.isOver = false;
	}
	public NlsClient connect(String status, NlsClientListener listener) {

		try {
			// The listener is stored before connecting so that callbacks fired during the
			// handshake reach it.
			this.listener = listener;
			boolean result = a(this.connectionTimeout, TimeUnit.MILLISECONDS);
			// Failure and exception paths both return null, so callers must check the result.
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
	public void a(int code, String reason, boolean remote) {
		listener.onClosed(code, reason);
		this.isOver = true;
	}

	@Override
	public void a(sm conn, tj request, tr response) {
		StringBuilder buf = new StringBuilder();
		buf.append("response headers[sec-websocket-extensions]:{").append(response.b("sec-websocket-extensions")).append("}");
		// If the client was already marked over before the handshake finished, the late connection
		// is closed.
		if (this.isOver) {
			close();
		}
	}

	@Override
	public void a(tr handshakeData) {
		listener.onOpen();
	}

	@Override
	public void ab(String message) {
		listener.onTextMessage(message);
	}

	/***
	 * Send text message to server
	 * @param message
	 *            data
	 */
	@Override
	public void sendText(String message) {
		// Send failures go to the listener and are not thrown to the caller.
		StringBuilder buf = new StringBuilder();
		buf.append("thread:{").append(Thread.currentThread().getId()).append("},send:{").append(message).append("}");
		try {
			aY(message);
		} catch (Exception e) {
			listener.onException(e);
			Logger2.info(TAG, "could not send text frame: " + e);
		}
	}

	@Override
	public void b(Exception ex) {
		// Only the first error is reported; once isOver is set, later exceptions are not passed to
		// the listener.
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
	public void e(ByteBuffer bytes) {
		listener.onBinaryMessage(bytes);
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public void sendBinary(byte[] bytes) {
		try {
			n(bytes);
		} catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
			listener.onException(e);
			Logger2.error(TAG, "could not send binary frame" + e);
		}
	}

	public void setConnectionTimeOut(int timeout){
		Logger2.verbose("Set websocket timeout : " + timeout + "ms");
		// Also changes the timeout for every other instance.
		connectionTimeout = timeout;
	}
}
