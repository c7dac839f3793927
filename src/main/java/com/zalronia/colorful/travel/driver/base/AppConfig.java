package com.zalronia.colorful.travel.driver.base;

/**
 * Hosts of the debug servers. In debug mode (AppFlags.debugMode, from AppPrefs.getNetDebugStatus)
 * the app talks to these; they point at this machine, where the backend stand-in of stubs/ runs.
 */
public class AppConfig {
    /** HTTP gateway in debug mode (HttpClient base URL). */
    public static final String DEBUG_BASE_URL = "http://127.0.0.1:18080";
    /** HTTP gateway that SplashActivity sets in debug mode. */
    public static final String API_HOST_TEST = DEBUG_BASE_URL;
    /** Server of the app-switch password check (AppSwitchPresenter). */
    public static final String BASE_URL = DEBUG_BASE_URL;
    /** Driver report page in debug mode (DriverReportActivity). */
    public static final String DEBUG_REPORT_URL = DEBUG_BASE_URL + "/protocol/report.html";
    /** TCP dispatch server in debug mode (port 30000, SystemService). */
    public static final String DEBUG_TCP_HOST = "127.0.0.1";
    /** Public key that signs the debug TCP server's key exchange (X.509, base64). */
    public static final String DEBUG_TCP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsnK7gTvkGa5JFLn1l/jYrTFeWwL6yRK3x6Yfa2LhNdc8kkNSJZQCBDKWxOGy7hrFr3tkoqeEm+6pQSeBYFWxn2FDeZda8eeZRqkEJ9BF8+ub6sl4j0vX6DeTxAU4VQohTEzR9+yqKb8W6idb2cp19p9pTKHhXZ3bcda0688Vj0wIDAQAB";
}
