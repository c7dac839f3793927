/*
 * Presenter for an OrderMessageView that only passes the view to BasePresenter and adds no
 * behavior of its own.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.view.OrderMessageView;

public class DriverPresenter extends BasePresenter<OrderMessageView> {
    public DriverPresenter(OrderMessageView view) {
        super(view);
    }
}
