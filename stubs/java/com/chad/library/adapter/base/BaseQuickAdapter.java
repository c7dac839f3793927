// Replacement for BaseRecyclerViewAdapterHelper 2.9.x (not served): a RecyclerView adapter over a data list that
// inflates one row layout, hands each row to convert, reports item clicks, shows an empty view for an empty
// list and a load-more row at the end that asks its listener for the next page.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SLIDEIN_BOTTOM = 0x00000004;

    private static final int EMPTY_VIEW = 0x00000555;
    private static final int LOADING_VIEW = 0x00000546;
    private static final int LOAD_IDLE = 0, LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected List<T> mData;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private FrameLayout emptyLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_IDLE;
    private boolean loadMoreEndGone;
    private boolean animationEnabled;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LOAD_IDLE;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyAdded(1);
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyAdded(items.size());
    }

    private void notifyAdded(int count) {
        if (emptyLayout != null && mData.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mData.size() - count, count);
        }
    }

    /** Shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        emptyLayout = new FrameLayout(emptyView.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
        animationEnabled = animationType == SLIDEIN_BOTTOM;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        setEnableLoadMore(true);
        bindToRecyclerView(recyclerView);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean shown = hasLoadMoreView();
        loadMoreEnable = enable;
        if (shown != hasLoadMoreView()) {
            notifyDataSetChanged();
        }
    }

    /** The page just asked for has come; the load-more row asks again when it is shown. */
    public void loadMoreComplete() {
        loadMoreStatus = LOAD_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    /** No page is left: the row says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loadMoreStatus = LOAD_END;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    /** The row offers a retry on tap. */
    public void loadMoreFail() {
        loadMoreStatus = LOAD_FAIL;
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreView() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty()
                && !(loadMoreStatus == LOAD_END && loadMoreEndGone);
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return mData.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        return position == mData.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return createBaseViewHolder(emptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            TextView loadingView = new TextView(parent.getContext());
            loadingView.setGravity(Gravity.CENTER);
            loadingView.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
            loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingView.setOnClickListener(v -> {
                if (loadMoreStatus == LOAD_FAIL) {
                    loadMoreStatus = LOAD_IDLE;
                    notifyItemChanged(mData.size());
                }
            });
            return createBaseViewHolder(loadingView);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            if (loadMoreStatus == LOAD_IDLE) {
                loadMoreStatus = LOADING;
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
            ((TextView) holder.itemView).setText(loadMoreStatus == LOAD_FAIL ? "加载失败，点击重试"
                    : loadMoreStatus == LOAD_END ? "没有更多数据了" : "正在加载...");
            return;
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        int position = holder.getLayoutPosition();
        int viewType = holder.getItemViewType();
        if (animationEnabled && viewType != EMPTY_VIEW && viewType != LOADING_VIEW && position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight(), 0)
                    .setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }
}
