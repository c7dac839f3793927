/*
 * Shows the driver's QR code for face-to-face scanning and lets the driver save it to the photo
 * album. On init the presenter is created and asked to load the code, and it calls back showQrCode
 * with the code string. That string is rendered into a square bitmap with the launcher icon as
 * logo and shown in qrCodeImage. Tapping the right header text starts a runtime storage-permission
 * request; once it is granted, the image view's drawn content is copied to a bitmap and inserted
 * into the media store on an IO thread, with the outcome toasted on the main thread.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.InputView;
import com.zalronia.colorful.travel.driver.presenter.QrCodePresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.lib_common.utils.DensityUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 司机当面扫码
 *
 */
public class FaceToFaceActivity extends BaseActivity implements View.OnClickListener, InputView {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private TextView txtHeaderRight;
    /**
     * Holds the rendered code; saveQrToAlbum saves what this view currently draws, not the bitmap
     * created in showQrCode.
     */
    private ImageView qrCodeImage;
    private QrCodePresenter presenter;

    /**
     * 将二维码图片保存到相册
     *
     * @param bitmap
     * @param emitter
     */
    private void saveQrBitmap(Bitmap bitmap, ObservableEmitter<String> emitter) {
        // insertImage returns the URI string of the new media entry, or null if the insert fails,
        // so a null or empty result counts as failure; this runs on the IO scheduler set in
        // saveQrToAlbum.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap, "DriverQrCode.jpg", null);
        if (!TextUtils.isEmpty(url)) {
            // Only onNext is emitted, never onComplete; the subscriber in saveQrToAlbum toasts
            // this text.
            emitter.onNext("二维码已保存到相册");
        } else {
            // The exception message is what onSaveError shows to the user.
            emitter.onError(new Exception("二维码保存失败"));
        }
    }

    /**
     * 页面初始化
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header views set here must already have been found by initViews, and the presenter
        // must exist before loadQrCode is called.
        presenter = new QrCodePresenter(this);
        tvHeaderTitle.setText(getString(R.string.title_activity_face_to_face));
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        txtHeaderRight.setText("保存到相册");
        txtHeaderRight.setVisibility(View.VISIBLE);
        // The result comes back through showQrCode, which draws the code into qrCodeImage.
        presenter.loadQrCode();
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Views are compared by identity, so only the two header views registered in initViews
        // reach these branches.
        if (view == imgHeaderLeft) {
            finish();
        } else if (view == txtHeaderRight) {
            requestStoragePermissionAndSave();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_to_face;
    }

    @Override
    protected void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.imgQRCode);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        txtHeaderRight = (TextView) findViewById(R.id.txtHeaderRight);

        imgHeaderLeft.setOnClickListener(this);
        txtHeaderRight.setOnClickListener(this);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showQrCode(String driverIdCode) {
        // A null or empty code leaves the image view unchanged and only toasts a load-failure
        // message; otherwise width and height are both 230dp converted to pixels for this screen.
        if (!TextUtils.isEmpty(driverIdCode)) {
            Bitmap logoImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap qrImg = CodeUtils.createImage(driverIdCode, DensityUtils.dpToPx(this, 230.0F),
                    DensityUtils.dpToPx(this, 230.0F), logoImg);
            qrCodeImage.setImageBitmap(qrImg);
        } else {
            showToast("加载二维码失败");
        }
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }


    // 申请存储权限或保存到相册
    private void requestStoragePermissionAndSave() {
        // Requests write-external-storage at runtime; if a rationale is needed the dialog below
        // decides whether to continue, and the result lands in onStorageGranted or
        // onStorageDenied.
        AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> showPermissionRationale(context, permissions, executor))
                .onGranted(permissions -> onStorageGranted(permissions))
                .onDenied(permissions -> onStorageDenied(permissions))
                .start();
    }

    // 同意权限，保存到相册
    private void onStorageGranted(List<String> permissions) {
        // The permissions list is not inspected; any grant callback triggers the save.
        saveQrToAlbum();
    }

    // 拒绝权限，提示保存失败
    private void onStorageDenied(List<String> permissions) {
        showToast("保存失败");
    }

    //提示用户需要开启权限
    private static void showPermissionRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // "好的" resumes the pending request through the executor. "取消" cancels it, so the denied
        // handling runs.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("这里需要申请存储权限,请同意")
                .setPositiveButton("好的", (dialog, which) -> retryPermissionRequest(executor, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .create()
                .show();
    }

    private static void retryPermissionRequest(RequestExecutor executor, DialogInterface dialog, int which) {
        // Resumes the suspended permission request; dialog and which are not used.
        executor.execute();
    }

    // 将二维码保存到手机相册
    @SuppressLint("CheckResult")
    private void saveQrToAlbum() {
        // The snapshot takes the view's laid-out width and height and captures whatever the view
        // currently draws, logo included.
        Bitmap bitmap = Bitmap.createBitmap(qrCodeImage.getWidth(),
                qrCodeImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        qrCodeImage.draw(canvas);
        canvas.save();
        // The insert runs on the IO thread and the toast on the main thread; the returned
        // Disposable is not kept, which is what the CheckResult suppression covers.
        Observable.<String>create(emitter -> saveQrBitmap(bitmap, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showToast(message),
                        throwable -> onSaveError(throwable));
    }

    // 提示错误信息
    private void onSaveError(Throwable err) {
        // Shows the exception's message, for example the failure text from saveQrBitmap.
        showToast(err.getMessage());
    }
}
