/*
 * Extends BaseView to show an MFTPUpdate and to show or confirm an int order mode.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.MFTPUpdate;

public interface FtpUpdateView extends BaseView {

    void onOrderModeSaved(int orderMode);

    void showFtpUpdate(MFTPUpdate ftpUpdate);

    void showOrderMode(int orderMode);

}
