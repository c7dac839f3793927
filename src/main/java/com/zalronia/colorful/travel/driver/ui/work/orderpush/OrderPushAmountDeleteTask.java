/*
 * Removes every stored price record for one order id on a background thread. A caller runs
 * execute(orderId), doInBackground hands the arguments to deleteByOrderId, and any failure is only
 * printed.
 */
package com.zalronia.colorful.travel.driver.ui.work.orderpush;

import android.os.AsyncTask;

import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.colorful.travel.driver.dao.OrderPushAmountDao;

public class OrderPushAmountDeleteTask extends AsyncTask<String, Void, Void> {
    /**
     * Fetched from the DaoManager singleton when the task object is built; if no DAO is available,
     * the null check below skips the delete.
     */
    private OrderPushAmountDao amountDao = DaoManager.getInstance().getDaoSession().getOrderPushAmountDao();

    protected Void deleteByOrderId(String... params) {
        // Only the first argument is used, so execute() with no id throws
        // ArrayIndexOutOfBoundsException.
        String orderId = params[0];
        if (amountDao != null) {
            try {
                amountDao.queryBuilder()
                        .where(OrderPushAmountDao.Properties.OrderId.eq(orderId))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return deleteByOrderId(params);
    }
}
