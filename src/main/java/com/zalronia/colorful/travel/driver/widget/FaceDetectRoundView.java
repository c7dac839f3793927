/*
 * Draws a full-size overlay in the dark background color, with a transparent circular hole and an
 * orange ring, dashed or solid, just outside the hole. onLayout derives the circle from the view
 * size and caches two rectangles around it. onDraw paints from that stored center and radius, and
 * setDashEnabled switches the ring style and requests a redraw. The static computeFaceRect builds
 * a similar rectangle from screen sizes without needing an instance.
 */
package com.zalronia.colorful.travel.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.utils.DensityUtils;

public class FaceDetectRoundView extends View {

    private static final String TAG = "FaceDetectRoundView";

    public static final float REFERENCE_HEIGHT = 1000;
    public static final float ASPECT_RATIO = 0.75f;
    // 半径相对半宽的收缩比例
    public static final float WIDTH_SHRINK_RATIO = 0.33f;
    // 圆心偏移比例
    public static final float CENTER_OFFSET_RATIO = 0.1f;
    // 外扩的比例
    public static final float PADDING_RATIO = 0.2f;
    // 中间圆环距离
    public static final int OUTER_RING_OFFSET = 5;
    // 虚线区域长度
    public static final int DASH_LENGTH_DP = 16;
    // 虚线间隔长度
    public static final int DASH_GAP_DP = 12;
    // 线宽
    public static final int STROKE_WIDTH_DP = 4;
    // 外部背景色
    public static final int BACKGROUND_COLOR = Color.parseColor("#2F2F33");
    // 圆环白色颜色
    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    // 圆环橙色颜色
    public static final int ORANGE_COLOR = Color.parseColor("#FFA800");

    private float centerX, centerY, radius;
    private Rect faceRoundRect;
    private Rect faceBounds;
    private PathEffect dashEffect = null;
    private boolean dashEnabled = true;
    private Paint fillPaint, orangeStrokePaint, whiteStrokePaint, clearPaint;

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The software layer gives this view its own bitmap, so the CLEAR paint erases only this
        // view's pixels and whatever lies behind the view shows through the hole.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dashLength = DensityUtils.dip2px(context, DASH_LENGTH_DP);
        int dashGap = DensityUtils.dip2px(context, DASH_GAP_DP);
        int strokeWidth = DensityUtils.dip2px(context, STROKE_WIDTH_DP);
        // 小屏使用较短的间隔，其余屏幕间隔与虚线等长
        if (metrics.heightPixels >= REFERENCE_HEIGHT) {
            dashGap = dashLength;
        }
        // Intervals are {on, off} lengths in pixels; phase 1 starts the pattern one pixel into the
        // first dash.
        dashEffect = new DashPathEffect(new float[]{dashLength, dashGap}, 1);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(BACKGROUND_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        orangeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangeStrokePaint.setColor(ORANGE_COLOR);
        orangeStrokePaint.setStrokeWidth(strokeWidth);
        orangeStrokePaint.setStyle(Paint.Style.STROKE);
        orangeStrokePaint.setAntiAlias(true);
        orangeStrokePaint.setDither(true);

        whiteStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteStrokePaint.setColor(WHITE_COLOR);
        whiteStrokePaint.setStrokeWidth(strokeWidth);
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setAntiAlias(true);
        whiteStrokePaint.setDither(true);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(ORANGE_COLOR);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR mode writes fully transparent pixels wherever the shape lands, so the color set
        // above has no visible effect.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
    }


    /**
     * 通过屏幕分辨率，获取人脸框坐标
     *
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @return 人脸框坐标
     */
    public static Rect computeFaceRect(int screenWidth, int screenHeight, int realHeight) {
        // The halvings are integer divisions, so odd sizes lose half a pixel. Example: 1080, 1920,
        // 2160 gives radius 540 - 0.33*540 = 361.8, centerX 960, centerY 1080 - 108 = 972 and
        // faceRadius 434.16, which truncate to Rect(598, 537, 1321, 1406).
        float halfScreenWidth = screenWidth / 2;
        float radius = halfScreenWidth - WIDTH_SHRINK_RATIO * halfScreenWidth;
        float centerX = screenHeight / 2;
        float halfRealHeight = realHeight / 2;
        float centerY = halfRealHeight - CENTER_OFFSET_RATIO * halfRealHeight;
        // Capping radius at centerX keeps the left edge from going below zero.
        if (!(centerX > radius)) {
            radius = centerX;
        }

        float faceRadius = PADDING_RATIO * radius + radius;
        return new Rect((int) (centerX - radius), (int) (centerY - faceRadius),
                (int) (centerX + radius), (int) (centerY + faceRadius));
    }

    public void setDashEnabled(boolean enabled) {
        dashEnabled = enabled;
        // postInvalidate may be called off the UI thread; onDraw reads dashEnabled on the next
        // redraw.
        postInvalidate();
    }

    public Rect getFaceRoundRect() {
        // Null until the first onLayout; a non-null rect is logged at error level.
        if (faceRoundRect != null) {
            Log.e(TAG, faceRoundRect.toString());
        }
        return faceRoundRect;
    }

    public float getRound() {
        // Radius from the latest layout, 0 before the first one.
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPaint(fillPaint);
        if (dashEnabled) {
            orangeStrokePaint.setPathEffect(dashEffect);
        } else {
            orangeStrokePaint.setPathEffect(null);
        }
        // The ring offset is in raw pixels, not dp; the hole is cleared after the ring, so any
        // part of the stroke inside radius is erased too.
        canvas.drawCircle(centerX, centerY, radius + OUTER_RING_OFFSET, orangeStrokePaint);
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example for a 1080x1920 view: halfWidth 540, centerY 960 - 96 = 864 and radius 361.8
        // give faceRoundRect (178, 502, 901, 1225), while faceBounds spans 864 ± 434.16, i.e. top
        // 429 and bottom 1298.
        float halfWidth = (right - left) / 2f;
        float halfHeight = (bottom - top) / 2f;
        float centerY = halfHeight - CENTER_OFFSET_RATIO * halfHeight;
        float radius = halfWidth - WIDTH_SHRINK_RATIO * halfWidth;
        // Both rectangles are built only on the first layout; later size changes move the drawn
        // circle but leave these rects unchanged.
        if (faceRoundRect == null) {
            faceRoundRect = new Rect((int) (halfWidth - radius), (int) (centerY - radius)
                    , (int) (halfWidth + radius), (int) (centerY + radius));
        }
        if (faceBounds == null) {
            float hRadius = radius + radius * PADDING_RATIO;
            faceBounds = new Rect((int) (halfWidth - radius), (int) (centerY - hRadius)
                    , (int) (halfWidth + radius), (int) (centerY + hRadius));

        }
        this.centerX = halfWidth;
        this.centerY = centerY;
        this.radius = radius;
    }


}
