/*
 * Runs a live face-capture screen: it opens the front camera, or camera 0 if none faces front, and
 * streams preview frames into a face SDK detection strategy, then shows its status and result
 * images. onResume and surfaceChanged call startPreview, which opens and configures the camera and
 * registers this activity for frames. onPause and onStop call stopPreview, which releases the
 * camera and drops the strategy. onPreviewFrame rebuilds the strategy lazily. The first OK result
 * sets mIsCompletion, after which frames and callbacks are ignored. Sound follows the music
 * volume, the sound button and the face config.
 */
package com.zalronia.colorful.travel.driver.face;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.IDetectStrategy;
import com.baidu.idl.face.platform.IDetectStrategyCallback;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.CameraPreviewUtils;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.widget.FaceDetectRoundView;
import com.zalronia.lib_common.utils.CameraUtils;
import com.zalronia.lib_common.utils.VolumeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 自定义人脸采集ui
 */

public class FaceDetectActivity extends Activity implements Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback, IDetectStrategyCallback, VolumeUtils.VolumeCallback {

    public static final String TAG = "FaceDetectActivity";

    public static final String FACE_OPTIONS_KEY = "FaceOptions";

    /**
     * Filled in startPreview with previewHeight as its width and previewWidth as its height, then
     * handed to the strategy.
     */
    private Rect mPreviewRect = new Rect();  // 预览view的尺寸
    /**
     * Read from the first camera opened and reused on later startPreview calls, even after the
     * camera has been released and reopened.
     */
    protected Camera.Parameters cameraParameters;

    // SDK初始化所需参数
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected int surfaceWidth = 0;
    protected int surfaceHeight = 0;

    /**
     * Preview size chosen by CameraPreviewUtils.getBestPreview for the screen size in
     * startPreview.
     */
    protected int previewWidth;
    protected int previewHeight;
    /**
     * Rotation in degrees from getCameraDisplayOrientation, applied to the camera display and
     * passed to the strategy.
     */
    protected int previewDegree;

    protected int cameraId;                 // 相机Id

    protected View rootView;                // 根视图
    protected Camera camera;
    protected SurfaceView surfaceView;
    protected SurfaceHolder surfaceHolder;
    protected boolean surfaceReady = false;

    protected FaceConfig mFaceConfig;
    protected IDetectStrategy detectStrategy;
    /**
     * Starts as the config's sound flag when the music volume is above zero, is flipped by the
     * sound button and is overwritten on each volume change.
     */
    protected volatile boolean mIsEnableSound = true;

    protected ImageView closeButton;
    protected ImageView soundButton;
    protected TextView topTips;            // 提示框
    protected TextView bottomTips;         // 提示框
    protected FrameLayout surfaceLayout;
    protected FaceDetectRoundView faceRoundView;
    protected ImageView successImage;
    protected Drawable warningDrawable;
    protected LinearLayout resultImageLayout;
    protected BroadcastReceiver volumeReceiver;

    /**
     * Cleared in onCreate; the images shown come from the map passed to onDetectCompletion.
     */
    protected HashMap<String, String> mBase64ImageMap = new HashMap<>();
    /**
     * Becomes true on the first OK detection so later frames and completions are skipped; nothing
     * in this class sets it back to false.
     */
    protected volatile boolean mIsCompletion = false;

    /**
     * OK hides the warning, clears the bottom text, draws the circle solid and shows the success
     * mark. The four pitch-out-of-range statuses show the warning style and repeat the message
     * below. Any other status shows the message in the top tip with a dashed circle.
     */
    private void showFaceStatus(FaceStatusEnum status, String errorMsg) {
        switch (status) {
            case OK:
                showTips(false, errorMsg);
                bottomTips.setText("");
                faceRoundView.setDashEnabled(false);
                updateSuccessImage(true);
                break;
            case Detect_PitchOutOfUpMaxRange:
            case Detect_PitchOutOfDownMaxRange:
            case Detect_PitchOutOfLeftMaxRange:
            case Detect_PitchOutOfRightMaxRange:
                showTips(true, errorMsg);
                bottomTips.setText(errorMsg);
                faceRoundView.setDashEnabled(true);
                updateSuccessImage(false);
                break;
            default:
                showTips(false, errorMsg);
                bottomTips.setText("");
                faceRoundView.setDashEnabled(true);
                updateSuccessImage(false);
        }
    }

    /**
     * Replaces the result strip with one 300x300 pixel view per base64 image, in the HashMap's
     * iteration order, which is not fixed.
     */
    private void showResultImages(HashMap<String, String> base64ImageMap) {
        Set<Map.Entry<String, String>> entries = base64ImageMap.entrySet();
        resultImageLayout.removeAllViews();
        for (Map.Entry<String, String> entry : entries) {
            Bitmap bitmap = decodeBase64(entry.getValue());
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            resultImageLayout.addView(imageView, new LinearLayout.LayoutParams(
                    300, 300));
        }
    }

