/*
 * Shows the signed-in user's published demands in a paged list that can be filtered by state,
 * refreshed by swiping, extended by scrolling to the end, and reloaded when an update notice
 * arrives. onCreate binds the views, registers the observer and sets up the adapter and its
 * listeners. It then asks for page 1 with status "0" and shows a loading dialog. Every fetch goes
 * through loadData, which reads mPageNum and mUrsStatus when it is called, so each caller sets
 * those fields first. The type each caller passes decides whether the returned rows replace or
 * extend the list, and a failed load-more rolls the page number back.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiMyPublish;
import com.selnolio.api.result.MyPublishResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.MyPublishHolder;
import com.selnolio.client.bean.DemandState;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.DemandUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.popmenu.PopDemand;
import com.selnolio.ui.R;

/**
 * 我的发布
 *
 */
public class MyPublishActivity extends BaseActivity {

    /**
     * Request kinds passed to loadData. Only LOADMORE is treated differently: it appends rows and
     * is undone on failure, while the other three all replace the list.
     */
    private static final int REQUEST = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int FILTRATE = 3;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;
    @BindView(R.id.pup_depend)
    View mPupDepend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    @BindView(R.id.text_selected_con)
    TextView mTextSelectedCon;

    private String mUserId;//用户ID
    private String mToken;
    /**
     * One-based page sent with each request. Refresh, filter picks and update notices reset it to
     * 1, and load-more raises it.
     */
    private int mPageNum;
    private TextView mTextNoData;
    /**
     * Handed to the adapter only while the adapter holds no rows.
     */
    private View mEmptyView;
    PopDemand popDemand;
    MyPublishHolder mHolder;
    /**
     * State filter sent with every request. It starts at "0", shown as "全部", and a pop-up pick
     * replaces it with the picked state's id.
     */
    private String mUrsStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        ButterKnife.bind(this);
        ObserverManager.register(mDemandStateObserver);
        initView();
        initData();
        loadData(REQUEST);
        showLoadingDialog();
    }

    /**
     * Room left below the anchor view, used as the pop-up's height: screen height minus the
     * anchor's top in the window minus its own height, e.g. 1920 - 300 - 100 = 1520 pixels.
     */
    private int getHeight() {
        int screenH = mActivity.getWindowManager()
                .getDefaultDisplay().getHeight();
        int[] location = new int[2];
        mPupDepend.getLocationInWindow(location);
        int y = location[1];
        int h = mPupDepend.getHeight();
        return screenH - y - h;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.image_back, R.id.linear_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.linear_select_area://多选框点击
                // A new pop-up is built on each click, sized to the space under mPupDepend and
                // shown just below it; a picked row reaches mOnClickListener.
                popDemand = new PopDemand(mActivity,getHeight());
                popDemand.setData(DemandState.getStates(mActivity));
                popDemand.setOnClickListener(mOnClickListener);
                popDemand.showAsDropDown(mPupDepend);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so update notices stop calling loadData once the activity is gone.
        ObserverManager.unregister(mDemandStateObserver);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserId = UserInfoHelper.getUid();
        mToken = UserInfoHelper.getToken();
        mPageNum = 1;
        mUrsStatus = "0";
    }

    private void initView() {
        // Inflated against the list's parent for layout params but not attached; setEmptyView
        // hands it to the adapter when the list is empty.
        mEmptyView = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_empty, (ViewGroup) mXlistWillList.getParent(),
                false);
        mTextNoData = (TextView) mEmptyView.findViewById(R.id.text_empty);
        mTextNoData.setText("没有找到相关信息，换个筛选条件试试");
        mTextTitle.setText("我的发布");
        mTextSelectedCon.setText("全部");
        mHolder = new MyPublishHolder(mActivity);
        mHolder.setLoadingView(R.layout.layout_load_more);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with the REFRESH type makes the result replace the whole list.
                mPageNum = 1;
                loadData(REFRESH);
            }
        });
        mHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean hasNoMore) {
                // Raised before the request; loadData lowers it again if that page fails, e.g. 3
                // back to 2, so the next scroll asks for page 3 again.
                mPageNum++;
                loadData(LOADMORE);
            }
        });
        mHolder.setOnItemClickListener(new OnItemClickListener<MyPublishResult.PublishItem>() {
            @Override
            public void onItemClick(ViewHolder holder, MyPublishResult.PublishItem data, int position) {
                // Null rows are ignored; otherwise the row's id opens its detail screen.
                if (data != null) {
                    ActivityCenter.gotoPublishDetailActivity(mActivity, data.mUrsId);
                }
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHolder);
    }

    /**
     * 加载数据
     */
    private void loadData(final int type) {
        // Built from the fields as they stand now, so mPageNum and mUrsStatus must already hold
        // the wanted page and filter.
        ApiMyPublish api = new ApiMyPublish(mToken, mUserId, mUrsStatus, mPageNum);
        JsonWarpperApi<MyPublishResult> jsonWarpperApi = new JsonWarpperApi<>(api);
        jsonWarpperApi.excute(new Callback<MyPublishResult>() {
            @Override
            public void onUIError(int errorNo, String errorMsg) {
                // Both outcomes hide the loading dialog and the swipe spinner, whichever type
                // started the load.
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (type == LOADMORE) {
                    mPageNum--;
                }
                setEmptyView();
            }

            @Override
            public void onUIResult(RootResult<MyPublishResult> result) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(result)) {
                    updataView(type,result.mData);
                } else {
                    // Only load-more moved the page forward, so only it is undone; the other types
                    // already sit on page 1.
                    if (type == LOADMORE) {
                        mPageNum--;
                    }
                    setEmptyView();
                }
            }
        }, MyPublishResult.class);
    }


    private void setEmptyView() {
        // Acts only when the adapter has no rows, so a failed load-more keeps the rows already
        // shown.
        if (mHolder.getDatas() == null || mHolder.getDatas().size() == 0) {
            mHolder.setEmptyView(mEmptyView);
        }
    }
    private void updataView(int type,MyPublishResult result) {
        // An empty page switches the footer to the no-more-data view; a null list keeps the
        // loading footer, as a non-empty page does.
        if (result.mPublishItems != null && result.mPublishItems.size() == 0) {
            mHolder.setLoadEndView(R.layout.layout_no_more_data);
        } else {
            mHolder.setLoadingView(R.layout.layout_load_more);
        }
        // Load-more appends this page; REQUEST, REFRESH and FILTRATE replace all rows with it.
        if (type == LOADMORE) {
            mHolder.setLoadMoreData(result.mPublishItems);
        } else {
            mHolder.setNewData(result.mPublishItems);
        }
        setEmptyView();
    }

    /**
     * 多选框的点击事件
     **/
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen state travels in the clicked view's item_data tag; a view without one is
            // ignored.
            DemandState.State state = (DemandState.State) v.getTag(R.id.item_data);
            if (state != null) {
                // The filter becomes the state's id as text, and paging restarts at 1 so the
                // filtered rows replace the old ones.
                mUrsStatus = String.valueOf(state.id);
                mTextSelectedCon.setText(state.name);
                mPageNum = 1;
                loadData(FILTRATE);
            }
        }
    };

    /*** 更新状态的通知 * **/
    private Observer<DemandUpdate> mDemandStateObserver = new Observer<DemandUpdate>() {

        @Override
        public Class<DemandUpdate> getType() {
            return DemandUpdate.class;
        }

        @Override
        public void notify(DemandUpdate data) {
            // Any non-null notice reloads from page 1 with the current filter.
            if (data != null) {
                mPageNum = 1;
                loadData(REQUEST);
            }
        }
    };

}
