// Stand-in for the SDK's pullable list: reaching the last row asks the enclosing layout for more.
package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullableListView extends ListView {

    private boolean canPullUp;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (canPullUp && total > 0 && first + visible >= total && getParent() instanceof PullToRefreshLayout) {
                    ((PullToRefreshLayout) getParent()).requestLoadMore();
                }
            }
        });
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
