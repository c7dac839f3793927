/*
 * Keeps one shared TCP connection, built on Netty, that exchanges text lines ending in \r\n.
 * Callers configure the singleton through its chained setters and then call connect(). Each
 * connect() builds a new event loop group and bootstrap on a single background thread and retries
 * failures after a delay. Inbound lines and success, closed and error status changes go to the
 * NettyListener. sendMessage signs and double-encrypts outbound text with the signature code and
 * AES key unless the text ends with ']', and it reports each write to the SendCallback.
 * disconnect() shuts the group down and clears both keys.
 */
package com.zalronia.colorful.travel.driver.tcp;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zalronia.lib_common.utils.AesUtils;
import com.zalronia.lib_common.utils.ErrorUtils;
import com.zalronia.lib_common.utils.RandomUtils;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP 客户端. 底层由Netty实现
 *
 */
@SuppressWarnings("ALL")
public class TcpClient {

    // 通道
    private Channel channel;
    // 启动辅助类
    private Bootstrap bootstrap;
    // 事件循环组
    private EventLoopGroup eventLoopGroup;

    // 连接相关信息
    private String host;
    /**
     * Defaults to 0, and connect() checks only that host is set, so the port must be set before
     * connecting.
     */
    private int port;
    // 接收消息监听
    private NettyListener listener;
    // 发送消息回调
    private SendCallback sendCallback;
    // 是否已连接上
    private volatile boolean connected = false;
    // 正在连接
    private volatile boolean connecting;
    // 重试次数
    private int retryCount = 0;
    // 延时多久重连
    private long retryDelay = 1 * 1000;
    // 签名
    private String signatureCode;
    // 加密
    private String aesKey;

    // 所有操作线程池
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Declared volatile so the double-checked locking in getInstance() cannot publish a reference
     * before the constructor has finished.
     */
    private static volatile TcpClient instance;

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both passed the outer test from creating two instances.
     */
    public static TcpClient getInstance() {

        if (instance == null) {

            synchronized (TcpClient.class) {
                if (instance == null) {
                    instance = new TcpClient();
                }
            }
        }

        return instance;
    }

    private TcpClient() {}

    public TcpClient setHost(String host) {
        this.host = host;
        return this;
    }

    public TcpClient setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * One unit is used up by each failed attempt, across all connect() calls rather than per call.
     * With the default of 0, a failed connect is retried once.
     */
    public TcpClient setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Delay in milliseconds that the executor thread sleeps before each retry. The default is
     * 1000.
     */
    public TcpClient setRetryDelay(long retryDely) {
        this.retryDelay = retryDely;
        return this;
    }

