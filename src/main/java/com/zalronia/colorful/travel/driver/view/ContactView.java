package com.zalronia.colorful.travel.driver.view;

/**
 * Contact View
 */
public interface ContactView extends BaseView {

    /**
     * 显示联系人
     * @param contact String
     */
    void showContact(String contact);

    /**
     * 获取联系人姓名
     * @return String
     */
    String getContactName();

    /**
     * 获取联系人电话
     * @return String
     */
    String getContactPhone();

    /**
     * 拨打联系人电话
     */
    void dialContact();

}
