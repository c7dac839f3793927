/*
 * Runs a driver login screen that starts with phone entry, moves to camera face login, and falls
 * back to a graphic captcha with an SMS code or to a password. The current screen is stored as an
 * integer tag on actionButton and imgHeaderLeft. onClick reads that tag to choose a presenter call
 * or a screen change, and each show* method switches which view groups are visible. Camera frames
 * go through onFaceDetected, which checks face size and head pose and sets faceAligned, and then
 * through onFaceReady, which crops and uploads the face once it is aligned. The presenter reads
 * inputs and reports results through the FileUploadView methods, and repeated face failures open a
 * dialog that leads to the fallback paths.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aip.FaceSDKManager;
import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.CameraImageSource;
import com.baidu.aip.face.FaceDetectManager;
import com.baidu.aip.face.FaceFilter;
import com.baidu.aip.face.PreviewView;
import com.baidu.aip.face.TexturePreviewView;
import com.baidu.aip.face.DetectRegionProcessor;
import com.baidu.idl.facesdk.FaceInfo;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.presenter.AccountPresenter2;
import com.zalronia.colorful.travel.driver.view.FileUploadView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.utlils.BitmapUtils;
import com.zalronia.colorful.travel.driver.utlils.FileUtils;
import com.zalronia.colorful.travel.driver.utlils.ScreenUtils;
import com.zalronia.colorful.travel.driver.widget.FaceDetectRoundView;
import com.zalronia.colorful.travel.driver.widget.picker2.DefaultFaceDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.UserAgreementDialog;
import com.zalronia.lib_common.utils.CaptchaManager;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.Observer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the phone field's TextWatcher, as the click listener for every control, and as the
 * view that AccountPresenter2 reads inputs from and reports results to.
 */
public class LoginFaceActivity extends BaseActivity implements TextWatcher, View.OnClickListener, FileUploadView {

    /**
     * Angle limit in degrees for both headPose entries checked in onFaceDetected. The test is
     * inclusive, so 14.9 passes and 15.0 already shows a tip.
     */
    private static final double FACE_ANGLE_THRESHOLD = 15.0; // 人脸的角度阈值
    /**
     * The handler gets this 500 ms after initViews, which hides the camera area until face login
     * is shown.
     */
    private static final int MSG_HIDE_CAMERA = 1001; // 隐藏摄像头图像
    private static final int MSG_RESUME_FLAG = 1002; // 回到当前页面
    private static final int MSG_LOGIN_TIMEOUT = 1003;
    /**
     * Screen states stored as the tags of actionButton and imgHeaderLeft. onClick unboxes each tag
     * to int and compares it with these values, so every show* call must be paired with matching
     * setTag calls.
     */
    private static int STATE_PHONE_INPUT = 1;
    private static int STATE_FACE_LOGIN = 2;
    private static int STATE_PASSWORD_LOGIN = 3;
    private static int STATE_GRAPHIC_CODE = 4;
    private static int STATE_SMS_CODE = 5;
    private static int STATE_CODE_CHECK = 6;
    private static int STATE_RESET_PASSWORD = 7;
    TextView titleText;
    /**
     * Set from showAccountState once an 11-digit phone number is typed. 1 leads the fallback to
     * the graphic code, 2 to the password screen, and 3 blocks leaving the phone screen.
     */
    private int loginType = 1;//1为验证码登录，2为密码登录
    /**
     * Server hint kept for type 3, so the action button can show it again.
     */
    private String loginHint = "";
    private CaptchaManager imageCodeManager;
    private TexturePreviewView previewView;
    private TextView nameText;
    /**
     * LoginHandler instance created in initViews; it only keeps a weak reference back to this
     * activity.
     */
    private Handler mHandler;
    /**
     * Time of the last tip text change; updateFaceTip uses it to allow at most one tip per second.
     */
    private long lastTipTime = 0L;
    /**
     * Written by onFaceDetected on detection callbacks and read by onFaceReady and updateFaceTip.
     * onFaceReady clears it after each capture, so each capture needs a fresh aligned frame.
     */
    private boolean faceAligned = false;
    private FaceDetectManager faceDetectManager;
    private FaceDetectRoundView faceRoundView;
    /**
     * Filled by readScreenSize before initCamera; start() uses them to place the detection region.
     */
    private int screenWidth, screenHeight;
    /**
     * Set in onStop so that onResume restarts detection only after the camera was actually
     * stopped.
     */
    private boolean cameraPaused = false;
    private boolean isResumed = true;
    /**
     * Time of the last counted tap on the hidden debug button; a gap over one second restarts the
     * count.
     */
    private long lastDebugClickTime;
    private int debugClickCount;
    TextView subheadText;
    TextView phoneTipsText;
    TextView txtHeaderRight;
    TextView forgetPasswordText;
    TextView passwordLoginText;
    ImageView imgHeaderLeft;
    ImageView graphicCodeImage;
    TextView graphicRefreshText;
    Button actionButton;
    Button debugButton;
    EditText phoneEdit;
    CheckBox agreementCheckBox;
    TextView userAgreementText;
    VerificationCodeView smsCodeView;
    TextView verificationTimeText;
    VerificationCodeView graphicCodeView;
    EditText passwordEdit;
    ImageView faceLayoutImage;
    /**
     * Time of the first back press; a second press within two seconds closes the whole app.
     */
    private long lastBackPressTime;
    private FrameLayout cameraLayout;
    /**
     * Each Group toggles one screen's set of widgets together; exactly one is made visible by each
     * show* method, or none while face login is shown.
     */
    Group inputPhoneGroup, graphicCodeGroup, smsCodeGroup, passwordGroup;
    DefaultFaceDialog faceFailDialog;
    AccountPresenter2 loginPresenter;
    /**
     * Listener for the user agreement dialog's finish action; it ticks the agreement box so the
     * phone step can proceed.
     */
    private void checkAgreement(View view) {
        agreementCheckBox.setClickable(true);
        agreementCheckBox.setChecked(true);
    }

