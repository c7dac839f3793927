/*
 * Process-wide singleton that creates files under a root directory and reads or writes file
 * contents asynchronously. setRootDir must be called first, because createFile, saveJpeg and
 * createCropUri fail or return null while the root is unset, and it also fixes the pic
 * subdirectory they use. readFileAsync and writeFileAsync run the file work on the RxJava io
 * scheduler and report to a FileCallback: prepare at subscription, then onRead or onWrite on
 * success, or error with a message on failure. writeStringAsync and saveJpeg both end in
 * writeFileAsync.
 */
package com.zalronia.lib_common.utils;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.zalronia.lib_common.utils.callback.FileCallback;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FileManager instance;

    private String rootDir;
    /**
     * Derived from rootDir by setRootDir, so both stay null until that is first called.
     */
    private String picDir;

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }

        return instance;
    }

    /**
     * Builds rootDir/dir/fileName, or rootDir/fileName when dir is null, and creates dir if
     * needed. For example, root "/data/app", dir "update" and name "a.apk" give
     * "/data/app/update/a.apk".
     */
    public File createFile(@Nullable String dir, String fileName) {

        if (rootDir == null)
            return null;

        String filePath;

        if (dir != null) {

            File destDir = new File(rootDir + "/" + dir);
            if (!destDir.exists())
                destDir.mkdirs();

            filePath = rootDir + "/" + dir + "/" + fileName;
        } else {

            filePath = rootDir + "/" + fileName;
        }

        File file = new File(filePath);

        // Deleting first discards any earlier file with this name, so createNewFile starts from
        // zero bytes.
        if (file.exists())
            file.delete();

        try {
            // A failed create is only logged and the File is still returned, so the file's
            // existence is not guaranteed to the caller.
            file.createNewFile();
        } catch (IOException e) {
            ErrorUtils.logError(e);
        }

        return file;
    }

    /**
     * Create update package file
     *
     * @param appCode application code
     * @param version update package version number
     * @return update package file
     */
    public File createUpdateFile(String appCode, String version) {

        // appCode "demo" and version "1.2" give update/demo_1.2.apk under the root, and an
        // existing file with that name is replaced by an empty one.
        String fileName = appCode + "_" + version + ".apk";

        return createFile("update", fileName);
    }

    /**
     * Read the file asynchronously on IO thread, notify the result on main thread
     *
     * @param object read string source File object or path
     * @param callback callback object specified
     */
    public void readFileAsync(final Object object, final FileCallback callback) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                if (object != null) {

                    File file = null;
                    // Only String paths and File objects are accepted; any other type leaves file
                    // null and takes the invalid-target error below.
                    if (object instanceof String) {

                        file = new File(((String) object));
                    } else if (object instanceof File) {

                        file = (File) object;
                    }

                    if (file != null && file.exists()) {

                        FileInputStream fis = null;

                        try {
                            ByteArrayOutputStream builder = new ByteArrayOutputStream();
                            fis = new FileInputStream(file);
                            byte[] buffer = new byte[1024];
                            int length;
                            // Copies in 1024-byte chunks until read returns -1 at end of file.
                            while ((length = fis.read(buffer)) > 0) {
                                builder.write(buffer, 0, length);
                            }

                            // toString decodes the collected bytes with the platform default
                            // charset.
                            e.onNext(builder.toString());
                        } catch (Exception e1) {
                            // The callback receives the message of the shared read error, not the
                            // original exception, whose cause goes only to the log.
                            e.onError(ErrorUtils.getReadError());
                            AppLogger.error("Read file failed: " + file.getAbsolutePath());
                            ErrorUtils.logError(e1);
                        } finally {
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e1) {
                                    AppLogger.error("Close the input stream failed!");
                                    ErrorUtils.logError(e1);
                                }
                            }
                        }
                    } else {
                        e.onError(ErrorUtils.getReadError());
                        AppLogger.error("Target file is invalid!");
                    }
                } else {
                    e.onError(ErrorUtils.getReadError());
                    AppLogger.error("Target file is null!");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // prepare runs synchronously on the calling thread at subscription, before any
                // result arrives.
                callback.prepare();
            }

            @Override
            public void onNext(String content) {
                callback.onRead(content);
            }

            @Override
            public void onError(Throwable e) {
                callback.error(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Operate the string operation asynchronously on IO thread, notify the result on main thread
     *
     * @param content write string content
     * @param object source File object or path
     * @param callback callback object specified
     */
    public void writeStringAsync(String content, Object object, FileCallback callback) {
        // content must be non-null, because getBytes runs on the caller's thread with the platform
        // default charset before any async work starts.
        writeFileAsync(content.getBytes(), object, callback);
    }

    public void saveJpeg(byte[] bytes, FileCallback callback) {
        // These early failures, and the ones below, call error directly on the caller's thread
        // without prepare having run.
        if (bytes == null || rootDir == null || picDir == null) {
            callback.error("Parameter invalid!");
            return;
        }

        try {
            File destPic = new File(picDir);
            if (!destPic.exists())
                destPic.mkdirs();

            // Names are "original_", then the current milliseconds, then ".jpeg", so two saves in
            // the same millisecond share a name and the later one replaces the earlier.
            File tmpJpegFile = new File(picDir + "/" + "original_" + System.currentTimeMillis() + ".jpeg");

            if (tmpJpegFile.exists())
                tmpJpegFile.delete();

            if (tmpJpegFile.createNewFile()) {
                // The empty file is created here, so writeFileAsync finds it already existing and
                // skips its own create step.
                writeFileAsync(bytes, tmpJpegFile.getAbsolutePath(), callback);
            } else {
                callback.error("Create temp jpeg file failed!");
            }
        } catch (Exception e) {
            callback.error(e.getMessage());
            ErrorUtils.logError(e);
        }
    }

    /**
     * Operate the write operation asynchronously on IO thread, notify the result on main thread
     *
     * @param content write content
     * @param target source File object or path
     * @param callback callback object specified
     */
    public void writeFileAsync(final byte[] content, final Object target, final FileCallback callback) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws IOException {
                // Null content or a null target is reported as the shared write error.
                if (content != null && target != null) {

                    File file = null;
                    if (target instanceof String) {

                        file = new File(String.valueOf(target));
                    } else if (target instanceof File) {

                        file = (File) target;
                    }

                    if (file == null) {
                        e.onError(ErrorUtils.getWriteError());
                        AppLogger.error("Parameter is not String or File!");
                        return;
                    }

                    // flag tracks whether a usable file exists. An existing file is used as it is;
                    // otherwise the parent directory is ensured and the file is created, and any
                    // step that returns false leads to the invalid-target error.
                    boolean flag = file.exists();
                    if (!flag) {

                        flag = file.getParentFile().exists();
                        if (!flag)
                            flag = file.getParentFile().mkdirs();

                        // createNewFile can throw IOException, which subscribe declares and RxJava
                        // routes to onError, so the callback gets that exception's message.
                        if (flag)
                            flag = file.createNewFile();
                    }

                    if (flag) {

                        FileOutputStream fos = null;

                        try {
                            // FileOutputStream is opened without append, so it truncates the file
                            // and the new content replaces any old content.
                            fos = new FileOutputStream(file);
                            fos.write(content);
                            // The written file is passed on and reaches the callback through
                            // onWrite.
                            e.onNext(file);
                        } catch (Exception e1) {
                            e.onError(ErrorUtils.getWriteError());
                            ErrorUtils.logError(e1);
                            AppLogger.error("Write file failed: " + file.getAbsolutePath());
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e1) {
                                    ErrorUtils.logError(e1);
                                    AppLogger.error("Close the output stream failed!");
                                }
                            }
                        }
                    } else {
                        e.onError(ErrorUtils.getWriteError());
                        AppLogger.error("Target file is invalid!");
                    }
                } else {
                    e.onError(ErrorUtils.getWriteError());
                    AppLogger.error("Content or parameter is null!");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.prepare();
            }

            @Override
            public void onNext(File file) {
                callback.onWrite(file);
            }

            @Override
            public void onError(Throwable e) {
                callback.error(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
        // A root of "/root/app" gives the picture directory "/root/app/pic", and it is recomputed
        // on every call.
        this.picDir = this.rootDir + "/" + "pic";
    }

    /**
     * Create new image file to write crop result
     *
     * @param sourcePath source image file absolute path
     * @return crop result image uri
     */
    public Uri createCropUri(String sourcePath) {

        // A blank path or an unset root returns null without touching the disk.
        if (sourcePath == null || sourcePath.trim().length() == 0 || rootDir == null || picDir == null)
            return null;

        Uri resultUri = null;

        try {
            File destPic = new File(picDir);
            if (!destPic.exists())
                destPic.mkdirs();

            // The suffix includes the dot, so "/x/photo.png" yields ".png" and a file named
            // crop_<millis>.png. A path with no dot makes substring throw, and the catch turns
            // that into a null result.
            String suffixStr = sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
            File tmpCropFile = new File(picDir + "/" + "crop_" + System.currentTimeMillis() + suffixStr);

            if (tmpCropFile.exists())
                tmpCropFile.delete();

            tmpCropFile.createNewFile();

            // The Uri points at the empty file just created, which then receives the crop output.
            resultUri = Uri.fromFile(tmpCropFile);
        } catch (Exception e) {
            ErrorUtils.logError(e);
        }

        return resultUri;
    }
}
