/*
 * Row count and view type are worked out from mDatas, mEmptyView and the footer state. The empty
 * and footer views sit inside FrameLayout containers, so the footer can switch between its loading
 * and end views inside the same row without an adapter notify. Load-more is triggered when the
 * footer row attaches or when the list scrolls while the footer is on screen. The request is
 * posted to the main thread and guarded by mLoading until the next page or footer change.
 */
package com.selnolio.client.widget.baseadapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnolio.client.widget.baseadapter.Util;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout RecyclerView adapter with an empty view and a paging footer.
 * <p>
 * Rows: while there is no data, only the empty view (if one was set); otherwise the data rows
 * plus, when load-more is open and a footer view is set, one footer row. The footer is the
 * loading view (setLoadingView) or the "no more data" view (setLoadEndView). When the loading
 * footer comes into view, onLoadMore fires once; it fires again only after the cycle is re-armed
 * by setLoadingView, setLoadMoreData, setNewData or setData. setLoadEndView stops it until the
 * next setLoadingView.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Data rows share TYPE_COMMON_VIEW and one layout; isCommonItemView is protected, so a
     * subclass decides which types get bound as data rows.
     */
    private static final int TYPE_COMMON_VIEW = 100001;
    private static final int TYPE_FOOTER_VIEW = 100002;
    private static final int TYPE_EMPTY_VIEW = 100003;

    protected Context mContext;
    private List<T> mDatas;
    private boolean mOpenLoadMore;
    /**
     * onLoadMore has fired and the page has not been delivered yet.
     */
    private boolean mLoading;
    /**
     * The end footer is shown, so no more pages are requested.
     */
    private boolean mLoadEnd;

    private View mEmptyView;
    private View mLoadingView;
    private int mLoadingLayoutId;
    private View mLoadEndView;
    private int mLoadEndLayoutId;
    /**
     * Container of the footer row that was bound last; the footer view is swapped inside it.
     */
    private FrameLayout mFooterLayout;

    private OnItemClickListener<T> mItemClickListener;
    private SparseArray<OnItemChildClickListener<T>> mItemChildClickListeners = new SparseArray<>();
    private OnLoadMoreListener mLoadMoreListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Also reached with (0, 0) after a layout that changed the visible range, so a footer
            // that stays on screen after a short page still asks for the next one.
            if (mFooterLayout != null && mFooterLayout.getParent() == recyclerView) {
                loadMoreIfNeeded();
            }
        }
    };

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        // The caller's list is copied, so its later changes do not alter the rows.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mOpenLoadMore = isOpenLoadMore;
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        // Example: 10 items with load-more open and a loading view set give 11 rows, with the
        // footer at position 10; with no items, the footer is never shown.
        if (mDatas.isEmpty()) {
            return mEmptyView != null ? 1 : 0;
        }
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, position 0 is the only row and it is the empty view.
        if (mDatas.isEmpty()) {
            return TYPE_EMPTY_VIEW;
        }
        return position < mDatas.size() ? TYPE_COMMON_VIEW : TYPE_FOOTER_VIEW;
    }

    protected boolean isCommonItemView(int viewType) {
        return viewType == TYPE_COMMON_VIEW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY_VIEW) {
            // Wrapping in a container keeps the row's view the same while the hosted view is moved
            // or swapped.
            return ViewHolder.create(newContainer(mEmptyView));
        }
        if (viewType == TYPE_FOOTER_VIEW) {
            return ViewHolder.create(newContainer(getFooterView()));
        }
        return ViewHolder.create(mContext, getItemLayoutId(), parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY_VIEW) {
            // A recycled container may have lost the empty view to another container, so it is put
            // back on every bind.
            putInto((FrameLayout) holder.getConvertView(), mEmptyView);
            return;
        }
        if (viewType == TYPE_FOOTER_VIEW) {
            // Remembered so changeFooter can swap the footer in place and the scroll listener can
            // tell whether it is on screen.
            mFooterLayout = (FrameLayout) holder.getConvertView();
            putInto(mFooterLayout, getFooterView());
            return;
        }
        // Guards against binding a data row at a position past the list, e.g. after the data
        // shrank.
        if (!isCommonItemView(viewType) || position >= mDatas.size()) {
            return;
        }
        convert(holder, mDatas.get(position));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because rows may have moved since binding; a
                // negative value means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos >= 0 && pos < mDatas.size()) {
                    mItemClickListener.onItemClick(holder, mDatas.get(pos), pos);
                }
            }
        });
        // Child listeners are attached again on each bind, so ids registered later apply to rows
        // bound after that.
        for (int i = 0; i < mItemChildClickListeners.size(); i++) {
            final OnItemChildClickListener<T> listener = mItemChildClickListeners.valueAt(i);
            // Ids that this row's layout does not contain are skipped.
            View child = holder.getView(mItemChildClickListeners.keyAt(i));
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < mDatas.size()) {
                        listener.onItemChildClick(holder, mDatas.get(pos), pos);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The footer coming on screen is the main trigger for load-more.
        if (holder.getItemViewType() == TYPE_FOOTER_VIEW) {
            mFooterLayout = (FrameLayout) holder.getConvertView();
            loadMoreIfNeeded();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is removed again in onDetachedFromRecyclerView, so a detached adapter no
        // longer reacts to scrolling.
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mScrollListener);
    }

    /**
     * The adapter's own list (never the caller's); changes to items show after notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Replaces all rows; null clears the list, which shows the empty view if one is set.
     */
    public void setNewData(List<T> datas) {
        // Clears mLoading but leaves the footer choice as it is; an end footer stays until
        // setLoadingView.
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mLoading = false;
        notifyDataSetChanged();
    }

    public void setData(List<T> datas) {
        setNewData(datas);
    }

    /**
     * Appends a page and ends the current load-more cycle; null or empty adds nothing.
     */
    public void setLoadMoreData(List<T> datas) {
        // mLoading is cleared even for an empty page, so a loading footer still on screen can
        // request again on the next scroll; setLoadEndView stops that.
        mLoading = false;
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        // Starting from no data, the empty row is replaced by data rows and a footer, so the whole
        // set changes.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // Example: 20 rows plus a footer and a page of 10 insert positions 20 to 29, moving
            // the footer to 30.
            notifyItemRangeInserted(start, datas.size());
        }
    }

    /**
     * The view is shown as the only row while there is no data.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mDatas.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Footer shown while more pages exist; re-arms load-more, also after setLoadEndView.
     */
    public void setLoadingView(int layoutId) {
        // Inflates again only for a new layout id, so repeated calls reuse the same view.
        if (mLoadingView == null || layoutId != mLoadingLayoutId) {
            mLoadingView = Util.inflate(mContext, layoutId);
            mLoadingLayoutId = layoutId;
        }
        changeFooter(false);
    }

    /**
     * "No more data" footer; load-more stays off until the next setLoadingView.
     */
    public void setLoadEndView(int layoutId) {
        if (mLoadEndView == null || layoutId != mLoadEndLayoutId) {
            mLoadEndView = Util.inflate(mContext, layoutId);
            mLoadEndLayoutId = layoutId;
        }
        changeFooter(true);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    /**
     * One listener per child view id; several ids can be registered.
     */
    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        mItemChildClickListeners.put(viewId, listener);
    }

    private View getFooterView() {
        return mLoadEnd ? mLoadEndView : mLoadingView;
    }

    private boolean hasFooter() {
        return mOpenLoadMore && !mDatas.isEmpty() && getFooterView() != null;
    }

    private void changeFooter(boolean end) {
        // Comparing footer presence before and after the change picks the notify: swap in place,
        // insert, remove or nothing.
        boolean had = hasFooter();
        mLoadEnd = end;
        mLoading = false;
        boolean has = hasFooter();
        if (had && has) {
            if (mFooterLayout != null) {
                // Both footers show in the same row, so the view is swapped inside the bound
                // container with no notify; without a bound container, the next bind picks the
                // right view.
                putInto(mFooterLayout, getFooterView());
            }
        } else if (has) {
            // The footer row always sits at position mDatas.size(), after the last data row.
            notifyItemInserted(mDatas.size());
        } else if (had) {
            notifyItemRemoved(mDatas.size());
        }
    }

    private void loadMoreIfNeeded() {
        // Only one request is outstanding at a time; the end footer, a missing listener or a
        // missing footer all stop it.
        if (mLoading || mLoadEnd || mLoadMoreListener == null || !hasFooter()) {
            return;
        }
        // Set before posting, so several attach and scroll events in one pass post only one
        // request.
        mLoading = true;
        // Posted, because this runs inside a layout pass where the listener must not change data.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because setLoadEndView or the listener may have changed before the
                // runnable ran.
                if (mLoadEnd || mLoadMoreListener == null) {
                    mLoading = false;
                    return;
                }
                mLoadMoreListener.onLoadMore(false);
            }
        });
    }

    /**
     * Row container for the empty and footer views, sized like the hosted view so that a
     * match_parent empty view fills the list.
     */
    private FrameLayout newContainer(View content) {
        FrameLayout layout = new FrameLayout(mContext);
        // Width is always match_parent; the height follows the hosted view, e.g. match_parent
        // makes the empty row fill the list.
        ViewGroup.LayoutParams lp = content == null ? null : content.getLayoutParams();
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        putInto(layout, content);
        return layout;
    }

    private static void putInto(FrameLayout container, View view) {
        // A view already in this container is left alone, so a rebind does not re-add it.
        if (view == null || view.getParent() == container) {
            return;
        }
        // Removes whatever the container held before, e.g. the loading view when switching to the
        // end view.
        container.removeAllViews();
        // A view can have only one parent, so it is taken out of any earlier container first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams params;
        // Copying keeps margins and, for FrameLayout params, gravity; without params, full width
        // and wrapped height are used.
        if (lp instanceof FrameLayout.LayoutParams) {
            params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(view, params);
    }
}
