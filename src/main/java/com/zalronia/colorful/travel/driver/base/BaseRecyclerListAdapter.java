package com.zalronia.colorful.travel.driver.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

/**
 * RecyclerView adapter base over a list: rows come from getItemLayoutId, the holder of
 * createViewHolder is bound with ButterKnife, and bindItemView fills it.
 */
public abstract class BaseRecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    protected Context mContext;

    public BaseRecyclerListAdapter(@NonNull List<T> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void setData(List<T> data) {
        mList.clear();
        addAll(data);
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        int index = mList.indexOf(item);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    protected String getString(int resId, Object... args) {
        return mContext.getString(resId, args);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        RecyclerView.ViewHolder holder = createViewHolder(view, viewType);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView(position, holder);
    }

    protected abstract int getItemLayoutId(int viewType);

    @NonNull
    protected abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    protected abstract void bindItemView(int position, RecyclerView.ViewHolder holder);
}
