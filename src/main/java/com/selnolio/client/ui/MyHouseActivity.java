/*
 * Shows the current user's warehouse list in a paged, pull-to-refresh RecyclerView, filtered by a
 * status picked from a drop-down. Every fetch goes through loadData, which sends mPageNum and
 * mParkStatus to ApiMyHouse and passes the result to updateView. A load-more result is added to
 * the rows already shown, and any other mode replaces them. Refresh, a filter pick and an incoming
 * HouseUpdate notification all reset mPageNum to 1 first, while load-more advances it before
 * asking. The observer registered in onCreate is removed in onDestroy.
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

import com.selnolio.api.impl.ApiMyHouse;
import com.selnolio.api.result.MyHouseResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.MyHouseHolder;
import com.selnolio.client.bean.DemandState;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.HouseUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.popmenu.PopDemand;
import com.selnolio.ui.R;

public class MyHouseActivity extends BaseActivity {
    /**
     * Modes passed to loadData. Only LOADMORE is handled differently: it adds rows to the list and
     * rolls the page back on failure. The other three replace the list.
     */
    private static final int REQUEST = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int FILTRATE = 3;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    @BindView(R.id.pup_depend)
    View mPupDepend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_selected_con)
    TextView mTextSelectedCon;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Status filter sent with every request. It starts at "0" for the first load and is then
     * replaced by the id of the state picked in the drop-down.
     */
    private String mParkStatus = "0";
    /**
     * 1-based page number of the next request. initData sets it to 1 before the first load.
     */
    private int mPageNum;
    private PopDemand mPopDemand;
    MyHouseHolder mHouseHolder;
    private String mUserId;
    private String mToken;
    private View mEmptyView;
    private String mUrsId;

    /**
     * Receives HouseUpdate notifications posted through ObserverManager; getType tells the manager
     * which notification type to deliver here.
     */
    private Observer<HouseUpdate> mUpdateObserver = new Observer<HouseUpdate>() {
        @Override
        public Class<HouseUpdate> getType() {
            return HouseUpdate.class;
        }

        @Override
        public void notify(HouseUpdate update) {
            // A null update is ignored. Any other update reloads the list from page 1 and replaces
            // what is shown.
            if (update != null) {
                mPageNum = 1;
                loadData(REQUEST);
            }
        }
    };

    private void bindView() {
        mHouseHolder = new MyHouseHolder(mActivity);
        // Footer shown while more rows may follow. updateView swaps it for the no-more-data footer
        // once a page comes back empty.
        mHouseHolder.setLoadingView(R.layout.layout_load_more);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                loadData(REFRESH);
            }
        });
        mHouseHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean addSuccess) {
                // The page is bumped before the request; a failed load steps it back, so the
                // next load-more asks for the same page again.
                mPageNum++;
                loadData(LOADMORE);
            }
        });
        mHouseHolder.setOnItemClickListener(new OnItemClickListener<MyHouseResult.HouseItem>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, MyHouseResult.HouseItem data, int position) {
                if (data != null)
                    ActivityCenter.gotoWareHouseDetail(mActivity, data.mParkId, 1);
            }
        });
        mHouseHolder.setOnItemChildClickListener(R.id.text_edit_house, new OnItemChildClickListener<MyHouseResult.HouseItem>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, MyHouseResult.HouseItem data, int position) {
                if (data != null) {
                    ActivityCenter.gotoAddHosueActivity(mActivity, data.mParkId);
                }
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHouseHolder);

    }

    /**
     * Handles a pick from the status drop-down. Each item carries its DemandState.State under the
     * item_data tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DemandState.State state = (DemandState.State) v.getTag(R.id.item_data);
            if (state != null) {
                // A new filter starts again from page 1, and the FILTRATE mode replaces the rows
                // shown.
                mPageNum = 1;
                mTextSelectedCon.setText(state.name);
                mParkStatus = String.valueOf(state.id);
                loadData(FILTRATE);
            }
        }
    };


    /**
     * Returns the pixels between the bottom of the mPupDepend anchor and the bottom of the
     * display, used as the drop-down's height. For example, a 1920-pixel display with the anchor's
     * top at y=300 and a height of 120 gives 1920 - 300 - 120 = 1500.
     */
    private int getHeight() {
        int hight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        mPupDepend.getLocationInWindow(location);
        int hegith = hight - location[1] - mPupDepend.getHeight();
        return hegith;
    }

    /**
     * Must run before the first loadData, because that request reads the token, user id and page
     * set here. It also prepares the house status list that the drop-down shows.
     */
    private void initData() {
        mPageNum = 1;
        DemandState.setHouseState();
        mToken = UserInfoHelper.getToken();
        mUserId = UserInfoHelper.getUid();
    }

    private void initView() {
        // Inflated against the list's parent so its layout params resolve, but not attached.
        // setEmptyView hands it to the adapter only when there are no rows.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, (ViewGroup) mXlistWillList.getParent(), false);
        mTextTitle.setText("我的仓库");
        mTextSelectedCon.setText("全部");
    }


    private void loadData(final int postion) {
        // Snapshot of the page this request asks for, so the callbacks can tell whether mPageNum
        // changed while the request was in flight.
        final int page = mPageNum;
        ApiMyHouse api = new ApiMyHouse(mToken, mUserId, mUrsId, mParkStatus, mPageNum);
        new JsonWarpperApi<MyHouseResult>(api).excute(new Callback<MyHouseResult>() {
            @Override
            public void onUIResult(RootResult<MyHouseResult> object) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(object)) {
                    updateView(postion, object.mData);
                } else {
                    // Rolls a failed load-more back one page, but only if nothing changed the page
                    // in the meantime. If a page 3 load fails, mPageNum returns to 2; if a refresh
                    // set it to 1 in between, it stays 1.
                    if (postion == LOADMORE && mPageNum == page) mPageNum = page - 1;
                    // The empty view appears only when the adapter holds no rows, so a failed
                    // refresh keeps the rows already on screen.
                    setEmptyView();
                }
            }

            @Override
            public void onUIError(int errno, String msg) {
                mRefresh.setRefreshing(false);
                dismissLoadingDialog();
                if (postion == LOADMORE && mPageNum == page) mPageNum = page - 1;
                setEmptyView();
            }
        }, MyHouseResult.class);
    }

    private void setEmptyView() {
        if (mHouseHolder.getDatas() == null || mHouseHolder.getDatas().size() == 0) {
            mHouseHolder.setEmptyView(mEmptyView);
        }
    }

    /**
     * A non-null but empty list means the server has no more rows, so the footer switches to
     * no-more-data. A null list, or one with rows, keeps the loading footer.
     */
    private void updateView(int postion, MyHouseResult object) {
        if (object.mHouseItems != null && object.mHouseItems.size() == 0) {
            mHouseHolder.setLoadEndView(R.layout.layout_no_more_data);
        } else {
            mHouseHolder.setLoadingView(R.layout.layout_load_more);
        }
        // Load-more adds to the rows already shown; request, refresh and filter replace them.
        if (postion == LOADMORE) {
            mHouseHolder.setLoadMoreData(object.mHouseItems);
        } else {
            mHouseHolder.setNewData(object.mHouseItems);
        }
        setEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that call the manager would keep
        // delivering updates to a finished activity.
        ObserverManager.register(mUpdateObserver);
        // Order matters here. ButterKnife.bind must come first because initView and bindView use
        // the bound views, and initData must run before loadData reads the token, user id and
        // page.
        initView();
        initData();
        bindView();
        loadData(REQUEST);
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mUpdateObserver);
    }

    @OnClick({R.id.image_back, R.id.linear_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.linear_select_area:
                // A new drop-down is built on each tap, sized to the space below the anchor and
                // shown directly under it.
                mPopDemand = new PopDemand(mActivity, getHeight());
                mPopDemand.setOnClickListener(mOnClickListener);
                mPopDemand.setData(DemandState.getHouseState(mActivity));
                mPopDemand.showAsDropDown(mPupDepend);
                break;
        }
    }
}
