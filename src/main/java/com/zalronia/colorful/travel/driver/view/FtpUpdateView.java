package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.MFTPUpdate;

/**
 * Extends BaseView, so implementers also supply both ids and showMessage.
 */
public interface FtpUpdateView extends BaseView {

    void showProgress(int percent);

    void showFtpUpdate(MFTPUpdate ftpUpdate);

    void showStatus(int status);

}
