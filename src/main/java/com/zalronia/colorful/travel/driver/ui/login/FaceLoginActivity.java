/*
 * Runs a face-login screen that feeds camera frames to a FaceDetectManager, limited to a region
 * around an on-screen circle, and shows pose hints until a face is framed and posed acceptably.
 * The detect listener sets poseOk, and the track listener then passes one frame that meets the
 * SDK's criteria to onFaceCaptured. onFaceCaptured writes the cropped face to a temporary JPEG and
 * calls ProfilePresenter.loginByFace. The presenter's answers arrive through onFaceLoginSuccess,
 * which broadcasts the login and closes the screen, or onFaceLoginFailed, which reopens capture
 * and offers password login once failures exceed maxFailCount. Detection stops in onStop and
 * restarts in onResume through the restartDetect flag.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.aip.FaceSDKManager;
import com.baidu.aip.face.CameraImageSource;
import com.baidu.aip.face.FaceDetectManager;
import com.baidu.aip.face.FaceFilter;
import com.baidu.aip.face.PreviewView;
import com.baidu.aip.face.DetectRegionProcessor;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceTracker;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.base.AppConstants;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.presenter.ProfilePresenter;
import com.zalronia.colorful.travel.driver.view.FileView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.ui.home.HomeNavigator;
import com.zalronia.colorful.travel.driver.utlils.BitmapUtils;
import com.zalronia.colorful.travel.driver.utlils.FileUtils;
import com.zalronia.colorful.travel.driver.utlils.ScreenUtils;
import com.zalronia.colorful.travel.driver.widget.FaceDetectRoundView;
import com.zalronia.colorful.travel.driver.widget.picker2.DefaultFaceDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FileView so the presenter created in initData can read the captured file and phone
 * through getFile and getPhone and report the result through onFaceLoginSuccess or
 * onFaceLoginFailed.
 */
public class FaceLoginActivity extends BaseActivity implements View.OnClickListener, FileView {

    /**
     * Created in initData with this activity as its view; onFaceCaptured calls loginByFace on it
     * after each capture is written to disk.
     */
    ProfilePresenter faceCaptureHelper;

    /**
     * Incremented once for each capture that is not an OnLeave event, including captures whose
     * upload is then skipped.
     */
    int captureCount = 0;//采集次数
    /**
     * Raised by onFaceLoginFailed; onFaceCaptured uploads only while failCount <= maxFailCount, so
     * with the limit of 5 the sixth failure shows the password dialog.
     */
    int failCount = 0;//失败次数
    int maxFailCount = 5;//最大次数
    String phone;
    /**
     * Read from the intent, defaulting to 1; onClick sends 1 to code login and finishes, sends 2
     * to password login, and ignores other values.
     */
    int accountState = 1;
    /**
     * Holds the most recent temporary JPEG; onFaceLoginSuccess and onFaceLoginFailed delete it
     * from disk, but the field keeps the old reference.
     */
    File file;//人脸照片
    DefaultFaceDialog faceDialog;
    private ImageView imgHeaderLeft;
    private TextView txtHeaderRight;
    private TextView tvHeaderTitle;

    /**
     * Both message codes are posted 500 ms after initData and handled by FaceLoginHandler.
     */
    private static final int MSG_HIDE_CAMERA = 1001;//隐藏相机
    private static final int MSG_SET_READY = 1002;
    private Handler mHandler;
    private TextView hintView;
    private PreviewView previewView;
    private FaceDetectRoundView faceRoundView;
    private View cameraLayout;
    private ImageView closeImage;//退出
    private int screenWidth;
    private int screenHeight;


