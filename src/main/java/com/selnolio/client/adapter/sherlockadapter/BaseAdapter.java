/*
 * Keeps a flat list of items for a RecyclerView and turns it into rows: one row per item, or a
 * single empty or error row, plus an optional load-more row at the end. getItemCount,
 * getItemViewType and onBindViewHolder all read mShowErrorView, mData and canAutoLoadMore, so
 * these three decide the row layout, and each change to them is followed by a notify. Binding the
 * load-more row posts one onLoadMore call to the main thread and sets mIsLoading. addData,
 * loadCompleted, loadFailed, setData or openAutoLoadMore clear that flag, and mLoadState picks
 * what the row shows.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat sibling of ExpandableAdapter: one item per row, the row's layout id is its view type.
 * While there is no data it shows the empty layout (or the error layout after showErrorView);
 * with data and auto load-more open it ends with a load-more row that asks for the next page
 * once when bound, until addData, loadCompleted or loadFailed answers.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements LoadMore {

    /**
     * The adapter owns this list and clears and refills it in place, so the list returned by
     * getData() stays the same instance.
     */
    protected final List<T> mData = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    @LayoutRes
    private int mEmptyLayout = R.layout.default_empty;
    @LayoutRes
    private int mErrorLayout = R.layout.default_error;
    @LayoutRes
    private int mLoadMoreLayout = R.layout.default_loadmore;

    /**
     * True from the moment a load-more request is posted until an answer clears it; it stops a
     * second request when the row is bound again in between.
     */
    private boolean mIsLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * 加载状态：0 加载中，1 加载完成，2 加载失败
     */
    private int mLoadState;
    /**
     * Set only by openAutoLoadMore; the load-more row also needs a listener, see canAutoLoadMore.
     */
    private boolean mOpenAutoLoadMore;
    private boolean mShowErrorView;
    /**
     * Main-thread handler used to run onLoadMore outside the bind pass.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Layout of the data row at position (a data index).
     */
    @LayoutRes
    public abstract int getLayoutRes(int position);

    /**
     * Binds one item; position is its data index.
     */
    public abstract void convert(BaseViewHolder holder, T item, int position);

    /**
     * Called once when a data row's holder is created, to hook child views. As in
     * ExpandableAdapter, the int passed is the row's view type, i.e. its layout id.
     */
    public abstract void bind(BaseViewHolder holder, int position);

    /********************addData & setData********************/
    /**
     * 覆盖原有数据
     */
    public void setData(@Nullable List<? extends T> data) {
        // Only when auto load-more is open does new data reopen paging: a completed or failed
        // state goes back to 0, so the next bind of the load-more row asks again.
        if (mOpenAutoLoadMore) {
            mLoadState = 0;
            mIsLoading = false;
        }
        // New data always leaves error mode; a null or empty list shows the empty row instead.
        mShowErrorView = false;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据，结束本次加载更多
     */
    public void addData(@Nullable List<? extends T> data) {
        // Cleared even for an empty page, so the load-more row can ask again on its next bind; an
        // empty page alone does not end paging, the caller must call loadCompleted.
        mIsLoading = false;
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        // Coming from zero items or from the error row, the single placeholder row has to be
        // replaced, so a range insert would miscount. Otherwise rows are inserted at the old size:
        // 20 items plus 10 gives notifyItemRangeInserted(20, 10), and the load-more row moves to
        // position 30.
        if (start == 0 || mShowErrorView) {
            mShowErrorView = false;
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * 获取所有数据; the live list, so direct changes need a notify
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at an adapter position, or null for the empty, error and load-more rows.
     */
    @Nullable
    public T getData(int position) {
        // In error mode data may still be held, so positions are not mapped; the bounds check also
        // covers the empty row at 0 and the load-more row at mData.size().
        if (mShowErrorView || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * 只显示错误视图，直到下一次setData/addData
     */
    public void showErrorView() {
        // mData is kept, so a later non-empty addData shows the old items followed by the new
        // ones.
        mShowErrorView = true;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * States follow mLoadState: 0 shows the spinner and loading text, 2 shows the failure text and
     * its icon, 1 shows only the completed view; any other value leaves the views as they were.
     * These ids must exist in the load-more layout, including one set by setLoadMoreLayout.
     */
    public void convertLoadMore(BaseViewHolder holder, int loadMoreStatus) {
        if (loadMoreStatus == 0) {
            holder.setVisibility(R.id.progressBar, View.VISIBLE)
                    .setVisibility(R.id.load_tips, View.VISIBLE)
                    .setVisibility(R.id.load_completed, View.GONE)
                    .setVisibility(R.id.iv_load_tips, View.GONE)
                    .setText(R.id.load_tips, R.string.loading);
        } else if (loadMoreStatus == 2) {
            holder.setVisibility(R.id.progressBar, View.GONE)
                    .setVisibility(R.id.load_tips, View.VISIBLE)
                    .setVisibility(R.id.load_completed, View.GONE)
                    .setVisibility(R.id.iv_load_tips, View.VISIBLE)
                    .setText(R.id.load_tips, R.string.load_failed);
        } else if (loadMoreStatus == 1) {
            holder.setVisibility(R.id.progressBar, View.GONE)
                    .setVisibility(R.id.load_tips, View.GONE)
                    .setVisibility(R.id.iv_load_tips, View.GONE)
                    .setVisibility(R.id.load_completed, View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        // Error and empty states are one row each, so no items gives 1 whatever the load-more
        // state; 20 items with a listener and auto load-more open gives 21.
        if (mShowErrorView || mData.isEmpty()) {
            return 1;
        }
        return mData.size() + (canAutoLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so a data layout equal to the empty, error or load-more
        // id would be treated as that row in onCreateViewHolder.
        if (mShowErrorView) {
            return mErrorLayout;
        }
        if (mData.isEmpty()) {
            return mEmptyLayout;
        }
        // Any position past the data is the load-more row; getItemCount adds that row only when
        // canAutoLoadMore is true.
        return position < mData.size() ? getLayoutRes(position) : mLoadMoreLayout;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int layout) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
        // A tap on the load-more row is a retry, and only in the failed state: the state goes back
        // to 0 and the row is bound again, and that bind posts the request again.
        if (layout == mLoadMoreLayout) {
            holder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    //加载失败时点击重新加载
                    if (mLoadState == 2) {
                        mLoadState = 0;
                        notifyItemChanged(getItemCount() - 1);
                    }
                }
            });
        } else if (layout != mEmptyLayout && layout != mErrorLayout) {
            // Data rows pass taps on to the listener read at click time, so setOnItemClickListener
            // may change it after the holder is created; empty and error rows get no click.
            holder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            // Gets the layout id rather than a position, because no item is bound yet.
            bind(holder, layout);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Placeholder rows show their layout as inflated; nothing is bound.
        if (mShowErrorView || mData.isEmpty()) {
            return;
        }
        if (position < mData.size()) {
            convert(holder, mData.get(position), position);
            return;
        }
        if (canAutoLoadMore()) {
            // Once per cycle; posted because the listener may change data, which is not allowed
            // during the layout pass that binds this row.
            if (mLoadState == 0 && !mIsLoading) {
                mIsLoading = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
            // The row is bound with the current state; the posted request runs after this bind,
            // and its answer binds the row again through notifyItemChanged.
            convertLoadMore(holder, mLoadState);
        }
    }

    @Override
    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void loadCompleted() {
        mLoadState = 1;
        mIsLoading = false;
        // Rebinds the last row only when it is the load-more row: with no data it is the empty
        // row, and with load-more closed there is no such row.
        if (canAutoLoadMore() && !mData.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void loadFailed() {
        mLoadState = 2;
        mIsLoading = false;
        if (canAutoLoadMore() && !mData.isEmpty()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void openAutoLoadMore(boolean open) {
        // The row count changes only when canAutoLoadMore flips, so only then is a full refresh
        // needed.
        boolean was = canAutoLoadMore();
        mIsLoading = false;
        // Opening from closed starts at state 0; opening again while already open keeps a
        // completed or failed state.
        if (!mOpenAutoLoadMore && open) {
            mLoadState = 0;
        }
        mOpenAutoLoadMore = open;
        if (was != canAutoLoadMore()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean canAutoLoadMore() {
        // Both are needed: opening without a listener adds no load-more row.
        return mOnLoadMoreListener != null && mOpenAutoLoadMore;
    }

    @Override
    public void setLoadMoreLayout(@LayoutRes int layout) {
        // This id is also the load-more view type, and onCreateViewHolder compares against it to
        // hook the retry tap.
        mLoadMoreLayout = layout;
    }
}
