/*
 * BaseView contract with one callback telling the screen that loading has finished.
 */
package com.zalronia.colorful.travel.driver.view;

public interface ListLoadView extends BaseView{

    /**
     *  加载完成
     */
    void finishLoading();
}
