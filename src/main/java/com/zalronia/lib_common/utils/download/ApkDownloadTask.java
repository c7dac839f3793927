package com.zalronia.lib_common.utils.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zalronia.lib_common.utils.FileManager;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 创建即开始：在后台把安装包下载到 根目录/update/fileName，完成后在主线程打开安装界面（选择框标题为title）
 */
public class ApkDownloadTask implements Callback {

    private final Context context;
    private final File file;
    private final String title;

    public ApkDownloadTask(Context context, String url, String fileName, String title) {
        this.context = context.getApplicationContext();
        this.file = FileManager.getInstance().createFile("update", fileName);
        this.title = title;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppLogger.error("Apk download failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response; BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            if (!r.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + r.code()));
                return;
            }
            sink.writeAll(r.body().source());
        }
        new Handler(Looper.getMainLooper()).post(this::install);
    }

    private void install() {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
