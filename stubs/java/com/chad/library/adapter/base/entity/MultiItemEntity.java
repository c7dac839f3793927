// Replacement for BaseRecyclerViewAdapterHelper 2.9.x (not served): an item that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
