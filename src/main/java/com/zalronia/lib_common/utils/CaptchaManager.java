/*
 * Builds a numeric image captcha: createCaptchaImage generates a four-digit code, stores it for
 * getCode, and draws each digit onto a 300x100 bitmap over a pale blue-grey background. Each digit
 * gets a random bold flag and skew from applyRandomStyle, and advancePosition moves it right by a
 * random step with a random baseline. The single instance from getInstance reuses its
 * SecureRandom, StringBuilder and position fields across calls.
 */
package com.zalronia.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 功能：图形验证码管理器
 */

public class CaptchaManager {

    /**
     * 单例
     */
    private static CaptchaManager instance;

    /**
     * Bitmap size in pixels; drawNoiseLine also uses these as exclusive bounds for line endpoints.
     */
    private static final int DEFAULT_WIDTH = 300;
    private static final int DEFAULT_HEIGHT = 100;

    /**
     * 背景色的红、绿分量
     */
    private static final int DEFAULT_COLOR = 227;
    /**
     * 背景色的蓝色分量
     */
    private static final int BACKGROUND_BLUE = DEFAULT_COLOR + 22;

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * 图形验证码的字体大小
     */
    private static final int TEXT_SIZE = 65;
    /**
     * 验证码个数
     */
    private static final int CODE_LENGTH = 4;

    /**
     * 验证码的高度方向的基数
     */
    private static final int TOP_BASE = 70;
    /**
     * 验证码的高度方向的随机范围
     */
    private static final int TOP_RANDOM_RANGE = 20;
    /**
     * 验证码的宽度方向的基数
     */
    private static final int SPACING_BASE = 30;
    /**
     * 验证码的宽度方向的随机范围
     */
    private static final int SPACING_RANDOM_RANGE = 30;
    /**
     * 最小的边距
     */
    private static final int MIN_PADDING = 0;

    /**
     * Code drawn by the latest createCaptchaImage; null until that first runs, and calling
     * generateCode alone leaves it unchanged.
     */
    private String code;
    /**
     * Scratch buffer shared by generateCode and randomColor, each of which clears it before use.
     */
    private StringBuilder mBuilder = new StringBuilder();

    private Random random = new SecureRandom();

    /**
     * Baseline position of the next digit; the left value accumulates across advancePosition
     * calls, so createCaptchaImage resets both before drawing.
     */
    private int mPaddingLeft;
    private int mPaddingTop;

    /**
     * Lazily creates the shared instance on the first call and returns it thereafter.
     */
    public static CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * 画上随机的样式
     */
    private void applyRandomStyle(Paint paint) {
        paint.setColor(Color.parseColor("#cccccc"));
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11)/10f gives 0.0 to 1.0 in steps of 0.1, and the sign flip below widens this to
        // -1.0..1.0, e.g. 7 becomes 0.7 or -0.7.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
    }

    /**
     * 画上随机的噪点线条
     */
    private void drawNoiseLine(Canvas canvas, Paint paint) {

        int noiseLineColor = randomColor();
        int startX = random.nextInt(DEFAULT_WIDTH);
        int startY = random.nextInt(DEFAULT_HEIGHT);

        int stopX = random.nextInt(DEFAULT_WIDTH);
        int stopY = random.nextInt(DEFAULT_HEIGHT);

        paint.setStrokeWidth(1f);
        paint.setColor(noiseLineColor);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }


    /**
     * 生成随机结果
     */
    public String generateCode() {
        // Each of the four digits is picked independently from 0-9, so leading zeros and repeats
        // occur, e.g. "0070".
        mBuilder.delete(0, mBuilder.length());

        for (int i = 0; i < CODE_LENGTH; i++) {
            mBuilder.append(DIGITS[random.nextInt(DIGITS.length)]);
        }
        return mBuilder.toString();
    }

    /**
     * 获取生成的结果
     */
    public String getCode() {
        return code;
    }

    /**
     * 生成随机颜色码
     */
    private int randomColor() {
        mBuilder.delete(0, mBuilder.length());
        // nextInt(255) yields 0 to 254 per channel; one-digit hex values are zero-padded below so
        // the colour string always has six digits, e.g. 10, 200, 3 gives #0ac803.
        String red = Integer.toHexString(random.nextInt(255));
        String green = Integer.toHexString(random.nextInt(255));
        String blue = Integer.toHexString(random.nextInt(255));

        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        mBuilder.append(red).append(green).append(blue);
        return Color.parseColor("#" + mBuilder.toString());
    }

    /**
     * 生成图片验证码
     */
    public Bitmap createCaptchaImage() {

        mPaddingLeft = 0;
        mPaddingTop = 0;
        //在内存中创建宽300、高100的图片
        Bitmap backGroundBitmap = Bitmap.createBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);

        //在位图上创建画布
        Canvas canvas = new Canvas(backGroundBitmap);
        //生成渲染用的随机数
        code = generateCode();
        //填充背景色
        canvas.drawColor(Color.rgb(DEFAULT_COLOR, DEFAULT_COLOR, BACKGROUND_BLUE));
        Paint paint = new Paint();
        //设置文本大小
        paint.setTextSize(TEXT_SIZE);


        // The position advances before each draw, so even the first digit sits at least
        // SPACING_BASE pixels from the left edge.
        for (int i = 0; i < code.length(); i++) {
            //随机设置验证的不同样式
            applyRandomStyle(paint);
            advancePosition();
            canvas.drawText(code.charAt(i) + "", mPaddingLeft, mPaddingTop, paint);
        }


        canvas.save();
        canvas.restore();

        return backGroundBitmap;
    }

    /**
     * 推进下字符的位置
     */
    private void advancePosition() {
        // Each step adds 30 to 59 pixels, so steps of 30, 45, 59 and 32 place digits at x = 30,
        // 75, 134 and 166; the baseline y is chosen anew from 70 to 89, inside the 100-pixel
        // height.
        mPaddingLeft += (SPACING_BASE + random.nextInt(SPACING_RANDOM_RANGE));
        mPaddingTop = TOP_BASE + random.nextInt(TOP_RANDOM_RANGE);
    }
}