    /**
     * Runs last in initData, after configureTracker, so its values replace those settings: minimum
     * face size 200 instead of 100, angle limits 15 instead of 45, liveness on instead of off, and
     * the non-face and occlusion thresholds. Blur, illumination and crop size keep
     * configureTracker's values.
     */
    private void init() {

        FaceSDKManager.getInstance().getFaceTracker(this).set_min_face_size(200);

        // 质量检测
        FaceSDKManager.getInstance().getFaceTracker(this).set_isCheckQuality(true);

        // 设置可识别的人脸角度 (俯仰角，左右角，旋转角)
        FaceSDKManager.getInstance().getFaceTracker(this).set_eulur_angle_thr(15, 15, 15);

        // 活体校验
        FaceSDKManager.getInstance().getFaceTracker(this).set_isVerifyLive(true);

        // 非人脸阀值
        FaceSDKManager.getInstance().getFaceTracker(this).set_notFace_thr(0.2f);

        // 遮挡阀值
        FaceSDKManager.getInstance().getFaceTracker(this).set_occlu_thr(0.1f);

        //调整屏幕亮度
        adjustBrightness();
    }

    /**
     * 设置人脸识别参数
     */
    private void configureTracker() {
        // Runs from initFaceSdk right after the SDK is initialised, since the tracker comes from
        // that manager; init later overwrites several of these values.
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);

