package com.zalronia.colorful.travel.driver;

/**
 * The custom views' attribute sets (res/values/attrs.xml).
 */
public final class AppStyleables {

    public static final class Styleable {
        /** index 0: countdown, seconds (default 90) */
        public static final int[] TakeVerButton = R.styleable.TakeVerButton;
    }
}
