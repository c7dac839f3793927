/*
 * Stand-in for the operator's TCP dispatch server (port 30000), part of the backend stand-in.
 * Frames end in CRLF. Key exchange: the app sends "[<its RSA public key>]"; the answer is
 * "[<rsaPayload>,<signature>]": rsaPayload = base64 RSA/PKCS1 of {"aesKey","signatureCode"} under
 * the app's key, signature = base64 SHA256withRSA of the rsaPayload text with the key whose public
 * half is AppConfig.DEBUG_TCP_PUBLIC_KEY. Then, as TcpClient and SystemService do it:
 * app -> here: hex AES(EncrySocketData{noncetimestamp, secretData = hex AES(msg + sha4)} + CRLF);
 * here -> app: hex AES(ReceiveData json + sha4). AES/CBC/PKCS5 with key = IV = MD5(aesKey);
 * sha4 = first 4 hex chars of SHA-256(msg + signatureCode). "[6]" answers a token not issued.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Dispatch {

    /** PKCS#8 private key of the stand-in; its public half is AppConfig.DEBUG_TCP_PUBLIC_KEY. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKycruBO+QZrkkUufWX+NitMV5bAvrJErfHph9rYuE11"
            + "zySQ1IllAIEMpbE4bLuGsWve2Sip4Sb7qlBJ4FgVbGfYUN5l1rx55lGqQQn0EXz65vqyXiPS9foN5PEBThVCiFMTNH37KopvxbqJ1vZynX2n2lMoeFdndtx1rTrz"
            + "xWPTAgMBAAECgYAxjsqmnAXjUf8s3awjHFlxFPoQzkXx6MYILoRS0OYZVzmhxfM/f0AlzPvFZe3R6VoHHnQ6uItsJdVAN/WxVHVK4ma8ST2JcokuQdld+PLSP7oO"
            + "5TuutoURwTg34MdyoYajXwbZAqG8CDpoj2zBDC8MmmA5ZhRcK1dY2Q6mYxxIAQJBAN7WE7Usc9tYFoSwSUvPuXrF6DzpKwq0GkkYk4BNnQwl8P5gpNRELjlcaKrh"
            + "YyyxEVYQL3J0n9gUO5qWGy9cZzkCQQDGTRhnmzoIiI91kg+laolX6EZHKdDqYfqtJwRY9OLBy61S8m7KrAnKkZTI5oxnOnQHKoYFEL9moUPl32dcwTdrAkEAi4MO"
            + "LaTaGF7LImHYUd2Iq6QSZWg6KWZe+pqnZnGxPHTYr/pD2B2jrwf7A9k+pTFqwC479nWrybXJJ1yJQpqgiQJAPCAeGTPwqau2S8Coq9AcqqHLxUIBjT9+AUhGQi6m"
            + "HnqCKBdHzn3RTjFL+ook4hvQGGglUJ3eWuDktGtDbNVM1wJAZacaxOOpwQVjUKaHdatTY4CKcDfI07lRvxJpQPJy/d3by7YzFvhQqXQ7ZRFNCB+/BwiiK2cw6RlAUH8Du8V5Lw==";

    private final Backend b;
    private final EventLoopGroup group = new NioEventLoopGroup();
    private final SecureRandom random = new SecureRandom();
    private final Channel server;

    Dispatch(Backend b, int port) throws InterruptedException {
        this.b = b;
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1 << 20, Unpooled.copiedBuffer("\r\n".getBytes())),
                        new StringEncoder(StandardCharsets.UTF_8), new StringDecoder(StandardCharsets.UTF_8), new Session());
            }
        }).bind("127.0.0.1", port).sync().channel();
    }

    void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 2, TimeUnit.SECONDS);
    }

    static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    /** X.509 base64 public key that matches PRIVATE_KEY (getServerPublicKey). */
    static String publicKey() throws Exception {
        RSAPrivateCrtKey k = (RSAPrivateCrtKey) privateKey();
        return Base64.getEncoder().encodeToString(KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent())).getEncoded());
    }

    static String aes(String text, String key, boolean encrypt) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        if (encrypt) return hex(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        byte[] in = new byte[text.length() / 2];
        for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return new String(c.doFinal(in), StandardCharsets.UTF_8);
    }

    static String sha4(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))).substring(0, 4);
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String randomKey() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 16; i++) s.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        return s.toString();
    }

    /** One app connection: its keys and the driver its token named. */
    class Session extends SimpleChannelInboundHandler<String> {
        Channel ch;
        String aesKey, sig;
        Backend.Driver driver;

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            ch = ctx.channel();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            synchronized (b) {
                if (driver != null && driver.session == this) {
                    b.setAccepting(driver, false);
                    driver.session = null;
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }

        void send(int state, String msg, JsonElement content) {
            JsonObject r = Backend.obj("state", state, "msg", msg, "content", content, "success", true);
            try {
                String json = r.toString(), frame = aes(json + sha4(json + sig), aesKey, true);
                if (frame.length() > 4094) System.err.println("backend stand-in: frame over the app's 4096-byte limit: " + json);
                ch.writeAndFlush(frame + "\r\n");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String frame) throws Exception {
            if (frame.startsWith("[") && frame.endsWith("]")) {
                aesKey = randomKey();
                sig = randomKey();
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.getMimeDecoder().decode(frame.substring(1, frame.length() - 1)))));
                String payload = Base64.getEncoder().encodeToString(c.doFinal(
                        Backend.obj("aesKey", aesKey, "signatureCode", sig).toString().getBytes(StandardCharsets.UTF_8)));
                Signature s = Signature.getInstance("SHA256withRSA");
                s.initSign(privateKey());
                s.update(payload.getBytes(StandardCharsets.UTF_8));
                ch.writeAndFlush("[" + payload + "," + Base64.getEncoder().encodeToString(s.sign()) + "]\r\n");
                return;
            }
            if (aesKey == null) return;
            JsonObject wrapper = new JsonParser().parse(aes(frame.trim(), aesKey, false).trim()).getAsJsonObject();
            String inner = aes(wrapper.get("secretData").getAsString(), aesKey, false);
            String msg = inner.substring(0, inner.length() - 4);
            if (!inner.substring(inner.length() - 4).equals(sha4(msg + sig))) return;
            JsonObject data = new JsonParser().parse(msg.trim()).getAsJsonObject();
            synchronized (b) {
                b.actions.add(data);
                Backend.Driver d = b.byToken(data.has("token") ? data.get("token").getAsString() : null);
                if (d == null) {
                    ch.writeAndFlush("[6]\r\n");
                    return;
                }
                if (driver != d) {
                    if (d.session != null && d.session != this) b.setAccepting(d, false);
                    driver = d;
                    d.session = this;
                }
                act(d, data.get("method").getAsString(), data.has("data") && data.get("data").isJsonObject()
                        ? data.getAsJsonObject("data") : new JsonObject());
            }
        }

        private double num(JsonObject j, String... keys) {
            for (String k : keys) if (j.has(k) && !j.get(k).isJsonNull()) return j.get(k).getAsDouble();
            return 0;
        }

        /** The driver's actions (DriverSocketSender, MainPresenter.closeAcceptOrder). */
        private void act(Backend.Driver d, String method, JsonObject data) {
            Backend.Order o = data.has("orderId") ? b.orders.get(data.get("orderId").getAsString()) : null;
            boolean mine = o != null && d.id.equals(o.str("driverId"));
            JsonPrimitive id = o == null ? null : new JsonPrimitive(o.id());
            int need = method.equals("downCar") ? 6 : method.equals("arriveOrderLocation") || method.equals("upCar")
                    || method.equals("cancelDriverOrder") ? 5 : 0;
            if (need > 0 && (!mine || o.state() != need)) {
                send(1, "订单状态不允许此操作", id);
                return;
            }
            switch (method) {
                case "startAcceptOrder":
                    b.setAccepting(d, true);
                    send(200, "开始接单", null);
                    for (Backend.Order p : b.orders.values()) if (p.state() == 1) b.offer(p, d);
                    break;
                case "closeAcceptOrder":
                    b.setAccepting(d, false);
                    send(201, "停止接单", null);
                    break;
                case "autoReConnet":
                    send(d.accepting ? 200 : 201, d.accepting ? "开始接单" : "停止接单", null);
                    break;
                case "uploadLocation":
                    d.lastLocation = Backend.obj("latitude", num(data, "latitude", "lat"), "longitude", num(data, "longitude", "lng"),
                            "addressCode", data.has("addressCode") ? data.get("addressCode") : null, "positionTime", System.currentTimeMillis());
                    for (Backend.Order p : b.orders.values()) {
                        if (d.id.equals(p.str("driverId")) && p.state() == 6) {
                            p.track.add(Backend.obj("latitude", num(data, "latitude", "lat"), "longitude", num(data, "longitude", "lng")));
                            send(315, "订单金额", Backend.obj("orderId", p.id(), "price", b.bill(p).get("ddaidPrice")));
                        }
                    }
                    break;
                case "getOrder":
                    if (o == null || o.state() != 1 || b.busy(d)) {
                        send(211, "订单已被抢走", id);
                        break;
                    }
                    o.d.addProperty("replayerLatitude", num(data, "replayerLatitude"));
                    o.d.addProperty("replayerLongitude", num(data, "replayerLongitude"));
                    b.assign(o, d);
                    send(204, "抢单成功", b.detail(o, d));
                    for (Backend.Driver other : b.drivers.values()) {
                        if (other != d && other.session != null && other.accepting) other.session.send(211, "订单已被抢走", id);
                    }
                    break;
                case "arriveOrderLocation":
                    o.d.addProperty("driverIsArrive", 1);
                    send(313, "已到达上车点", id);
                    break;
                case "upCar":
                    o.upAt = System.currentTimeMillis();
                    o.d.addProperty("orderState", 6);
                    o.d.addProperty("upTime", Backend.now(o.upAt));
                    o.track.add(Backend.obj("latitude", num(data, "latitude"), "longitude", num(data, "longitude")));
                    send(206, "乘客已上车", id);
                    break;
                case "downCar":
                    if (data.has("localtionList")) {
                        for (JsonElement p : data.getAsJsonArray("localtionList")) {
                            o.track.add(Backend.obj("latitude", num(p.getAsJsonObject(), "lat"), "longitude", num(p.getAsJsonObject(), "lng")));
                        }
                    }
                    b.finish(o, num(data, "otherMoney"));
                    send(207, "乘客已下车", b.detail(o, d));
                    break;
                case "cancelDriverOrder":
                    o.d.addProperty("orderState", 8);
                    o.d.addProperty("cancelTime", Backend.now(System.currentTimeMillis()));
                    send(314, "订单已取消", id);
                    break;
                default:
            }
        }
    }
}
