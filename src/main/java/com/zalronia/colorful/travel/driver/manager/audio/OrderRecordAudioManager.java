/*
 * Drives each order's audio recording from start to server submission. startRecord asks for audio
 * and storage permissions, then stores a status-1 row through RecordAudioStorage and starts
 * RecordAudioService. stopRecord posts a StopRecordEvent, marks the row 2 and hands it to
 * uploadAudioFile. uploadAudioFile zips the order's folder off the main thread, uploads the zip
 * and, on success, stores the returned file id at status 3 before calling submitFileId, which
 * moves the row to 4. Each step saves the row before its next network call, so
 * checkLocalAudioFiles can resume a row at 2 with a full upload, or a row at 3 with only the id
 * submission.
 */
package com.zalronia.colorful.travel.driver.manager.audio;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;
import com.zalronia.colorful.travel.driver.service.RecordAudioService;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Tracks each order's recording through statuses stored in the local database. Status 1 is set on
 * start, 2 after stop, 3 once the zip is uploaded, and 4 once the file id is submitted.
 * checkLocalAudioFiles picks up rows at status 2 and 3.
 */
public class OrderRecordAudioManager {

    /**
     * Created lazily by getInstance. It is volatile so that a reference written inside init's lock
     * is visible to other threads.
     */
    private static volatile OrderRecordAudioManager instance;

