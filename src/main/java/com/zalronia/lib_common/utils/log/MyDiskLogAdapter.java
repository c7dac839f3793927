package com.zalronia.lib_common.utils.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志写入应用私有目录 files/logs/logs.csv，写文件在后台线程
 */
public class MyDiskLogAdapter extends DiskLogAdapter {

    public MyDiskLogAdapter(Context context) {
        super(CsvFormatStrategy.newBuilder()
                .logStrategy(new DiskLogStrategy(new WriteHandler(new File(context.getFilesDir(), "logs"))))
                .build());
    }

    private static class WriteHandler extends Handler {
        private final File file;

        WriteHandler(File dir) {
            super(startThread());
            dir.mkdirs();
            file = new File(dir, "logs.csv");
        }

        private static android.os.Looper startThread() {
            HandlerThread thread = new HandlerThread("MyDiskLogAdapter");
            thread.start();
            return thread.getLooper();
        }

        @Override
        public void handleMessage(Message msg) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append((String) msg.obj);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
