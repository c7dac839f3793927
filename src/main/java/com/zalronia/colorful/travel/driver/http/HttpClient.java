/*
 * Process-wide holder of one Retrofit instance: configure it with setBaseUrl and setTimeout, then
 * call init. init builds an OkHttpClient that uses the one timeout for connect, read and write and
 * adds the RequestInterceptor; in debug builds it also adds a TLS setup that accepts any
 * certificate and host. Retrofit is then built over that client with the RxJava2 call adapter and
 * JsonConverterFactory. Settings changed after init take effect only on the next init, and
 * getRetrofit returns null until init has run.
 */
package com.zalronia.colorful.travel.driver.http;

import com.zalronia.lib_common.AppFlags;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClient {

    private String baseUrl;
    /**
     * Applied to connect, read and write alike, so the default of 10 gives each phase up to ten
     * seconds.
     */
    private int timeoutSeconds = 10; // default timeout seconds
    private Retrofit retrofit;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HttpClient instance;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        // The unsynchronized first check skips locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null)
                    instance = new HttpClient();
            }
        }

        return instance;
    }

    /**
     * @param baseUrl baseUrl
     */
    public HttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;

        // Returns the singleton for chaining, which is this same object, since the constructor is
        // private and only getInstance creates it.
        return instance;
    }

    /**
     * 设置超时时间
     *
     * @param timeoutSeconds 超时时间
     */
    public HttpClient setTimeout(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;

        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        // retryOnConnectionFailure(false) stops OkHttp from silently retrying a failed connection,
        // so the failure reaches the caller's stream as an exception.
        okhttpClientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new RequestInterceptor());// 设置请求拦截器

        // 调试模式：允许支持https请求所有的ssl链接（不校验证书）
        if (AppFlags.debugEnabled) {
            try {
                // The trust manager's checks return without throwing, so any server chain is
                // accepted; together with the verifier below, any hostname is accepted too.
                TrustManager[] trustAllCerts = new TrustManager[]{
                        new X509TrustManager() {
                            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                            }

                            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                            }

                            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                return new java.security.cert.X509Certificate[0];
                            }
                        }
                };

                // If any step here throws, the exception is dropped and the builder keeps OkHttp's
                // default TLS handling.
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                okhttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory());
                okhttpClientBuilder.hostnameVerifier(new TrustAllHostnameVerifier());
            } catch (Exception e) {

            }
        }

        OkHttpClient okHttpClient = okhttpClientBuilder.build();

        // Retrofit.Builder rejects a null base URL, so setBaseUrl must run before init.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.createDefault())
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Accepts every hostname; it is installed only in the debug branch of init.
     */
    public class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * 获取Retrofit
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