    /**
     * Only the positive button resumes the permission request through executor. The cancel button
     * cancels it, so the denied handling runs.
     */
    private static void showRecordPermissionDialog(Context context, List<String> permissions, final RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要开启录音权限,请同意")
                .setPositiveButton("好的", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .create()
                .show();
    }

    /**
     * Runs only from the granted callback. The status-1 row is saved before the service starts, so
     * stopRecord can later find it by order id.
     */
    private static void saveAndStartRecording(String record_id, AppCompatActivity activity, List<String> permissions) {
        RecordAudioStorage.saveRecord(RecordAudioStorage.createAudioRecord(record_id));
        RecordAudioService.startRecordingService(activity, record_id);
    }

    /**
     * Only logs. No row is stored, so a later stopRecord for this order finds nothing and logs the
     * null-entity error, unless a row for that order was saved earlier.
     */
    private static void onRecordPermissionDenied(List<String> permissions) {
        AppLogger.error("OrderRecordAudioManager>>>>>startRecord：用户未授权录音");
    }

    /**
     * 上传录音文件
     */
    private void uploadAudioFile(final OrderRecordAudioFile recordAudioFile) {

        // A null row is ignored without logging.
        if (recordAudioFile == null) return;
        // Zipping runs in doInBackground, and this override runs on the main thread with the
        // resulting path. The task receives this same object, so the MD5 it sets is what
        // getZipMd5() sends with the upload.
        new ZipAudioFileTask() {
            @Override
            protected void onPostExecute(String filepath) {

                super.onPostExecute(filepath);
                try {
                    // If zipping failed, filepath is null and new File throws
                    // NullPointerException. The catch below logs it, and the row stays at status 2
                    // for the next checkLocalAudioFiles.
                    File file = new File(filepath);
                    RequestBody body = RequestBody.create(MediaType.parse("application/zip"), file);
                    // The form field is named "file" and carries the zip's own name, for example
                    // 123.zip for order 123.
                    MultipartBody.Part fileFormData = MultipartBody.Part.createFormData("file", file.getName(), body);
                    // The request runs on an io thread and its callbacks run on the main thread.
                    HttpClient.getInstance().getRetrofit()
                            .create(DriverApi.class)
                            .uploadFile(UserHelper.getDriverId(), UserHelper.getToken(), recordAudioFile.getZipMd5(), fileFormData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResponseData<OrderRecordAudioFile>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseData<OrderRecordAudioFile> response) {

                                    // A success code without data counts as failure, since there
                                    // is no file id to store.
                                    if (response.isSuccessful() && response.getData() != null) {
                                        AppLogger.debug(">>>>>>录音文件上传成功：" + recordAudioFile.getOrderId() + "文件id=" + response.getData().getFileId());
                                        // Status 3 and the file id are saved before submitFileId
                                        // runs. If the id submission then fails, the reload
                                        // resumes at that step instead of zipping and uploading
                                        // again.
                                        recordAudioFile.setStatus(3);
                                        recordAudioFile.setFileId(response.getData().getFileId());
                                        RecordAudioStorage.saveRecord(recordAudioFile);
                                        submitFileId(recordAudioFile);
                                    } else {
                                        // The row is still at status 2 in the database, so
                                        // checkLocalAudioFiles will zip and upload it again.
                                        AppLogger.error(">>>>>>录音文件上传失败：" + response.getCode());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                    // Network errors also leave the row at status 2.
                                    AppLogger.error(">>>>>>录音文件上传失败：" + e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } catch (Exception e) {

                    e.printStackTrace();
                    BuglyLog.e(getClass().getSimpleName(), e.getMessage());
                }
            }
        }.execute(recordAudioFile);
    }

    /**
     * 上传录音文件id
     */
    private void submitFileId(final OrderRecordAudioFile recordAudioFile) {

        if (recordAudioFile == null) return;
        // Links the stored file id to the order on the server. Here the token comes before the
        // driver id, the reverse of uploadFile's argument order.
        HttpClient.getInstance().getRetrofit().create(DriverApi.class)
                .setOrderVoiceFile(UserHelper.getToken(),
                        UserHelper.getCurrentUser().getDriverId(),
                        recordAudioFile.getFileId(),
                        recordAudioFile.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> response) {

                        if (response.isSuccessful()) {
                            // Status 4 is the last step. The row no longer matches the reload
                            // query.
                            recordAudioFile.setStatus(4);
                            RecordAudioStorage.saveRecord(recordAudioFile);
                            AppLogger.debug(">>>>>>录音文件id上传成功："+recordAudioFile.getOrderId());
                        } else {
                            // The row stays at status 3, so the next checkLocalAudioFiles retries
                            // only this call.
                            AppLogger.error(">>>>>>录音文件id上传失败：" + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors likewise leave the row at status 3 for the next reload.
                        AppLogger.error(">>>>>>录音文件id上传失败："+recordAudioFile.getOrderId());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static synchronized void init() {
        instance = new OrderRecordAudioManager();
    }

    /**
     * The first call creates the instance through the synchronized init. Later calls return the
     * stored reference.
     */
    public static OrderRecordAudioManager getInstance() {

        // 判断单例是否为空,同时减少效率同步的代码块
        if (instance == null) init();
        return instance;
    }

    /**
     * 开始录音,需要已登录并获得录音权限
     *
     * @param activity  当前页面
     * @param record_id 订单id
     */
    public void startRecord(AppCompatActivity activity, String record_id) {

        // Without a login, no permission is requested and no row is stored.
        if (!UserHelper.isLoggedIn()) {
            AppLogger.error("OrderRecordAudioManager>>>>>startRecord：用户未登录");
            return;
        }

        // Both permissions are requested together. The rationale callback shows the dialog,
        // granting stores the row and starts the service, and denial only logs.
        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions_list, executor) -> {
                    showRecordPermissionDialog(context,permissions_list,executor);
                })
                .onGranted(permissions_list ->
                {
                    // 成功后开启录音服务,并且将录音实体放进数据库
                    saveAndStartRecording(record_id, activity, permissions_list);
                })
                .onDenied(OrderRecordAudioManager::onRecordPermissionDenied)
                .start();
    }

    /**
     * 停止录音，发送停止录音事件,将状态更新为2并保存到数据库,然后上传
     */
    public void stopRecord(String record_id) {

        // 发送停止录音事件
        EventBus.getDefault().post(new StopRecordEvent(record_id));
        // 更改状态
        OrderRecordAudioFile m = RecordAudioStorage.findByRecordId(record_id);
        if (m != null) {

            // Status 2 is saved before the upload starts, so a failed or interrupted upload still
            // leaves the row for checkLocalAudioFiles to pick up.
            m.setStatus(2);
            RecordAudioStorage.saveRecord(m);
            // 开始上传
            uploadAudioFile(m);
        } else {
            // The stop event has already been posted at this point; only the status change and
            // upload are skipped.
            AppLogger.error(">>>>>stopRecord：从数据库查询文件录音实体为Null");
        }
    }

    /**
     * 检测本地录音文件,如果存在将它上传，包括录音文件和录音文件id
     */
    public void checkLocalAudioFiles() {

        // A login is required because the loader filters rows by the current driver id.
        if (!UserHelper.isLoggedIn()) {
            AppLogger.error(">>>>>checkLocalAudioFile：用户未登录");
            return;
        }

        // The loader returns null for an empty driver id or a query error, and the check below
        // handles that the same as an empty list.
        new LoadLocalAudioFilesTask() {
            @Override
            protected void onPostExecute(List<OrderRecordAudioFile> models) {

                super.onPostExecute(models);
                if (models != null && !models.isEmpty()) {

                    // Each row starts its own zip and upload, or only its file id once uploaded.
                    for (OrderRecordAudioFile m : models) {
                        // The loader returns only statuses 2 and 3, so the else branch gives
                        // status 2 rows a full zip and upload.
                        if (m.getStatus() == 3) submitFileId(m);
                        else uploadAudioFile(m);
                    }
                }
            }
        }.execute(UserHelper.getDriverId());
    }
}