    /**
     * Example: screen at ROTATION_90 with a front camera mounted at 270 gives (270 + 90) % 360 =
     * 0, then (360 - 0) % 360 = 0. A back camera at 90 with ROTATION_0 gives (90 - 0 + 360) % 360
     * = 90. The front case is mirrored, hence the extra subtraction from 360.
     */
    private int getCameraDisplayOrientation(Context context) {
        int degrees = 0;
        WindowManager wm =  (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Value used when the camera info branch below is skipped; for 90 degrees of screen
        // rotation it gives 270.
        int result = (0 - degrees + 360) % 360;
        if (APIUtils.hasGingerbread()) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
        }
        return result;
    }

    /**
     * Positions the mark once, centred horizontally on the circle and straddling its top edge; the
     * tag records that the margins are set, so later calls only toggle visibility. The offsets use
     * the view's width and height at that moment, so they depend on it having been laid out.
     */
    private void updateSuccessImage(boolean isShow) {
        if (successImage.getTag() == null) {
            // 设置位置
            Rect roundRect = faceRoundView.getFaceRoundRect();
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) successImage.getLayoutParams();
            layoutParams.setMargins(roundRect.centerX() - successImage.getWidth() / 2,
                    roundRect.top - successImage.getHeight() / 2, 0, 0);
            successImage.setLayoutParams(layoutParams);
            successImage.setTag("setlayout");
        }
        successImage.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void showTips(boolean isWarning, String errorMsg) {
        if (isWarning) {
            // Loaded once and scaled to 70% of its minimum size; the same drawable and padding are
            // reused for every later warning.
            if (warningDrawable == null) {
                warningDrawable = getResources().getDrawable(R.mipmap.ic_warning);
                warningDrawable.setBounds(0, 0, (int) (warningDrawable.getMinimumWidth() * 0.7f),
                        (int) (warningDrawable.getMinimumHeight() * 0.7f));
                topTips.setCompoundDrawablePadding(15);
            }
            topTips.setBackgroundResource(R.drawable.bg_tips);
            topTips.setText(R.string.detect_standard);
            topTips.setCompoundDrawables(warningDrawable, null, null, null);
        } else {
            topTips.setBackgroundResource(R.drawable.bg_tips_no);
            topTips.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(errorMsg)) {
                topTips.setText(errorMsg);
            }
        }
    }

    /**
     * Decodes base64 without line wrapping into bytes; BitmapFactory returns null if those bytes
     * are not an image.
     */
    private static Bitmap decodeBase64(String result) {
        byte[] bitmapArray = Base64Utils.decode(result, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Scans cameras for the first front-facing one and falls back to camera 0; returns null when
     * the device reports no cameras. cameraId records the choice for getCameraDisplayOrientation.
     * Camera.open may throw, which startPreview catches.
     */
    private Camera open() {
        Camera camera;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
            index++;
        }
        if (index < numCameras) {
            camera = Camera.open(index);
            cameraId = index;
        } else {
            camera = Camera.open(0);
            cameraId = 0;
        }
        return camera;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_detect_v3100);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        FaceConfigHelper.initConfig();
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Sound starts on only when the music stream is audible and the face config asks for
        // sound.
        mIsEnableSound = currentVolume > 0 ? mFaceConfig.isSound : false;

        rootView = findViewById(R.id.detect_root_layout);
        surfaceLayout = rootView.findViewById(R.id.detect_surface_layout);
        surfaceView = new SurfaceView(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setSizeFromLayout();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The preview surface is 75% of the screen in each dimension, centred; a 1080x1920 screen
        // gives 810x1440.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (screenWidth * 0.75f),
                (int) (screenHeight * 0.75f), Gravity.CENTER);
        surfaceView.setLayoutParams(params);
        surfaceLayout.addView(surfaceView);
        View closeView = rootView.findViewById(R.id.detect_close);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        faceRoundView = rootView.findViewById(R.id.detect_face_round);
        closeButton = rootView.findViewById(R.id.detect_close);
        soundButton = rootView.findViewById(R.id.detect_sound);
        soundButton.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mIsEnableSound = !mIsEnableSound;
                soundButton.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
                if (detectStrategy != null) {
                    detectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
                }
            }
        });

        topTips = rootView.findViewById(R.id.detect_top_tips);
        bottomTips = rootView.findViewById(R.id.detect_bottom_tips);
        successImage = rootView.findViewById(R.id.detect_success_image);
        resultImageLayout = rootView.findViewById(R.id.detect_result_image_layout);

        if (mBase64ImageMap != null) {
            mBase64ImageMap.clear();
        }
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // Once a successful result has been shown, further strategy callbacks change nothing on
        // screen.
        if (mIsCompletion) {
            return;
        }
        // 刷新界面提示
        showFaceStatus(status, message);
        // 活体检测通过
        if (status == FaceStatusEnum.OK) {
            // Set before the images are shown, so frames arriving meanwhile are dropped by
            // onPreviewFrame.
            mIsCompletion = true;
            showResultImages(base64ImageMap);
        }
        // SDK集成提供的方便统计SDK接口调用次数的接口
        com.baidu.idl.face.platform.stat.UsageCounter.getInstance().count("detect");
    }

    @Override
    public void onError(int error, Camera camera) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // surfaceview绑定的Activity暂停时，需暂停摄像头数据处理线程
        stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // SDK调用检测策略，检测人脸、质量类型检测、活体检测
        if (mIsCompletion) {
            return;
        }
        // The strategy is built only after the round overlay reports a radius above zero.
        // stopPreview nulls it, so after each resume it is rebuilt with the current preview
        // degree, sound flag and rectangles.
        if (detectStrategy == null && faceRoundView != null && faceRoundView.getRound() > 0) {
            detectStrategy = FaceSDKManager.getInstance().getDetectStrategyModule();
            detectStrategy.setPreviewDegree(previewDegree);         // 传递给SDK相机预览的角度
            detectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
            // 和预览view大小，和圆的比例都一致，准确裁剪人脸位置
            Rect detectR = FaceDetectRoundView.computeFaceRect(screenWidth, previewHeight, previewWidth);
            // Passes the preview rectangle, the face crop rectangle and this activity, which
            // receives onDetectCompletion.
            detectStrategy.setDetectStrategyConfig(mPreviewRect, detectR, this);
        }
        if (detectStrategy != null) {
            // Each frame goes to the strategy, which reports back through onDetectCompletion.
            detectStrategy.detectStrategy(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 监听音量广播，设置view
        if (volumeReceiver == null) {
            // Registered once per visible period; onStop unregisters it and clears the field so
            // the next onResume registers again.
            volumeReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        }
        if (topTips != null) {
            topTips.setText(R.string.detect_face_in);
        }
        // Opens the camera here; surfaceChanged may call startPreview again, which reuses the open
        // camera and restarts its preview.
        startPreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        VolumeUtils.unregisterVolumeReceiver(this, volumeReceiver);
        volumeReceiver = null;
        // 检测策略中间状态的重置，清空帧队列
        if (detectStrategy != null) {
            detectStrategy.reset();
        }
        // stopPreview also drops the strategy, so the next frames after resuming build a new one.
        stopPreview();
    }

    /**
     * Volume changes override the sound setting: any audible music volume turns sound on,
     * regardless of the face config flag, and zero turns it off.
     */
    @Override
    public void onVolumeChanged() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                mIsEnableSound = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
                soundButton.setImageResource(mIsEnableSound ? R.mipmap.ic_enable_sound_ext : R.mipmap.ic_disable_sound_ext);
                if (detectStrategy != null) {
                    detectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startPreview() {
        // Re-adds this surface callback because stopPreview removes it.
        if (surfaceView != null && surfaceView.getHolder() != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
        if (camera == null) {
            // Opening failures are only printed; camera stays null and the method returns below.
            try {
                camera = open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (camera == null) {
            return;
        }
        if (cameraParameters == null) {
            cameraParameters = camera.getParameters();
        }
        cameraParameters.setPictureFormat(PixelFormat.JPEG);
        // 设置相机预览及预览图片旋转角度
        int displayDegree = getCameraDisplayOrientation(this);
        camera.setDisplayOrientation(displayDegree);
        // The rotation parameter makes captured pictures follow the same rotation as the display.
        cameraParameters.set("rotation", displayDegree);
        previewDegree = displayDegree;
        if (detectStrategy != null) {
            detectStrategy.setPreviewDegree(previewDegree);
        }
        Point point = CameraPreviewUtils.getBestPreview(
                cameraParameters, new Point(screenWidth, screenHeight));
        previewWidth = point.x;
        previewHeight = point.y;
        // Uses previewHeight as width and previewWidth as height, the same order passed to
        // computeFaceRect in onPreviewFrame.
        mPreviewRect.set(0, 0, previewHeight, previewWidth);
        cameraParameters.setPreviewSize(previewWidth, previewHeight);
        camera.setParameters(cameraParameters);
        try {
            // The preview is stopped before callbacks are set and then started again, so a repeat
            // call on a running camera restarts it with the new parameters.
            camera.setPreviewDisplay(surfaceHolder);
            camera.stopPreview();
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            camera.startPreview();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 预览启动失败时释放相机
        CameraUtils.releaseCamera(camera);
        // Clearing the field lets the next startPreview try to open the camera again.
        camera = null;
    }

    /**
     * Callbacks are cleared before stopping so no more frames or errors arrive, and the finally
     * block releases the camera even if stopping throws. The strategy is dropped too and rebuilt
     * by onPreviewFrame once frames flow again.
     */
    protected void stopPreview() {
        if (camera != null) {
            try {
                camera.setErrorCallback(null);
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CameraUtils.releaseCamera(camera);
                camera = null;
            }
        }
        if (surfaceHolder != null) {
            // Surface events are ignored while stopped, until startPreview adds the callback back.
            surfaceHolder.removeCallback(this);
        }
        if (detectStrategy != null) {
            detectStrategy = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        Surface surface = holder.getSurface();
        if (surface == null) {
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

}
