/*
 * Single callback run when the paging row wants the next page.
 */
package com.selnolio.client.adapter.sherlockadapter;

/**
 * Asks for the next page; answer with loadCompleted, loadFailed or more data.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