        // 模糊度阀值
        tracker.set_blur_thr(0.5f);
        // 光照阀值
        tracker.set_illum_thr(40f);
        // 抠图人脸大小
        tracker.set_cropFaceSize(100);
        // 可识别的人脸角度
        tracker.set_eulur_angle_thr(45, 45, 45);
        // 最小识别的人脸
        tracker.set_min_face_size(100);
        // 非人脸阀值
        tracker.set_notFace_thr(0.6f);
        // 遮挡阀值
        tracker.set_occlu_thr(0.5f);
        // 是否质量检测
        tracker.set_isCheckQuality(true);
        // 是否活体校验
        tracker.set_isVerifyLive(false);
    }

    /**
     * Holds the activity only through a WeakReference, so the 500 ms delayed messages do not keep
     * a closed screen reachable and are dropped once it has been collected.
     */
    private static class FaceLoginHandler extends Handler {
        private WeakReference<FaceLoginActivity> activityRef;

        public FaceLoginHandler(FaceLoginActivity Activity) {
            activityRef = new WeakReference<FaceLoginActivity>(Activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference or a collected activity means there is no screen left to update, so
            // the message is ignored.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FaceLoginActivity mainActivity = activityRef.get();
            if (mainActivity == null) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_CAMERA: {
                    mainActivity.hideCamera();
                    break;
                }
                case MSG_SET_READY: {
                    // Sets readyFlag on the activity directly, because the nested class can reach
                    // the outer class's private fields.
                    mainActivity.readyFlag = true;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏摄像头
     */
    private void hideCamera() {
        // INVISIBLE hides the camera layout but keeps its space in the layout, unlike GONE.
        cameraLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 判断分辨率，适配不同分辨率，显示区域大小
     */
    private void start() {
        // 获取圆形区域
        android.graphics.Rect rect = faceRoundView.getFaceRoundRect();
        // 获取预览区域和圆形区域相连间距
        int margin = getResources().getDimensionPixelOffset(R.dimen.preview_margin);
        // 端距
        int out = getResources().getDimensionPixelOffset(R.dimen.detect_out);

        // 竖屏
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait the region is a square whose side is the screen width minus both margins and
        // the out inset, placed relative to the circle. Example: width 1080, margin 40, out 20 and
        // a 600-wide circle at top 300 give size 1000, offsetLeft 200 and top 80, which yields
        // RectF(20, 80, 980, 1060).
        if (isPortrait) {
            int size = screenWidth - margin * 2;

            int offsetLeft = (size - rect.width()) / 2;
            int top = rect.top - offsetLeft - margin + out;

            RectF rectF = new RectF(out, top, size - out, size + top - out);
            detectRegion.setDetectedRect(rectF);
        } else {

            //横屏
            int left = screenWidth / 2 - screenHeight / 2 + out;
            // In landscape the region spans the full height and a width equal to the height,
            // centred and then shifted by out. Example: 1920x1080 with out 20 gives left 440 and
            // right 1520.
            int right = (screenWidth / 2 + screenHeight / 2) + out;

            RectF rectF = new RectF(left, 0, right, screenHeight);
            detectRegion.setDetectedRect(rectF);
        }
        // Detection starts only here, after the first layout, so the detect region already matches
        // the measured circle before any frame is filtered.
        faceDetectManager.start();

        updateFaceMask(rect);
    }

    /**
     * Sizes RelativeLayout params to the circle rect and offsets them from the top-left by its
     * position, then replaces maskColor's default.
     */
    private void updateFaceMask(android.graphics.Rect rect) {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root_view);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(rect.width(), rect.height());
        // 设置view的外边距
        leftParams.setMargins(rect.left, rect.top, rect.left, rect.top);
        // 设置对齐
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        maskColor = Color.parseColor("#28f16d7a");
    }

    /**
     * Gate shared by the detect listener and onFaceCaptured: while true, frames are ignored and no
     * second capture starts, until onFaceLoginFailed, a capture error or an OnLeave event clears
     * it.
     */
    private boolean processing = false;
    /**
     * Written by the detect listener and read by the track listener, which resets it after each
     * capture, so every upload needs a fresh frame with an acceptable pose.
     */
    private boolean poseOk = false;
    private String hintText;
    /**
     * Compared with headPose[0] for pitch and headPose[1] for yaw; a value at or beyond plus or
     * minus 15 produces a hint and blocks poseOk.
     */
    private static final double HEAD_ANGLE_LIMIT = 15.0;
    private FaceDetectManager faceDetectManager;
    private ImageView successImage;


    // 只有该区域内的人脸才被检测
    private DetectRegionProcessor detectRegion = new DetectRegionProcessor();
    //mask
    private int maskColor = Color.parseColor("#28FFFFFF");


    private int unusedCounter = 0;

    private boolean handlerDone = false;

    /**
     * Lets the hint text change at most once every 1000 ms, so it does not flicker from frame to
     * frame.
     */
    private long lastHintTime = 0;
    private boolean readyFlag = false;

    /**
     * Tracks the face_id of the previous frame so the detect listener can tell when a different
     * face appears.
     */
    private int lastFaceId = -1;//人脸特征ID

    /**
     * Set in onStop so that onResume restarts detection only after it was actually stopped.
     */
    private boolean restartDetect = false;

    /**
     * Asks for camera and storage permissions at runtime: the rationale dialog can resume or
     * cancel the request, a grant needs no action, and a denial goes to
     * showPermissionDeniedDialog.
     */
    private void requestPermissions() {
        AndPermission.with(mContext).runtime()
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(FaceLoginActivity::showPermissionRationale)
                .onGranted(FaceLoginActivity::onPermissionGranted)
                .onDenied(this::showPermissionDeniedDialog).start();
    }

    private static void onPermissionGranted(List<String> strings) {

    }

    /**
     * "好的" resumes the pending request through the executor. "取消" cancels it, so the
     * denied handling runs.
     */
    private static void showPermissionRationale(Context context, List<String> strings, RequestExecutor requestExecutor) {
        new AlertDialog.Builder(context).setTitle("权限申请")
                .setMessage("这里需要申请相机和存储权限,请同意")
                .setPositiveButton("好的", (dialog, which) -> retryPermission(requestExecutor, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> requestExecutor.cancel()).create().show();
    }

    private void showPermissionDeniedDialog(List<String> strings) {
        // If any permission was denied permanently, a dialog explains that the app cannot work and
        // its confirm button opens the home screen; otherwise only a toast is shown.
        if (AndPermission.hasAlwaysDeniedPermission(this, strings)) {
            new AlertDialog.Builder(mContext).setTitle("权限获取失败").setMessage("没有相机和存储权限应用不能正常使用，请进入应用设置中进行权限中设置")
                                             .setPositiveButton("好的", (dialog, which) -> goHome(dialog, which))
                                             .setNegativeButton("取消", null).create().show();
        } else {
            showToast("开启权限失败");
        }
    }

    private void goHome(DialogInterface dialog, int which) {
        // Ignores the dialog arguments and opens the home screen with false as its flag.
        HomeNavigator.open(mContext, false);
    }

    private static void retryPermission(RequestExecutor requestExecutor, DialogInterface dialog, int i) {
        requestExecutor.execute();
    }

    private void initFaceSdk() {
        // The SDK must be initialised with the license before configureTracker or init asks it for
        // the tracker.
        FaceSDKManager.getInstance().init(this, AppConstants.FACE_LICENSE_ID, AppConstants.FACE_LICENSE_FILE_NAME);
        configureTracker();
    }

    private void showFaceFailDialog() {
        // Built once here and shown only from onFaceLoginFailed, so isShowing refers to this one
        // instance. Confirming opens password login without finishing this screen.
        faceDialog = new DefaultFaceDialog.Builder(this).setTitle("温馨提示").setMessage("人脸登录不成功，请使用密码登录").setButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                faceDialog.cancel();
                // Sends the same extras as the accountState 2 branch of onClick: the phone,
                // isSetPwd false and an empty code.
                Intent intent = new Intent(FaceLoginActivity.this, LoginPwdActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("isSetPwd", false);//是否设置密码
                intent.putExtra("code", "");
                startActivity(intent);
            }
        }).create();
    }

    /**
     * Runs once per capture. processing stays true until onFaceLoginFailed clears it or an OnLeave
     * event arrives, so onDetectFace ignores frames in between. Each capture writes a random temp JPEG
     * for the upload and a copy named head_tmp.jpg.
     */
    private void onFaceCaptured(FaceFilter.TrackedModel frame) {
        if (processing) {
            return;
        }
        processing = true;
        // An OnLeave event uploads nothing; it hides the success image and clears processing so
        // that the next face can be captured.
        if (frame.getEvent() != FaceFilter.Event.OnLeave) {
            captureCount += 1;
            try {
                Bitmap bmp = frame.cropFace();
                file = File.createTempFile(UUID.randomUUID().toString(), ".jpg");//创建临时文件用于上传
                // Writes a compressed copy for the upload with 200, 200 as the size arguments,
                // while saveBitmap stores the uncompressed crop under a fixed name that each
                // capture overwrites.
                BitmapUtils.compressToFile(bmp, file, 200, 200);
                FileUtils.saveBitmap(FaceLoginActivity.this, bmp, "head_tmp.jpg");
                // Once failCount passes maxFailCount the upload is skipped, and processing is left
                // set.
                if (failCount <= maxFailCount) {
                    faceCaptureHelper.loginByFace();
                }
            } catch (IOException e) {
                // A failed crop or write clears processing so a later tracked frame can try again;
                // no login request was sent for it.
                e.printStackTrace();
                processing = false;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                processing = false;
            }
        } else {
            setSuccessVisible(false);
            processing = false;
        }
    }

    private void setDetecting(boolean detecting) {
        // 未处理
    }

    private void setSuccessVisible(boolean v) {
        // Posts to the UI thread so it can be called from detector callbacks as well as from
        // lifecycle methods.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                successImage.setVisibility(v ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 调整系统亮度
     */
    private void adjustBrightness() {
        // Only raises the brightness, to 200 when it is below that; a brighter setting is left
        // unchanged.
        int sysScreenBright = ScreenUtils.getScreenBrightness(this);// 获取系统亮度
        if (sysScreenBright < 200) {//亮度低于200时调高
            ScreenUtils.setScreenBrightness(this, 200);//修改屏幕亮度
        }
    }

    /**
     * Crops the tracked face, saves it as head_tmp.jpg and logs whether the file exists; it
     * returns false in every case.
     */
    private boolean saveTempHead(FaceFilter.TrackedModel status) {
        Bitmap bmp = status.cropFace();
        if (bmp != null) {
            Log.d("save", "save bmp");
            FileUtils.saveBitmap(FaceLoginActivity.this, bmp, "head_tmp.jpg");
        }
        String aPath = FileUtils.getFilePath(this, "head_tmp.jpg");
        File file = new File(aPath);
        if (file.exists()) {
            Log.d("fileSize", "file size >=-99");
        }
        return false;
    }

    @Override
    public void showToast(String info) {
        super.showToast(info);
    }

    @Override
    public File getFile() {
        // Null before the first capture; after success or failure it still points to the deleted
        // file until the next capture replaces it.
        return file;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The SDK must be initialised first, because init at the end and the tracker settings
        // depend on it.
        initFaceSdk();
        phone = getIntent().getStringExtra("phone");
        // Defaults to 1 when the extra is missing, which leads to the code-login branch in
        // onClick.
        accountState = getIntent().getIntExtra("accountState", 1);
        faceCaptureHelper = new ProfilePresenter(this);
        imgHeaderLeft.setOnClickListener(this);
        txtHeaderRight.setOnClickListener(this);

        faceDetectManager = new FaceDetectManager(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Kept for start, which sizes the detect region from these pixel values.
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;




        mHandler = new FaceLoginHandler(this);
        // After 500 ms the camera layout is hidden and readyFlag is set, through FaceLoginHandler.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CAMERA, 500);
        mHandler.sendEmptyMessageDelayed(MSG_SET_READY, 500);



        final CameraImageSource cameraImageSource = new CameraImageSource(this);
        cameraImageSource.setPreviewView(previewView);
        faceDetectManager.setImageSource(cameraImageSource);
        faceDetectManager.setOnFaceDetectListener(new FaceDetectManager.OnFaceDetectListener() {
            @Override
            public void onDetectFace(final int retCode, final FaceInfo[] infos, com.baidu.aip.ImageFrame frame) {
                // Frames that arrive while an upload is pending are dropped before any hint or
                // pose check.
                if (processing) {
                    // 还在处理中, 不接受检测结果
                    return;
                }
                String str = "";
                boolean moveClose = false;
                boolean headUpDown = false;
                boolean headLeftRight = false;
                if (retCode == 0) {
                    // face is ok
                    if (infos != null && infos[0] != null) {
                        FaceInfo info = infos[0];
                        // check if need to zoom
                        if (info != null && frame != null) {
                            // Face width is compared with the frame width. Example: in a 640-wide
                            // frame, mWidth 576 or more asks the user to move back, 256 or less
                            // asks them to move closer, and anything in between sets moveClose.
                            if (info.mWidth >= frame.getWidth() * 0.9) {
                                // need zoom out
                                str = getResources().getString(R.string.detect_zoom_out);
                            } else if ((info.mWidth <= frame.getWidth() * 0.4)) {
                                // need zoom in
                                str = getResources().getString(R.string.detect_zoom_in);
                            } else {
                                moveClose = true;
                            }
                        }


                        // 检查人脸俯仰角信息
                        if (info != null) {
                            // pitch 值在 HEAD_ANGLE_LIMIT 内，人脸仰俯角度可接受
                            if (info.headPose[0] >= HEAD_ANGLE_LIMIT) {
                                str = getResources().getString(R.string.detect_head_up);
                            } else if (info.headPose[0] <= -HEAD_ANGLE_LIMIT) {
                                str = getResources().getString(R.string.detect_head_down);
                            } else {
                                headUpDown = true;
                            }

                            // yaw 值在 HEAD_ANGLE_LIMIT 内，人脸偏航角度可接受。
                            if (info.headPose[1] >= HEAD_ANGLE_LIMIT) {
                                str = getResources().getString(R.string.detect_head_left);
                            } else if (info.headPose[1] <= -HEAD_ANGLE_LIMIT) {
                                str = getResources().getString(R.string.detect_head_right);
                            } else {
                                headLeftRight = true;
                            }

                            // Only a frame that passes the size, pitch and yaw checks sets poseOk;
                            // any one failure clears it.
                            if (moveClose && headUpDown && headLeftRight) {
                                poseOk = true;
                            } else {
                                poseOk = false;
                            }
                        }

                    }
                } else if (retCode == 1) {
                    str = getResources().getString(R.string.detect_head_up);
                } else if (retCode == 2) {
                    str = getResources().getString(R.string.detect_head_down);
                } else if (retCode == 3) {
                    str = getResources().getString(R.string.detect_head_left);
                } else if (retCode == 4) {
                    str = getResources().getString(R.string.detect_head_right);
                } else if (retCode == 5) {
                    str = getResources().getString(R.string.detect_low_light);
                } else if (retCode == 6 || retCode == 7) {
                    str = getResources().getString(R.string.detect_face_in);
                } else if (retCode == 10) {
                    str = getResources().getString(R.string.detect_keep);
                } else if (retCode == 11) {
                    str = getResources().getString(R.string.detect_occ_right_eye);
                } else if (retCode == 12) {
                    str = getResources().getString(R.string.detect_occ_left_eye);
                } else if (retCode == 13) {
                    str = getResources().getString(R.string.detect_occ_nose);
                } else if (retCode == 14) {
                    str = getResources().getString(R.string.detect_occ_mouth);
                } else if (retCode == 15) {
                    str = getResources().getString(R.string.detect_right_contour);
                } else if (retCode == 16) {
                    str = getResources().getString(R.string.detect_left_contour);
                } else if (retCode == 17) {
                    str = getResources().getString(R.string.detect_chin_contour);
                }


                // lastFaceId starts at -1, so the first tracked face always counts as new. A null
                // infos also counts as new on every frame.
                final boolean newFace;
                if (infos != null && infos[0] != null) {
                    int faceID = infos[0].face_id;
                    Log.d("DetectLogin", "face id is:" + infos[0].face_id);
                    newFace = faceID != lastFaceId;

                    lastFaceId = faceID;
                } else {
                    newFace = true;
                }
                if (newFace) {
                    setDetecting(false);
                    setSuccessVisible(false);

                }

                // Non-new faces are skipped here, so the success image stays up while the same
                // face is tracked.
                if (!(poseOk && retCode == 0) && newFace) {
                    setDetecting(false);
                    setSuccessVisible(false);
                }

                // The dashed outline is turned on for codes 6, 7 and any negative code, and turned
                // off for all other codes.
                if (retCode == 6 || retCode == 7 || retCode < 0) {
                    faceRoundView.setDashEnabled(true);
                } else {
                    faceRoundView.setDashEnabled(false);
                }


                // Stored in a field because the runnable reads it later on the UI thread, when it
                // may already hold a newer frame's hint.
                hintText = str;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (System.currentTimeMillis() - lastHintTime > 1000) {
                            hintView.setText(hintText);
                            lastHintTime = System.currentTimeMillis();
                        }

                        // This check is not throttled, so on every good frame the text is replaced
                        // with "登录中" and the success image is shown.
                        if (poseOk && retCode == 0) {
                            hintView.setText("登录中");
                            setSuccessVisible(true);
                            setDetecting(true);
                        }

                    }
                });

                // A frame with no face info clears poseOk, so a face that has disappeared cannot
                // trigger a capture.
                if (infos == null) {
                    poseOk = false;
                }
            }
        });
        faceDetectManager.setOnTrackListener(new FaceFilter.OnTrackListener() {
            @Override
            public void onTrack(FaceFilter.TrackedModel status) {
                // A capture needs both the SDK's own criteria and poseOk from the detect listener;
                // poseOk is reset afterwards so the next capture needs a fresh good frame.
                if (status.meetCriteria()) {
                    if (poseOk) {
                        onFaceCaptured(status);
                        poseOk = false;
                    }
                }
            }
        });
        cameraImageSource.getCameraControl().setPermissionCallback(new com.baidu.aip.face.camera.PermissionCallback() {
            @Override
            public boolean onRequestPermission() {

                // Asks only for CAMERA with request code 100 when the camera control needs it, and
                // returns true.
                ActivityCompat.requestPermissions(FaceLoginActivity.this,
                        new String[] {"android.permission.CAMERA"}, 100);
                return true;
            }
        });


        // getFaceRoundRect is used only after the view has a size; the listener removes itself, so
        // start runs once.
        faceRoundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                start();
                faceRoundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        cameraImageSource.getCameraControl().setPreviewView(previewView);
        // Frames are filtered to detectRegion before face detection, so faces outside the circle
        // area are not reported.
        faceDetectManager.addPreFaceFilter(detectRegion);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait scales the preview to fit the width and landscape to fit the height, matching
        // the region shapes chosen in start.
        if (isPortrait) {
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        cameraImageSource.getCameraControl().setDisplayOrientation(rotation);

        hintView = (TextView) findViewById(R.id.name_text_view);

        closeImage = (ImageView) findViewById(R.id.closeIv);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        successImage = (ImageView) findViewById(R.id.success_image);
        // Places the success image centred on the circle horizontally, with its centre on the
        // circle's top edge. Example: width 80 and a circle centred at x 540 with top 300 give
        // margins 500 and 260. The tag makes the placement happen only once.
        successImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (successImage.getTag() == null) {
                    android.graphics.Rect rect = faceRoundView.getFaceRoundRect();

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) successImage.getLayoutParams();
                    int width = (int) getResources().getDimension(R.dimen.success_width);
                    int left = rect.centerX() - width / 2;
                    int top = rect.top - width / 2;
                    params.setMargins(left, top, 0, 0);
                    successImage.setLayoutParams(params);
                    successImage.setTag("setlayout");
                }
                successImage.setVisibility(View.GONE);
                // Before Jelly Bean only the older removeGlobalOnLayoutListener exists, so the API
                // level decides which removal method is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    successImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    successImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Called last so its stricter tracker values override those set by initFaceSdk.
        init();
    }

    @Override
    public void onClick(View v) {
        // The back icon only closes the screen; the header text opens code login or password login
        // depending on accountState.
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == txtHeaderRight) {
            if (accountState == 1) {
                Intent intent = new Intent(this, LoginCodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("accountState", accountState);
                startActivity(intent);
                finish();
            } else if (accountState == 2) {
                Intent intent = new Intent(this, LoginPwdActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("isSetPwd", false);//是否设置密码
                intent.putExtra("code", "");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop stopped detection, so it is started again here only when restartDetect shows that
        // a stop happened.
        if (restartDetect) {
            faceDetectManager.start();
            restartDetect = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the camera and detection while the screen is hidden and hides the success image,
        // so it is not still shown when the user returns.
        faceDetectManager.stop();
        restartDetect = true;
        setSuccessVisible(false);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_login;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        txtHeaderRight = (TextView) findViewById(R.id.txtHeaderRight);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
        txtHeaderRight.setText(getString(R.string.password_login_code));
        tvHeaderTitle.setText(getString(R.string.login_face));
        txtHeaderRight.setTextColor(getResources().getColor(R.color.colorGray));
        tvHeaderTitle.setTextColor(getResources().getColor(R.color.colorGray));
        txtHeaderRight.setVisibility(View.VISIBLE);

        cameraLayout = findViewById(R.id.camera_layout);
        previewView = (PreviewView) findViewById(R.id.preview_view);
        faceRoundView = (FaceDetectRoundView) findViewById(R.id.rect_view);

        // Builds the fail dialog here, so onFaceLoginFailed can show it without creating a new
        // instance.
        requestPermissions();
        showFaceFailDialog();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        final String action = intent.getAction();
        final ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
        // A broadcast with action "2" closes this screen; other actions are handled only by the
        // base class.
        if ("2".equals(action)) {
            finish();
        }
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void onFaceLoginFailed() {
        // Deletes the rejected upload and clears processing so the next acceptable face can be
        // sent.
        if (file != null) {
            deleteFile(file);
        }
        processing = false;
        failCount += 1;
        // The dialog appears on the sixth failure and on each failure after it, unless it is
        // already showing.
        if (failCount > maxFailCount) {
            if (!faceDialog.isShowing()) {
                faceDialog.show();
            }
        }
    }

    @Override
    public void onFaceLoginSuccess() {
        showToast("登录成功");
        if (file != null) {
            deleteFile(file);
        }
        // Notifies other parts of the app with "loginSuc" before closing, after the temporary file
        // has been deleted.
        BroadcastHelper.broadcastLogin("loginSuc");
        finish();
    }
}
