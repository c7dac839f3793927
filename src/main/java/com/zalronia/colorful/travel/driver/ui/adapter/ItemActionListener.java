/*
 * Defines the callback an adapter uses to report a tap or long press on a row, passing the row's
 * item and its position.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

/**
 * ItemActionListener
 * <p>
 * 建立接口，约束对象的条目点击事件
 */
public interface ItemActionListener<T> {

    void onItemClick(T obj, int position);

    void onItemLongClick(T obj, int position);
}
