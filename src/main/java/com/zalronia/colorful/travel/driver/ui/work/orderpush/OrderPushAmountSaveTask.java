/*
 * Stores one price record for an order on a background thread; doInBackground passes the arguments
 * to saveAmount, which uses only the first element.
 */
package com.zalronia.colorful.travel.driver.ui.work.orderpush;

import android.os.AsyncTask;

import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.OrderPushAmountDao;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;

public class OrderPushAmountSaveTask extends AsyncTask<OrderPushAmount, Void, Void> {
    private OrderPushAmountDao amountDao = DaoManager.getInstance().getDaoSession().getOrderPushAmountDao();
    protected Void saveAmount(OrderPushAmount... orderPushAmount) {
        OrderPushAmount amount = orderPushAmount[0];
        // A null record or a missing DAO makes the task do nothing.
        if (amountDao != null && amount != null) {
            try {
                // insertOrReplace overwrites a row with the same key instead of failing, so saving
                // a record twice leaves one row.
                amountDao.insertOrReplace(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected Void doInBackground(OrderPushAmount... params) {
        return saveAmount(params);
    }
}