    /**
     * 设置监听
     *
     * @param listener 监听器
     */
    public TcpClient setListener(NettyListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置发送回调
     *
     * @param sendCallback 发送回调接口
     */
    public TcpClient setSendCallback(SendCallback sendCallback) {

        this.sendCallback = sendCallback;
        return this;
    }

    /**
     * 设置签名
     *
     * @param signatureCode 签名
     */
    public TcpClient setSignatureCode(String signatureCode) {
        this.signatureCode = signatureCode;
        return this;
    }

    /**
     * 设置密钥
     *
     * @param aesKey 密钥
     */
    public TcpClient setAesKey(String aesKey) {

        this.aesKey = aesKey;
        return this;
    }

    /**
     * 发送Socket数据(在连接后)
     *
     * @param socketData Socket数据
     */
    public void send(SocketData socketData) {

        if (socketData != null) {
            // A null argument is ignored. sendMessage decides from the last character of the
            // SocketData text whether it gets signed.
            sendMessage(socketData.toString());
        }
    }

    /**
     * TCP连接服务器。 在连接之前需要设置host。 连接使用单独的线程，并在连接成功之后，在监听中返回连接成功状态
     */
    public void connect() {

        Logger.d("TCP\uff1aConnect\uff1b\u8c03\u7528\u8fde\u63a5\u65b9\u6cd5");

        if (connected) {

            Logger.e("TCP\uff1aConnect\uff1bTcp\u5df2\u8fde\u63a5");
            return;
        }

        // A null or empty host ends the call without any status callback.
        if (TextUtils.isEmpty(host)) {

            Logger.e("TCP\uff1aConnect\uff1bhost\u4e3a\u7a7a");
            return;
        }

        // These guards run on the caller's thread, and connecting is only set once the background
        // task starts. A second call made before then still queues a task, which the check inside
        // skips if the first attempt already connected.
        if (connecting) {

            Logger.e("TCP\uff1aConnect\uff1b\u6b63\u5728\u8fde\u63a5\u4e2d");
            return;
        }

        // 阻塞操作，所以开线程异步处理
        executor.execute(new Runnable() {

            @Override
            public void run() {

                // The executor runs queued tasks one after another, so this re-check stops a
                // queued task from opening a second connection.
                if (!connected) {

                    // Spans one attempt and is cleared either in the future listener or in the
                    // catch block.
                    connecting = true;

                    // Each attempt gets a fresh NioEventLoopGroup, kept in eventLoopGroup so the
                    // catch block and disconnect() can shut it. TCP_NODELAY sends each small frame
                    // at once instead of holding it to coalesce.
                    bootstrap = new Bootstrap().group(eventLoopGroup = new NioEventLoopGroup()).option(ChannelOption.SO_KEEPALIVE, true)
                                               .option(ChannelOption.SO_BACKLOG, 128).option(ChannelOption.TCP_NODELAY, true)
                                               .channel(NioSocketChannel.class).handler(new ChannelInitializer() {

                                // Inbound data passes through the frame decoder, then
                                // StringDecoder, then the custom handler, so the handler receives
                                // each whole line as a String with the \r\n removed. StringEncoder
                                // handles only outbound writes, so its position here does not
                                // matter. A line longer than 4096 bytes without a delimiter makes
                                // the decoder raise an exception, which closes the connection
                                // through exceptionCaught.
                                protected void initPipeline(SocketChannel ch) {

                                    ChannelPipeline pipeline = ch.pipeline();

                                    // 以("\r\n")为结尾分割的 解码器
                                    pipeline.addLast(new DelimiterBasedFrameDecoder(4096, Unpooled
                                            .copiedBuffer("\r\n".getBytes())));
                                    // 字符串编码器
                                    pipeline.addLast(new StringEncoder());
                                    // 字符串解码器
                                    pipeline.addLast(new StringDecoder());
                                    // 自定义的ChannelHandler
                                    pipeline.addLast(new SimpleChannelInboundHandler() {

                                        // Runs on the channel's event loop thread, and so does the
                                        // listener. Blocking inside onMessageReceived delays every
                                        // further read on this connection.
                                        protected void handleMessage(ChannelHandlerContext ctx, String msg) {

                                            Logger.d("TCP\uff1a\u6536\u5230TCP\u6d88\u606f%d\uff1bHost=%s\uff1bmsg=%s", System.currentTimeMillis(), host, msg);

                                            if (listener != null) {
                                                listener.onMessageReceived(msg);
                                            }
                                        }

                                        @Override
                                        public void channelActive(ChannelHandlerContext ctx) throws Exception {

                                            super.channelActive(ctx);

                                            // Set here too: the connect future's listener may be
                                            // added only after this runs, and onStatusChanged below
                                            // sends the public key at once.
                                            channel = ctx.channel();
                                            connected = true;

                                            if (listener != null) {
                                                listener.onStatusChanged(NettyListener.CONNECT_STATUS.STATUS_CONNECT_SUCCESS);
                                            }
                                        }

                                        @Override
                                        public void channelInactive(ChannelHandlerContext ctx) throws Exception {

                                            super.channelInactive(ctx);

                                            // Cleared before the listener is told, so a
                                            // sendMessage made from inside the CLOSED callback
                                            // sees no connection and calls connect() instead.
                                            connected = false;
                                            // Each group serves one channel, so it ends with it.
                                            ctx.channel().eventLoop().parent().shutdownGracefully();

                                            // No reconnect starts here by itself. A new attempt
                                            // only begins through connect(), called directly or by
                                            // sendMessage.
                                            if (listener != null) {
                                                listener.onStatusChanged(NettyListener.CONNECT_STATUS.STATUS_CONNECT_CLOSED);
                                            }
                                        }

                                        @Override
                                        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
                                            // super passes the exception on down the pipeline.
                                            // Closing the channel then fires channelInactive, so
                                            // errors after connecting reach the listener as
                                            // STATUS_CONNECT_CLOSED, not STATUS_CONNECT_ERROR.
                                            super.exceptionCaught(ctx, cause);
                                            ctx.close();
                                        }

                                        @Override
                                        protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
                                            // The cast holds because StringDecoder sits before
                                            // this handler and turns every frame into a String.
                                            handleMessage(ctx, (String) msg);
                                        }
                                    });
                                }

                                @Override
                                protected void initChannel(Channel ch) {
                                    initPipeline((SocketChannel) ch);
                                }
                            });
                    try {

                        Logger.d("TCP\uff1aConnect\uff1b\u5f00\u59cb\u8fde\u63a5");

                        // 服务器同步连接 因为是在子线程进行的连接，所以不用担心阻塞问题
                        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {

                            @Override
                            public void operationComplete(ChannelFuture channelFuture) {

                                Logger.d("TCP\uff1aConnect\uff1b\u8fde\u63a5\u7ed3\u675f\uff1b\u662f\u5426\u8fde\u63a5\u6210\u529f%s", channelFuture.isSuccess());

                                // Runs on the event loop thread once the attempt completes. On
                                // failure sync() also throws, so the catch block below does the
                                // cleanup and the retry.
                                connecting = false;
                                connected = channelFuture.isSuccess();

                                if (channelFuture.isSuccess()) {
                                    // channelActive stores the same channel, so either may run
                                    // first.
                                    channel = channelFuture.channel();
                                }
                            }
                        }).sync();
                    } catch (Exception e) {

                        Logger.e("TCP\uff1aConnect\uff1b\u8fde\u63a5\u5f02\u5e38");

                        connecting = false;
                        ErrorUtils.logError(e);
                        connected = false;
                        // Only this attempt's group is shut down. The next attempt creates its
                        // own.
                        eventLoopGroup.shutdownGracefully();

                        if (listener != null) {
                            listener.onStatusChanged(NettyListener.CONNECT_STATUS.STATUS_CONNECT_ERROR);
                        }

                        // 发生异常，连接失败
                        if (retryCount >= 0) {

                            // Example with retryCount 2: failures at counts 2, 1 and 0 each lead
                            // to another attempt and leave the count at -1. The fourth failure
                            // then stops retrying, giving four attempts in all.
                            retryCount--;

                            /**
                             * 每次连接失败之后，进行延时再进行操作
                             */
                            try {
                                // Sleeps on the single executor thread, so any other queued
                                // connect task waits as well.
                                Thread.sleep(retryDelay);
                            } catch (InterruptedException e1) {
                                ErrorUtils.logError(e1);
                            }

                            // connecting is already false, so this call passes its guards and
                            // queues a new task, which runs after the current one returns.
                            connect();
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    public void sendMessage(String msg) {

        Logger.d("TCP\uff1a\u5f00\u59cb\u53d1\u9001\u6d88\u606f%d\uff1bSendHost=%s\uff1bSendMessage=%s", System.currentTimeMillis(), host, msg);

        // A null message is only logged, with no callback.
        if (msg == null) {
            return;
        }


        // Both checks are needed: channel keeps its last value after the connection closes, while
        // connected is cleared by channelInactive and by disconnect().
        if (channel != null && connected) {

            // 以"]"结尾的消息不做签名加密
            if (!msg.endsWith("]")) {

                // Messages ending in ']' skip signing and go out as plain text. All others need
                // both keys; otherwise sign returns null and the message is dropped without any
                // SendCallback call.
                msg = sign(msg);

                if (msg == null) {

                    Logger.e("TCP\uff1a\u6d88\u606f\u7b7e\u540d\u5931\u8d25\uff0c\u53ef\u80fd\u8fd8\u672a\u83b7\u5f97\u7b7e\u540dKey\uff0c\u53d1\u9001\u6d88\u606f\u53d6\u6d88\uff1bSendHost=%s\uff1bSendMessage=%s", host, msg);
                    return;
                }
            }

            // Adds the terminator matching the \r\n delimiter used for inbound framing. sign has
            // removed every CR and LF from the ciphertext, so a signed frame contains only this
            // one.
            if (!msg.endsWith("\r\n")) {
                msg += "\r\n";
            }

            // msg was reassigned above, so the anonymous listener needs a final copy to capture.
            // It holds the exact text written.
            final String sendMSG = msg;

            // 发送消息
            channel.writeAndFlush(msg).addListener(new ChannelFutureListener() {

                @Override
                public void operationComplete(ChannelFuture channelFuture) {

                    // The result arrives on the event loop thread when the write completes. With
                    // no callback set, the outcome is neither reported nor logged.
                    if (sendCallback != null) {

                        if (channelFuture.isSuccess()) {

                            Logger.d("TCP\uff1a\u53d1\u9001\u6d88\u606f\u6210\u529f%d\uff1bSendHost=%s\uff1bSendMessage=%s", System.currentTimeMillis(), host, sendMSG);

                            sendCallback.onSendSuccess(sendMSG);
                        } else {

                            Logger.e("TCP\uff1a\u53d1\u9001\u6d88\u606f\u5931\u8d25%d\uff1bSendHost=%s\uff1bSendMessage=%s", System.currentTimeMillis(), host, sendMSG);

                            sendCallback.onSendFailure(sendMSG);
                        }
                    }
                }
            });
        } else {

            Logger.e("TCP\uff1a\u672a\u8fde\u63a5\uff0c\u53d1\u9001\u6d88\u606f\u53d6\u6d88\uff1bSendHost=%s\uff1bSendMessage=%s", host, msg);

            // The message is neither sent nor queued. connect() only starts a reconnect, so the
            // caller has to send again after STATUS_CONNECT_SUCCESS.
            connect();
        }
    }

    /**
     * 消息签名/加密
     *
     * @param msg 待签名消息
     * @return 签名后消息
     */
    private String sign(String msg) {

        // Either key missing, for example after disconnect() has cleared both, yields null and the
        // message is not sent.
        if (signatureCode == null || aesKey == null) {
            return null;
        }

        // 消息签名（SHA-256）
        String signMsg = HashUtil.sha256Hex(msg + signatureCode);

        // The result has two layers. First, msg plus the first four hex characters of SHA-256(msg
        // + signatureCode) is AES-encrypted; if that digest begins "9f3c", the text "abc" is
        // encrypted as "abc9f3c". That ciphertext is then wrapped with a nonce into
        // EncrySocketData JSON, and the JSON, including its trailing \r\n, is encrypted again.
        String result;

        try {

            // 加密消息
            msg = AesUtils.encrypt(msg + signMsg.substring(0, 4), aesKey);

            // 去掉换行符
            msg = msg.replaceAll("\r|\n", "");

            // The inner ciphertext has already lost its line breaks, so it fits into one JSON
            // string field.
            EncrySocketData encrySocketData = new EncrySocketData();

            // Each call draws a new value from RandomUtils, so sending the same text twice
            // produces a different outer ciphertext.
            encrySocketData.setNoncetimestamp(RandomUtils.randomStringWithSuffix(4));
            encrySocketData.setSecretData(msg);

            // 重新加密消息
            msg = AesUtils.encrypt(encrySocketData.toString(), aesKey);

            // 去掉换行符
            msg = msg.replaceAll("\r|\n", "");

            result = msg;
        } catch (Exception e) {

            // Any encryption failure is logged and turned into null, which makes sendMessage drop
            // the message.
            AppLogger.error("" + e.toString());

            result = null;
        }

        return result;
    }

    /**
     * 断开连接
     */
    public void disconnect() {

        // The group is shut down whenever it exists. The keys below are cleared in every case.
        if (eventLoopGroup != null) {
            // 断开连接
            eventLoopGroup.shutdownGracefully();
            // Cleared at once rather than waiting for channelInactive, so sendMessage stops
            // writing to the old channel straight away while shutdownGracefully completes
            // asynchronously.
            connected = false;
        }

        // 清除密钥及签名
        signatureCode = null;
        // Until both setters are called again, sendMessage drops every message that does not end
        // in ']'.
        aesKey = null;
    }

    /**
     * 是否已连接
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        // A volatile read that is true from a successful connect until channelInactive or
        // disconnect().
        return connected;
    }
}
