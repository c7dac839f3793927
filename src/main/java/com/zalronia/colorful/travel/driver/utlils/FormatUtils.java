package com.zalronia.colorful.travel.driver.utlils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Meters as text: 800 gives "800米", 2345 gives "2.3公里".
     */
    public static String formatMileage(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000.0);
    }

    /**
     * Minutes as text: 45 gives "45分钟", 95 gives "1小时35分钟".
     */
    public static String formatTime(int minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }
}
