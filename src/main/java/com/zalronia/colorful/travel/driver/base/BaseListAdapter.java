package com.zalronia.colorful.travel.driver.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

/**
 * ListView/Spinner adapter base: inflates getLayoutResId() once per row, binds the holder of
 * createHolder() with ButterKnife and hands it to bindItem.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> dataList;
    protected Context context;
    protected LayoutInflater layoutInflater;

    public BaseListAdapter(@NonNull List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutResId(), parent, false);
            holder = createHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        bindItem(position, holder);
        return convertView;
    }

    protected abstract int getLayoutResId();

    @NonNull
    protected abstract Object createHolder();

    protected abstract void bindItem(int position, Object holder);
}
