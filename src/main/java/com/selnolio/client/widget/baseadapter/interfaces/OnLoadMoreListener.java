package com.selnolio.client.widget.baseadapter.interfaces;

/**
 * Called once per paging cycle when the loading footer comes into view.
 */
public interface OnLoadMoreListener {
    /**
     * @param isReload always false here; callers ignore it and just load the next page
     */
    void onLoadMore(boolean isReload);
}
