/*
 * Adapts a list of SpinnerItem entries for a spinner, showing each entry's name. The closed
 * spinner view runs through the base adapter: createHolder supplies the holder, getLayoutResId
 * names item_spinner, and bindItem fills the title. The drop-down list inflates item_spinner_drop
 * itself and caches its holder in the view tag. indexOfId and indexOfName map an id or name back
 * to a list position, or -1.
 */
package com.zalronia.colorful.travel.driver.widget.spinner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.base.BaseListAdapter;

import java.util.List;

public class SimpleSpinnerAdapter<Data extends SpinnerItem> extends BaseListAdapter<Data> implements SpinnerAdapter {

    public SimpleSpinnerAdapter(@NonNull List<Data> data, Context context) {
        super(data, context);
    }

    /**
     * Subclasses can override this to change the text. The default reads the entry through getItem
     * and shows its getISName value.
     */
    protected void bindItemTitle(int position, ViewHolder holder) {
        Data data = getItem(position);
        holder.spinnerItemTitle.setText(data.getISName());
    }

    @Override
    protected void bindItem(int position, Object holder) {
        // The cast holds only for holders that came from createHolder/newViewHolder.
        bindItemTitle(position, (ViewHolder) holder);
    }

    static class ViewHolder {
        @BindView(R.id.spinner_item_title)
        TextView spinnerItemTitle;
    }

    /**
     * Linear scan where the first match wins. A null or empty id returns -1, and entries whose id
     * is null never match because equals is called on the argument. For example, with ids
     * ["a","b","a"], "a" gives 0.
     */
    public int indexOfId(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        if (dataList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equals(dataList.get(i).getISId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as indexOfId, but matching on display name, so duplicate names resolve to the
     * earliest position.
     */
    public int indexOfName(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        if (dataList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (name.equals(dataList.get(i).getISName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        Data data = getItem(position);
        ViewHolder holder;
        // A fresh row is inflated without a parent, bound by Butter Knife and tagged. A recycled
        // row must carry a ViewHolder tag from this path, or the cast fails.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_spinner_drop, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.spinnerItemTitle.setText(data.getISName());
        return view;
    }

    @NonNull
    @Override
    protected Object createHolder() {
        return newViewHolder();
    }

    /**
     * Hook for subclasses to return a ViewHolder subtype.
     */
    @NonNull
    protected ViewHolder newViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_spinner;
    }
}
