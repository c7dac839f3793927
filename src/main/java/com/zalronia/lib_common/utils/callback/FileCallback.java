package com.zalronia.lib_common.utils.callback;

import java.io.File;

/**
 * FileManager异步读写的回调，均在主线程
 */
public interface FileCallback {

    void prepare();

    void onRead(String content);

    void onWrite(File file);

    void error(String message);
}
