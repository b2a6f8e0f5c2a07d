// Stand-in for the SDK's pull-to-refresh container: asks for more when its list is scrolled to the end.
package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    private OnLoadMoreListener listener;
    private boolean loading;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /** @param result 0 loaded, 1 failed, 2 no more; any of them allows the next request */
    public void loadMoreFinish(int result) {
        loading = false;
    }

    /** One request at a time. */
    void requestLoadMore() {
        if (!loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
