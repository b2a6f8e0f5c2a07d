/*
 * Shows the user's collected items in a paged list with pull-to-refresh and automatic load-more.
 * onCreate binds the views, registers the CollectState observer, reads the token and sets up the
 * adapter, and the first page is then asked for through request(). Every load goes through
 * loadData, whose callback dismisses the dialog, stops the refresh spinner and either replaces or
 * appends the list. mPageNum changes only on success, and the observer is unregistered in
 * onDestroy.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiCollect;
import com.selnolio.api.result.CollectResult;
import com.selnolio.api.result.PackListResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.CollectAdapter;
import com.selnolio.client.adapter.sherlockadapter.OnItemClickListener;
import com.selnolio.client.adapter.sherlockadapter.OnLoadMoreListener;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CollectState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.util.StringUtils;
import com.selnolio.ui.R;

import java.util.List;

/**
 * 我的收藏: the collected parks, paged from 0 until pageNum + 1 reaches pageCount. A row opens
 * the park detail; a CollectState from the detail screen reloads the first page.
 */
public class CollectActivity extends BaseActivity {
    /**
     * Load modes for loadData; only LOADMORE appends, the others replace the list.
     */
    private static final int REQUEST = 0;
    /**
     * REFRESH differs from REQUEST only in what starts it; both replace the list starting from
     * page 0.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    @BindView(R.id.pup_depend)
    View mPupDepend;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;

    /**
     * Taken from the intent's "token" extra, or else the stored user token; sent with every page
     * request.
     */
    private String mToken;
    /**
     * 0-based page of the last answered request.
     */
    private int mPageNum;
    private CollectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the list layout of the "my ..." screens; its status filter bar is hidden here.
        setContentView(R.layout.activity_demand_list);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so this screen reloads on changes for its
        // whole lifetime.
        ObserverManager.register(mCollectStateObserver);
        initData();
        initView();
        handleView((FrameLayout) findViewById(android.R.id.content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mCollectStateObserver);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mToken = getIntent().getExtras().getString("token");
        }
        // A missing or empty extra falls back to the stored login token.
        if (TextUtils.isEmpty(mToken)) {
            mToken = UserInfoHelper.getToken();
        }
    }

    private void initView() {
        mTextTitle.setText("我的收藏");
        mLinearSelectArea.setVisibility(View.GONE);
        mPupDepend.setVisibility(View.GONE);
        mAdapter = new CollectAdapter(mActivity);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // getData(position) returns null for the empty and load-more rows, and the null
                // check skips them.
                PackListResult.ParkInfoVo item = mAdapter.getData(position);
                if (item != null) {
                    ActivityCenter.gotoParkDetailActivity(mActivity, item.mParkId);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(LOADMORE);
            }
        });
        // Opened after the listener is set, so canAutoLoadMore is true and the load-more row
        // appears as soon as data arrives.
        mAdapter.openAutoLoadMore(true);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(REFRESH);
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mAdapter);
    }

    /**
     * Called by handleView once the loading dialog is shown.
     */
    @Override
    protected void request() {
        loadData(REQUEST);
    }

    private void loadData(final int type) {
        // The page is committed only when its answer arrives, so a failed load-more asks again.
        final int pageNum = type == LOADMORE ? mPageNum + 1 : 0;
        // After page 2 has been answered, a load-more asks for page 3, while a refresh or the
        // first request asks for page 0.
        ApiCollect api = new ApiCollect(mToken, pageNum);
        new JsonWarpperApi<CollectResult>(api).excute(new Callback<CollectResult>() {
            @Override
            public void onUIResult(RootResult<CollectResult> result) {
                // Both outcomes close the dialog and the pull spinner, whatever started the load.
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                // A failed first load or refresh leaves the old list and load state as they were;
                // only load-more reports the failure to the adapter.
                if (RootResult.isCommunicationOk(result)) {
                    mPageNum = pageNum;
                    updateView(type, result.mData);
                } else if (type == LOADMORE) {
                    mAdapter.loadFailed();
                }
            }

            @Override
            public void onUIError(int errno, String msg) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                // A network error is handled the same way as a failed result.
                if (type == LOADMORE) {
                    mAdapter.loadFailed();
                }
            }
        }, CollectResult.class);
    }

    private void updateView(int type, CollectResult data) {
        // A null mCollectList still works: setData clears the list, addData returns early, and the
        // check below ends paging.
        List<PackListResult.ParkInfoVo> list = data.mCollectList;
        if (type == LOADMORE) {
            mAdapter.addData(list);
        } else {
            mAdapter.setData(list);
        }
        // Last page: pageNum + 1 reached pageCount, or the page came back empty.
        if (list == null || list.isEmpty() || mPageNum + 1 >= StringUtils.toInt(data.mPageCount)) {
            // Must come after setData, which sets the load state back to 0 while auto load-more is
            // open. With mPageCount "3", after page 2 the check 2 + 1 >= 3 ends paging.
            mAdapter.loadCompleted();
        }
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        finish();
    }

    /*** 收藏状态变化后刷新第一页 ***/
    private Observer<CollectState> mCollectStateObserver = new Observer<CollectState>() {
        @Override
        public Class<CollectState> getType() {
            return CollectState.class;
        }

        @Override
        public void notify(CollectState data) {
            // Only a real change triggers a reload, and it starts again from page 0, replacing
            // both the list and the paging state.
            if (data != null && data.mChange) {
                loadData(REFRESH);
            }
        }
    };
}
