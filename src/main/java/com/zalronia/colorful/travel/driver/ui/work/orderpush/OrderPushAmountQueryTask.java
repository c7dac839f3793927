/*
 * Looks up the single stored price record for an order id off the main thread. doInBackground
 * delegates to queryByOrderId, and a null result can mean no match, no DAO, or a failed query.
 */
package com.zalronia.colorful.travel.driver.ui.work.orderpush;

import android.os.AsyncTask;

import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.OrderPushAmountDao;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;

public class OrderPushAmountQueryTask extends AsyncTask<String, Void, OrderPushAmount> {

    private OrderPushAmountDao amountDao = DaoManager.getInstance().getDaoSession().getOrderPushAmountDao();
    protected OrderPushAmount queryByOrderId(String... orderIds){
        String orderId = orderIds[0];
        if (amountDao != null) {
            try {
                // unique() returns null when no row matches; any exception it throws is printed
                // and also becomes null.
                return amountDao.queryBuilder()
                        .where(OrderPushAmountDao.Properties.OrderId.eq(orderId))
                        .unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected OrderPushAmount doInBackground(String... params) {
        return queryByOrderId(params);
    }
}
