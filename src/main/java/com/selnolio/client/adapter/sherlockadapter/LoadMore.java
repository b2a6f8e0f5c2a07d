/*
 * Contract shared by adapters that have a paging row: a listener and the open flag turn the row
 * on, and loadCompleted or loadFailed end each request. canAutoLoadMore tells whether the row is
 * present.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

/**
 * Auto load-more of an adapter: a last row that asks for the next page when it is bound.
 */
public interface LoadMore {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener);

    /**
     * No more pages: the row shows "all loaded" and stops asking.
     */
    void loadCompleted();

    /**
     * The page failed: the row shows the error; a tap on it asks again.
     */
    void loadFailed();

    void openAutoLoadMore(boolean open);

    boolean canAutoLoadMore();

    void setLoadMoreLayout(@LayoutRes int layout);
}