    private ImageView closeImage;

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 隐藏摄像头图像的View
     */
    private void hideCameraLayout() {
        // Runs from LoginHandler after the 500 ms delay. setFaceLayoutVisible later sets the
        // camera layout visible again when face login opens.
        cameraLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 成功的图标
     */
    private ImageView successImage;
    private UserAgreementDialog userAgreementDialog;
    /**
     * Tip chosen on the detection callback and stored here, because updateFaceTip reads it later
     * on the UI thread.
     */
    private String faceTipMessage;
    /**
     * Set while one captured face is being uploaded. Both detection callbacks return early while
     * it is set, so only one upload runs at a time.
     */
    private boolean isProcessing = false;
    private int captureCount = 0;
    /**
     * Temp JPEG of the latest capture, handed to the presenter through getFile.
     */
    private File file;
    /**
     * Subscription of the running SMS countdown, disposed before a new countdown starts so two
     * timers never update the label.
     */
    io.reactivex.disposables.Disposable disposable;

    /**
     * Per-frame detection callback. Code 0 with a face triggers size and pose checks that set
     * faceAligned; other codes only pick a tip string. The tip and the dash state of the round
     * view are then updated.
     */
    private void onFaceDetected(final int code, final FaceInfo[] faceInfos, ImageFrame config) {
        // Frames that arrive during an upload are dropped entirely, so the tip text stays
        // unchanged while waiting.
        if (isProcessing) {
            return;
        }
        boolean faceSizeOk = false;
        boolean pitchOk = false;
        boolean yawOk = false;
        String msg = "";
        if (code == 0) { // 成功获取人脸
            // Only the first face in the array is judged.
            if (faceInfos != null && faceInfos[0] != null) {
                FaceInfo faceInfo = faceInfos[0];
                if (faceInfo != null && config != null) {
                    // Face width is compared with frame width. For a 480-pixel frame, a width of
                    // 432 or more asks to move back, 192 or less asks to move closer, and 300
                    // counts as the right size.
                    if (faceInfo.mWidth >= config.getWidth() * 0.9) {
                        msg = getResources().getString(R.string.detect_zoom_out);
                    } else if (faceInfo.mWidth <= config.getWidth() * 0.4) {
                        msg = getResources().getString(R.string.detect_zoom_in);
                    } else {
                        faceSizeOk = true;
                    }
                }
                if (faceInfo != null) {
                    // headPose[0] selects the head up/down tips and headPose[1] selects the
                    // left/right tips. A later check overwrites msg, so when both angles fail the
                    // left/right tip is the one shown.
                    if (faceInfo.headPose[0] >= FACE_ANGLE_THRESHOLD) {
                        msg = getResources().getString(R.string.detect_head_up);
                    } else if (faceInfo.headPose[0] <= -FACE_ANGLE_THRESHOLD) {
                        msg = getResources().getString(R.string.detect_head_down);
                    } else {
                        pitchOk = true;
                    }
                    if (faceInfo.headPose[1] >= FACE_ANGLE_THRESHOLD) {
                        msg = getResources().getString(R.string.detect_head_left);
                    } else if (faceInfo.headPose[1] <= -FACE_ANGLE_THRESHOLD) {
                        msg = getResources().getString(R.string.detect_head_right);
                    } else {
                        yawOk = true;
                    }
                    // Aligned only when size, pitch and yaw all pass. A null config leaves
                    // faceSizeOk false, so such a frame never counts as aligned.
                    if (!faceSizeOk || !pitchOk || !yawOk) {
                        faceAligned = false;
                    } else {
                        faceAligned = true;
                    }
                }
            }
        } else if (code == 1) {
            msg = getResources().getString(R.string.detect_head_up);
        } else if (code == 2) {
            msg = getResources().getString(R.string.detect_head_down);
        } else if (code == 3) {
            msg = getResources().getString(R.string.detect_head_left);
        } else if (code == 4) {
            msg = getResources().getString(R.string.detect_head_right);
        } else if (code == 5) {
            msg = getResources().getString(R.string.detect_low_light);
        } else if (code == 6 || code == 7) {
            msg = getResources().getString(R.string.detect_face_in);
        } else if (code == 10) {
            msg = getResources().getString(R.string.detect_keep);
        } else if (code == 11) {
            msg = getResources().getString(R.string.detect_occ_right_eye);
        } else if (code == 12) {
            msg = getResources().getString(R.string.detect_occ_left_eye);
        } else if (code == 13) {
            msg = getResources().getString(R.string.detect_occ_nose);
        } else if (code == 14) {
            msg = getResources().getString(R.string.detect_occ_mouth);
        } else if (code == 15) {
            msg = getResources().getString(R.string.detect_right_contour);
        } else if (code == 16) {
            msg = getResources().getString(R.string.detect_left_contour);
        } else if (code == 17) {
            msg = getResources().getString(R.string.detect_chin_contour);
        }
        // The face counts as changed when no face is reported or when face_id differs from the
        // previous frame. lastFaceId starts at -1, so the first real face counts as changed.
        boolean isChanged = faceInfos == null || faceInfos[0] == null || faceInfos[0].face_id != lastFaceId;
        if (faceInfos != null && faceInfos[0] != null) {
            lastFaceId = faceInfos[0].face_id;
        }
        // A new or missing face hides the success icon so it never stays up for a different
        // person.
        if (isChanged) {
            showSuccessImage(false);
        }
        if (!faceAligned || code != 0) {
            if (isChanged) {
                showSuccessImage(false);
            }
        }
        // Dashes are shown on the round outline for codes 6 and 7, which pick the face-in tip, and
        // for any negative code.
        if (code == 6 || code == 7 || code < 0) {
            faceRoundView.setDashEnabled(true);
        } else {
            faceRoundView.setDashEnabled(false);
        }
        // Stored in the field because the posted lambda runs later on the UI thread.
        this.faceTipMessage = msg;
        runOnUiThread(() -> updateFaceTip(code));
        // No face list at all clears alignment, whatever code arrived.
        if (faceInfos == null) {
            faceAligned = false;
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the task and drops any
     * activities above it, instead of stacking a new login screen.
     */
    public static void startLoginFace(Context context) {
        Intent intent = new Intent(context, LoginFaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * true shows the icon and false makes it INVISIBLE. The change is posted to the UI thread
     * because detection callbacks call this off that thread.
     */
    private void showSuccessImage(boolean loading) {
        runOnUiThread(() -> applySuccessVisible(loading));
    }

    private void applySuccessVisible(boolean loading) {
        successImage.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Turns an interval tick into seconds left: tick 0 gives 60 and tick 60 gives 0.
     */
    private static Integer toCountdown(Long time) {
        return 60 - time.intValue();
    }

    /**
     * Sets isProcessing first, so detection callbacks and further captures are ignored until
     * onFaceLoginFailed clears it or the face leaves. Uploads happen only while
     * failCount <= maxFailCount; with the limit 5, six failed attempts are uploaded before the
     * fallback dialog appears.
     */
    private void onFaceCaptured(final FaceFilter.TrackedModel capture) {
        if (isProcessing)
            return;
        isProcessing = true;
        if (capture.getEvent() != FaceFilter.Event.OnLeave) {
            ++this.captureCount;
            try {
                Bitmap bitmap = capture.cropFace();
                // getFile hands out this field for the upload. It is a new temp file per capture
                // and is deleted in onFaceLoginFailed and onLoginSuccess.
                file = File.createTempFile(UUID.randomUUID().toString(), ".jpg");
                // Writes the crop scaled to 200x200 into the temp file that the upload reads.
                BitmapUtils.saveToFile(bitmap, file, 200, 200);
                // Also hands the unscaled crop to FileUtils under the fixed name head_tmp.jpg, so
                // each capture replaces the previous one there.
                FileUtils.saveBitmap(this, bitmap, "head_tmp.jpg");
                if (failCount <= maxFailCount)
                    loginPresenter.loginByFace();
            } catch (IOException ex) {
                // Clearing the flag lets the next aligned frame try to capture again.
                ex.printStackTrace();
                isProcessing = false;
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
                isProcessing = false;
            }
        } else {
            // When the tracked face leaves, the success icon is hidden and captures are allowed
            // again.
            showSuccessImage(false);
            isProcessing = false;
        }

    }

    /**
     * 成功获取到人脸的回调
     */
    private void onFaceReady(final FaceFilter.TrackedModel capture) {
        // Needs both the tracker's own criteria and this class's size and pose check. Clearing
        // faceAligned makes the next capture wait for another aligned code 0 frame.
        if (capture.meetCriteria() && faceAligned) {
            onFaceCaptured(capture);
            faceAligned = false;
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread.
     */
    private void updateFaceTip(int code) {
        long now = System.currentTimeMillis();
        //避免一次性 回调太多message 增加 1s 间隔限制
        if ((now - lastTipTime) > 1000) {
            nameText.setText(faceTipMessage);
            lastTipTime = now;
        }
        // An aligned code 0 frame always replaces the tip with the logging-in text and shows the
        // success icon, even inside the one-second throttle window.
        if (faceAligned && code == 0) {
            nameText.setText("登录中");
            showSuccessImage(true);
        }
    }


    /**
     * The placeholder image is shown exactly when the face views are hidden. This method also
     * hides passwordLoginText and shows the header-right link every time, so callers that need
     * other states override those afterwards.
     */
    private void setFaceLayoutVisible(int visible) {
        if (visible == View.VISIBLE) {
            faceLayoutImage.setVisibility(View.GONE);
        } else {
            faceLayoutImage.setVisibility(View.VISIBLE);
        }
        nameText.setVisibility(visible);
        faceRoundView.setVisibility(visible);
        cameraLayout.setVisibility(visible);
        passwordLoginText.setVisibility(View.GONE);
        txtHeaderRight.setText("密码登录");
        txtHeaderRight.setVisibility(View.VISIBLE);
    }

    /**
     * 人脸检测参数的初始化
     */
    private void init() {
        // Configures the shared face tracker before detection starts. The 15-degree angle limits
        // match FACE_ANGLE_THRESHOLD, which drives the tips.
        FaceSDKManager.getInstance().getFaceTracker(LoginFaceActivity.this).set_min_face_size(200);
        FaceSDKManager.getInstance().getFaceTracker(LoginFaceActivity.this).set_isCheckQuality(true);
        FaceSDKManager.getInstance().getFaceTracker(LoginFaceActivity.this).set_eulur_angle_thr(15, 15, 15);
        FaceSDKManager.getInstance().getFaceTracker(LoginFaceActivity.this).set_isVerifyLive(true);
        // Brightness is raised here because face detection runs on the screen that is being lit.
        checkBrightness();
    }

    /**
     * 开始进行检测人脸
     */
    private void start() {
        // Builds the detection region in screen pixels from the round outline. Portrait example:
        // width 1080, tranX 40, tranY 20, round rect 800 wide with top 300 gives mWidth 1000, more
        // 100, mTop 160, and region (20, 180, 980, 1160).
        Rect rect = faceRoundView.getFaceRoundRect();
        int tranX = getResources().getDimensionPixelOffset(R.dimen.preview_margin);
        int tranY = getResources().getDimensionPixelOffset(R.dimen.detect_out);
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortrait) {
            int mWidth = screenWidth - 2 * tranX;
            int more = (mWidth - rect.width()) / 2;
            int mTop = rect.top - more - tranX;
            RectF rectF = new RectF(tranY, mTop + tranY, mWidth - tranY, mTop + mWidth);
            faceRectFilter.setDetectedRect(rectF);
        } else {
            // In landscape the region is a centered square as tall as the screen, shifted right by
            // tranY. For 1920x1080 with tranY 20 that gives (440, 0, 1520, 1080).
            RectF rectF = new RectF(screenWidth / 2 - screenHeight / 2 + tranY,
                    0, (screenWidth / 2 + screenHeight / 2) + tranY, screenHeight);
            faceRectFilter.setDetectedRect(rectF);
        }
        // Detection starts only from here, after layout, because getFaceRoundRect needs a measured
        // view.
        this.faceDetectManager.start();
    }

    private DetectRegionProcessor faceRectFilter = new DetectRegionProcessor();


    /**
     * 初始化背景亮度
     */
    private void checkBrightness() {
        int brightness = ScreenUtils.getScreenBrightness(this);
        // Brightness only ever goes up here, to 200; a brighter screen is left as it is.
        if (brightness < 200) {
            ScreenUtils.setScreenBrightness(this, 200);
        }
    }

    /**
     * 加载图形验证码
     */
    private void loadCaptcha() {
        // Each call makes a new image. getExpectedCaptcha reads the code back from the same
        // manager, so the shown image and the expected code stay paired.
        imageCodeManager = CaptchaManager.getInstance();
        Bitmap bitmap = imageCodeManager.createCaptchaImage();
        graphicCodeImage.setImageBitmap(bitmap);
    }


    /**
     * 初始化Camera
     */
    private void initCamera() {
        // Links camera, preview, detector and listeners. faceDetectManager must already exist and
        // the screen size must already be read when this runs.
        CameraImageSource cameraImageSource = new CameraImageSource(this);
        cameraImageSource.setPreviewView(previewView);
        faceDetectManager.setImageSource(cameraImageSource);
        // Both listeners run on detection callbacks, which is why UI changes inside them go
        // through runOnUiThread.
        faceDetectManager.setOnFaceDetectListener((code, faceInfos, config) -> onFaceDetected(code, faceInfos, config));

        faceDetectManager.setOnTrackListener(capture -> onFaceReady(capture));
        // The camera control calls back here when it lacks camera permission, and the system
        // permission prompt is requested.
        cameraImageSource.getCameraControl().setPermissionCallback(() -> requestCameraPermission());
        // One-shot listener: start() needs the measured round outline, so it runs after the first
        // layout pass and then removes itself.
        faceRoundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                start();
                faceRoundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        cameraImageSource.getCameraControl().setPreviewView(previewView);
        // The region filter is added as a pre-filter, and start() fills in its rectangle later.
        faceDetectManager.addPreFaceFilter(faceRectFilter);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait fills the preview by width and landscape by height, matching the region
            // shapes computed in start().
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        cameraImageSource.getCameraControl().setDisplayOrientation(rotation);
        // Mirrors the preview image horizontally.
        previewView.getTextureView().setScaleX(-1);
        // These views are looked up here rather than in initViews, so initCamera must run before
        // any callback that uses nameText or successImage.
        nameText = (TextView) findViewById(R.id.txtName);
        closeImage = findViewById(R.id.closeIv);
        closeImage.setOnClickListener(view -> onCloseClick(view));
        successImage = this.findViewById(R.id.success_image);
        // Places the success icon centered on the top edge of the round outline once, using the
        // tag as a done marker, then hides it. Example: centerX 540, top 300, icon size 100 gives
        // margins left 490 and top 250.
        successImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (successImage.getTag() == null) {
                    Rect rect = faceRoundView.getFaceRoundRect();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) successImage.getLayoutParams();
                    int height = (int) getResources().getDimension(R.dimen.success_width);
                    layoutParams.setMargins(rect.centerX() - height / 2, rect.top - height / 2, 0, 0);
                    successImage.setLayoutParams(layoutParams);
                    successImage.setTag("setlayout");
                }
                successImage.setVisibility(View.GONE);
                // Before Jelly Bean only the older listener removal method exists.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    successImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    successImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Tracker settings and brightness are applied last, after the listeners are wired.
        init();
    }

    /**
     * Uses the full display metrics in pixels; start() depends on these values being set.
     */
    private void readScreenSize() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the login type once the phone field reaches 11 characters, the length the action
        // button requires. Every edit that reaches 11 again checks again.
        if (editable.length() == 11) {
            loginPresenter.checkLoginType();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Checks the type string with contains in the order 1, 2, 3, so a string holding both "1" and
     * "3" gives type 1. Any other string keeps the previous loginType.
     */
    @Override
    public void showAccountState(String type, String hint) {
        loginHint = hint;
        if (type.contains("1")) {//返回1
            loginType = 1;
        } else if (type.contains("2")) {//返回2
            loginType = 2;
        } else if (type.contains("3")) {//返回3
            loginType = 3;
            showToast(hint);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Returns the file from the most recent capture. It may already have been deleted after a
     * failure or success.
     */
    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_face;
    }

    /**
     * Order matters here: the detect manager is created before initCamera, and readScreenSize runs
     * before the layout listener calls start().
     */
    @Override
    protected void initViews() {
        titleText = findViewById(R.id.txtTitle);
        subheadText = findViewById(R.id.txtSubhead);
        phoneTipsText = findViewById(R.id.txtPhoneTips);
        txtHeaderRight = findViewById(R.id.txtHeaderRight);
        txtHeaderRight.setTextColor(getResources().getColor(R.color.colorGray));
        phoneEdit = findViewById(R.id.tvPhoneNumber);
        agreementCheckBox = findViewById(R.id.checkBox);
        userAgreementText = findViewById(R.id.txtUserUsageProtocol);
        passwordLoginText = findViewById(R.id.txtPasswordLogin);
        graphicCodeImage = findViewById(R.id.imgGraphicVerificationCode);
        graphicRefreshText = findViewById(R.id.txtGraphicVerificationCodeRefresh);

        graphicCodeView = findViewById(R.id.txtGraphicVerificationCode);
        smsCodeView = findViewById(R.id.txtVerification);
        verificationTimeText = findViewById(R.id.txtVerificationTime);
        passwordEdit = findViewById(R.id.txtPassword);
        forgetPasswordText = findViewById(R.id.txtForgetPassword);
        actionButton = findViewById(R.id.btnAction);
        debugButton = findViewById(R.id.btnDebug);

        inputPhoneGroup = findViewById(R.id.groupInputPhone);
        graphicCodeGroup = findViewById(R.id.groupGraphicVerificationCode);
        smsCodeGroup = findViewById(R.id.groupVerification);
        passwordGroup = findViewById(R.id.groupPassword);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        cameraLayout = findViewById(R.id.cameraLayout);
        previewView = findViewById(R.id.previewView);
        faceRoundView = findViewById(R.id.rectView);
        passwordLoginText = findViewById(R.id.txtPasswordLogin);
        faceLayoutImage = findViewById(R.id.imgFaceLayout);

        faceDetectManager = new FaceDetectManager(LoginFaceActivity.this);
        readScreenSize();
        initCamera();
        mHandler = new LoginHandler(LoginFaceActivity.this);
        // Hides the camera area shortly after setup, which leaves the phone screen showing.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CAMERA, 500);

    }

    /**
     * The presenter is created here; afterTextChanged and face captures both call into it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loginPresenter = new AccountPresenter2(this);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
        actionButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        passwordLoginText.setOnClickListener(this);
        txtHeaderRight.setOnClickListener(this);
        imgHeaderLeft.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        userAgreementText.setOnClickListener(this);
        graphicCodeImage.setOnClickListener(this);
        verificationTimeText.setOnClickListener(this);
        debugButton.setOnClickListener(this);
        // Dialogs are built before the first screen is shown, because the agreement link and face
        // failures open them.
        initFaceFailDialog();
        loadCaptcha();
        // Starts on the phone entry screen with both tags set to STATE_PHONE_INPUT.
        showPhoneInput();
    }


    @Override
    public void onClick(View v) {
        int state;
        if (v == actionButton) {
            // The tag is always set by a show* path or by onClick before the button can be
            // pressed, so the unboxing cast has an Integer to read.
            state = (int) actionButton.getTag();
            if (state == STATE_PHONE_INPUT) {
                // The phone number must be exactly 11 characters, the same length that triggers
                // checkLoginType.
                if (phoneEdit.getText().toString() == null || phoneEdit.getText().toString().length() != 11) {
                    showMessage("请输入正确的手机号码");
                    return;
                }
                if (!agreementCheckBox.isChecked()) {
                    showMessage("请勾选用户协议");
                    return;
                }
                // Type 3 keeps the user on the phone screen and repeats the server hint.
                if (loginType == 3) {
                    showMessage(loginHint);
                    return;
                }
                showFaceLogin();
                imgHeaderLeft.setTag(STATE_FACE_LOGIN);
                return;
            } else if (state == STATE_PASSWORD_LOGIN) {
                // Presenter calls like this one pull their inputs back through getPhone,
                // getPassword, getVerifyCode and getSmsCode.
                loginPresenter.loginByPassword();
            } else if (state == STATE_GRAPHIC_CODE) {
                loginPresenter.sendSmsCode();
            } else if (state == STATE_SMS_CODE) {//验证短信验证码
                if (smsCodeView.getInputContent().isEmpty() || smsCodeView.getInputContent().length() != 6) {
                    showMessage("请输入正确的验证码");
                    return;
                }
                // A six-digit SMS code moves to the password screen in STATE_CODE_CHECK. There the
                // forget-password link is blanked, and the next click calls
                // setPasswordAndLogin.
                showPasswordLogin();
                forgetPasswordText.setText("");
                actionButton.setTag(STATE_CODE_CHECK);
                imgHeaderLeft.setTag(STATE_CODE_CHECK);
                return;
            } else if (state == STATE_CODE_CHECK) {
                loginPresenter.setPasswordAndLogin();
            } else if (state == STATE_RESET_PASSWORD) {
                loginPresenter.sendSmsCode();
            }
        } else if (v == imgHeaderLeft) {
            // Back navigation: face goes to phone, password or graphic code goes to face, SMS goes
            // to graphic code, code check goes to SMS, and reset goes to password. On the phone
            // screen nothing happens.
            state = (int) imgHeaderLeft.getTag();
            if (state == STATE_PHONE_INPUT) {
                return;
            } else if (state == STATE_FACE_LOGIN) {
                showPhoneInput();
                return;
            } else if (state == STATE_PASSWORD_LOGIN || state == STATE_GRAPHIC_CODE) {
                showFaceLogin();
                imgHeaderLeft.setTag(STATE_FACE_LOGIN);
                return;
            } else if (state == STATE_SMS_CODE) {
                showGraphicCode();
                imgHeaderLeft.setTag(STATE_GRAPHIC_CODE);
                actionButton.setTag(STATE_GRAPHIC_CODE);
            } else if (state == STATE_CODE_CHECK) {
                showSmsCode();
                imgHeaderLeft.setTag(STATE_SMS_CODE);
                actionButton.setTag(STATE_SMS_CODE);
            } else if (state == STATE_RESET_PASSWORD) {
                showPasswordLogin();
                imgHeaderLeft.setTag(STATE_PASSWORD_LOGIN);
                actionButton.setTag(STATE_PASSWORD_LOGIN);
                return;
            }
        } else if (v == passwordLoginText || v == txtHeaderRight) {
            // Switches to the fallback for the account type: 1 opens the graphic code screen and 2
            // opens the password screen. Other types do nothing.
            if (loginType == 1) {
                showGraphicCode();
                actionButton.setTag(STATE_GRAPHIC_CODE);
                imgHeaderLeft.setTag(STATE_GRAPHIC_CODE);
            } else if (loginType == 2) {
                showPasswordLogin();
                actionButton.setTag(STATE_PASSWORD_LOGIN);
                imgHeaderLeft.setTag(STATE_PASSWORD_LOGIN);
            }
        } else if (v == forgetPasswordText) {
            // Forgotten password reuses the graphic code screen in the reset state, so the action
            // button sends an SMS code.
            showGraphicCode();
            actionButton.setTag(STATE_RESET_PASSWORD);
            imgHeaderLeft.setTag(STATE_RESET_PASSWORD);
        } else if (v == userAgreementText) {
            userAgreementDialog.show();
        } else if (v == graphicCodeImage) {
            loadCaptcha();
        } else if (v == verificationTimeText) {
            startCodeCountdown();
        } else if (v == debugButton) {
            // Ten taps, each within one second of the previous one, flip the stored network
            // environment flag and restart the app. A gap of 1.2 s resets the count to 0, and the
            // tap after that starts again at 1.
            if (debugClickCount == 0) {
                debugClickCount++;
                lastDebugClickTime = new Date().getTime();
            } else {
                long now = new Date().getTime();
                if (now - lastDebugClickTime <= 1000) {
                    debugClickCount++;
                    lastDebugClickTime = now;
                    if (debugClickCount >= 10) {
                        debugClickCount = 0;
                        if (!AppPrefs.getNetDebugStatus()) {
                            showToastCenter("已切换到测试环境，即将重启");
                            AppPrefs.setNetDebugStatus(true);
                        } else {
                            showToastCenter("已切换到正式环境，即将重启");
                            AppPrefs.setNetDebugStatus(false);
                        }
                        restartApp();
                    }
                } else {
                    debugClickCount = 0;
                }
            }

        }
    }


    /**
     * 人脸检测失败的弹框
     */
    private void initFaceFailDialog() {
        // Shown by onFaceLoginFailed once the failure limit is passed. Its button leads to the
        // same fallback as the password link, based on loginType.
        faceFailDialog = new DefaultFaceDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("人脸登录不成功，请使用密码登录")
                .setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginType == 1) {
                            showGraphicCode();
                            actionButton.setTag(STATE_GRAPHIC_CODE);
                            imgHeaderLeft.setTag(STATE_GRAPHIC_CODE);
                        } else if (loginType == 2) {
                            showPasswordLogin();
                            actionButton.setTag(STATE_PASSWORD_LOGIN);
                            imgHeaderLeft.setTag(STATE_PASSWORD_LOGIN);
                        }
                        faceFailDialog.cancel();
                    }
                }).create();
        // Agreement dialog whose finish action calls checkAgreement.
        userAgreementDialog = new UserAgreementDialog(this).loadAgreementUrl("https://www.ride-service.example/protocol/driver.html?tdsourcetag=s_pctim_aiomsg").setFinishText(getString(R.string.sure))
                .setListener(this::checkAgreement);
    }

    //输入手机号
    private void showPhoneInput() {
        // The face views are hidden first, because setFaceLayoutVisible also changes header-right
        // and password-link visibility, which the lines below then override.
        setFaceLayoutVisible(View.INVISIBLE);
        titleText.setText(R.string.login_input_phone_number);
        subheadText.setText(R.string.login_subhead_input_phone_number);
        inputPhoneGroup.setVisibility(View.VISIBLE);
        graphicCodeGroup.setVisibility(View.GONE);
        smsCodeGroup.setVisibility(View.GONE);
        passwordGroup.setVisibility(View.GONE);
        imgHeaderLeft.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setTag(STATE_PHONE_INPUT);
        imgHeaderLeft.setTag(STATE_PHONE_INPUT);
        passwordLoginText.setVisibility(View.GONE);
        txtHeaderRight.setText("密码登录");
        txtHeaderRight.setVisibility(View.GONE);
    }

    /**
     * Resets failCount so each time face login is entered, the full number of attempts is
     * available again.
     */
    private void showFaceLogin() {
        showSuccessImage(false);
        imgHeaderLeft.setTag(STATE_FACE_LOGIN);
        setFaceLayoutVisible(View.VISIBLE);
        titleText.setText("");
        subheadText.setText("");

        inputPhoneGroup.setVisibility(View.GONE);
        graphicCodeGroup.setVisibility(View.GONE);
        smsCodeGroup.setVisibility(View.GONE);
        passwordGroup.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        imgHeaderLeft.setVisibility(View.VISIBLE);
        txtHeaderRight.setText("密码登录");
        txtHeaderRight.setVisibility(View.VISIBLE);
        DeviceUtils.hideSoftInput(mContext, phoneEdit);
        failCount = 0;
    }

    /**
     * 显示图形验证码
     */
    private void showGraphicCode() {
        DeviceUtils.hideSoftInput(mContext, passwordEdit);

        titleText.setText(R.string.login_input_graphic_verification_code_tips);
        subheadText.setText("");
        inputPhoneGroup.setVisibility(View.GONE);
        setFaceLayoutVisible(View.INVISIBLE);
        graphicCodeGroup.setVisibility(View.VISIBLE);
        smsCodeGroup.setVisibility(View.GONE);
        passwordGroup.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        imgHeaderLeft.setVisibility(View.VISIBLE);
        txtHeaderRight.setVisibility(View.GONE);
        // The old input is cleared and loadCaptcha makes a new image, so a code typed for an
        // earlier image can't be reused.
        graphicCodeView.clearInputContent();
        txtHeaderRight.setVisibility(View.GONE);
        loadCaptcha();
    }

    /**
     * 显示短信验证码
     */
    private void showSmsCode() {
        // The countdown starts every time this screen is shown, including going back from the code
        // check step.
        startCodeCountdown();
        titleText.setText(R.string.login_get_verification_code);
        subheadText.setText(String.format(getString(R.string.login_get_verification_phone),
                phoneEdit.getText().toString()));
        inputPhoneGroup.setVisibility(View.GONE);
        setFaceLayoutVisible(View.INVISIBLE);
        graphicCodeGroup.setVisibility(View.GONE);
        smsCodeGroup.setVisibility(View.VISIBLE);
        passwordGroup.setVisibility(View.GONE);
        imgHeaderLeft.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        smsCodeView.clearInputContent();
        txtHeaderRight.setVisibility(View.GONE);
        DeviceUtils.hideSoftInput(mContext, phoneEdit);
    }

    /**
     * 显示密码登录
     */
    private void showPasswordLogin() {
        // Callers set the action and back tags themselves; this method only changes visibility and
        // texts.
        titleText.setText(R.string.login_input_password);
        subheadText.setText(R.string.login_input_password_rule);
        inputPhoneGroup.setVisibility(View.GONE);
        setFaceLayoutVisible(View.INVISIBLE);
        graphicCodeGroup.setVisibility(View.GONE);
        smsCodeGroup.setVisibility(View.GONE);
        passwordGroup.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        imgHeaderLeft.setVisibility(View.VISIBLE);
        forgetPasswordText.setText("忘记密码>");
        txtHeaderRight.setVisibility(View.GONE);
        DeviceUtils.hideSoftInput(mContext, phoneEdit);

    }

    private boolean requestCameraPermission() {
        // Asks for the camera with request code 100. It returns true for the permission callback
        // set in initCamera.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: the first press shows a toast, and a second press
        // within two seconds finishes every activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(" 再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                CTApplication.getInstance().finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Restarts detection only if onStop stopped it.
        if (cameraPaused) {
            this.faceDetectManager.start();
            cameraPaused = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detection stops whenever the screen is not visible, and the success icon is hidden so it
        // doesn't show on return.
        faceDetectManager.stop();
        cameraPaused = true;
        showSuccessImage(false);
    }


    /**
     * Holds the activity weakly, so a pending delayed message does not keep a finished activity in
     * memory.
     */
    private static class LoginHandler extends Handler {
        private WeakReference<LoginFaceActivity> activityRef;

        public LoginHandler(LoginFaceActivity activity) {
            activityRef = new WeakReference<LoginFaceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            LoginFaceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_CAMERA:
                    activity.hideCameraLayout();
                    break;
                case MSG_RESUME_FLAG:
                    activity.isResumed = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Face id of the previous frame, used to tell when a different face appears.
     */
    private int lastFaceId = -1;
    /**
     * Counted in onFaceLoginFailed and reset in showFaceLogin. Compared with maxFailCount both
     * before each upload and before showing the dialog.
     */
    int failCount = 0;
    int maxFailCount = 5;

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    /**
     * Login on this screen has no user token, so null is returned.
     */
    @Override
    public String getUserToken() {
        return null;
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }


    /**
     * Removes the capture file and allows the next capture. The dialog opens once failCount goes
     * above maxFailCount, at the sixth failure with a limit of 5, and is not shown again while it
     * is still showing.
     */
    @Override
    public void onFaceLoginFailed() {
        if (file != null)
            deleteFile(file);
        isProcessing = false;
        failCount++;
        if (failCount > maxFailCount && !faceFailDialog.isShowing())
            faceFailDialog.show();
    }

    /**
     * Deletes the temp capture, broadcasts the login, and closes this screen.
     */
    @Override
    public void onLoginSuccess() {
        showToast("登录成功");
        if (file != null)
            deleteFile(file);
        isResumed = false;
        BroadcastHelper.broadcastLogin("loginSuc");
        finish();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void startCodeCountdown() {
        //验证码倒计时
        if (disposable != null)
            disposable.dispose();
        // Emits ticks 0 through 60, so take(61) gives 61 values mapped to 60 down to 0 on the main
        // thread. The subscription is bound to the activity lifecycle.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(time -> LoginFaceActivity.toCountdown(time))
                .take(61L)
                .compose(currentActivity.bindToLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                        // The resend label can't be clicked until onComplete runs after the tick
                        // that shows 0s.
                        verificationTimeText.setClickable(false);
                    }

                    @Override
                    public void onNext(Integer time) {
                        verificationTimeText.setText(String.format(Locale.CHINA, "%ds", time));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The resend label is enabled again only when the countdown finishes
                        // normally; onError leaves it unclickable.
                        verificationTimeText.setText(R.string.recapture);
                        verificationTimeText.setClickable(true);
                    }
                });
    }

    @Override
    public String getDriverId() {
        return null;
    }

    @Override
    public String getExpectedCaptcha() {
        // The code that belongs to the captcha image made by the latest loadCaptcha call.
        return imageCodeManager.getCode();
    }

    @Override
    public String getVerifyCode() {
        // The graphic captcha input, which the presenter compares with getExpectedCaptcha.
        return graphicCodeView.getInputContent();
    }

    @Override
    public String getSmsCode() {
        return smsCodeView.getInputContent();
    }

    @Override
    public void onSmsCodeSent() {
        // The action button and back tags move to the SMS state only after the presenter confirms
        // the code was sent.
        showSmsCode();
        actionButton.setTag(STATE_SMS_CODE);
        imgHeaderLeft.setTag(STATE_SMS_CODE);
    }

    private void deleteFile(File file) {
        // Skips missing files, so calling this twice on the same file is harmless.
        if (file != null && file.exists()) {
            file.delete();
        }

    }

    /**
     * 重启程序
     */
    public void restartApp() {
        // After two seconds, launches the app's launch intent, finishes this activity, and ends
        // the process, so the environment flag is read fresh on the next start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = CTApplication.appContext.getPackageManager().getLaunchIntentForPackage(CTApplication
                        .appContext.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CTApplication.appContext.startActivity(intent);
                finish();
                System.exit(0);
            }
        }, 2000); // 延迟2秒杀进程
    }

}
