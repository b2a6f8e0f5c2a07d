/*
 * Shows a paged, pull-to-refresh list of demands, filtered by province, city and district codes
 * chosen in an area popup. loadData sends one request with the current codes and mPageNum. Its
 * callback uses the request type to decide how the result enters the adapter: LOADMORE appends,
 * and every other type replaces the list. Refresh and a new area reset mPageNum to 1, load-more
 * raises it, and a failed load-more lowers it back. A row tap and its offer button both open the
 * detail screen for the row's mUrsId.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiDemandList;
import com.selnolio.api.result.DemandListResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.DemandListHolder;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.popmenu.PopCitySelect;
import com.selnolio.ui.R;

public class DemandListActivity extends BaseActivity {

    /**
     * One-based page index sent with each request.
     */
    int mPageNum = 1;
    /**
     * Request types passed to loadData; only LOADMORE is handled differently, by appending rows
     * and rolling the page back on failure.
     */
    private static final int REQUEST = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int FILTRATE = 3;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;
    DemandListHolder mHolder;
    @BindView(R.id.text_selected_con)
    TextView mTextSelectedCon;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.pup_depend)
    View mPupDepend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    PopCitySelect popCitySelect;
    /**
     * Null until an area is picked, so the first request goes out with all three codes null.
     */
    String mCityCode;
    String mProCode;
    String mDistCode;
    private View mEmptyView;

    /**
     * Space from the bottom of the anchor view to the bottom of the display, used as the popup
     * height. For example, a 1920 display with the anchor at y 300 and 100 tall gives 1520.
     */
    private int getHeight() {
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        int[] loc = new int[2];
        mPupDepend.getLocationInWindow(loc);
        height = height - loc[1] - mPupDepend.getHeight();
        return height;
    }


    private void initView() {
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // only when it holds no rows.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, (ViewGroup) mXlistWillList.getParent(), false);
        mTextTitle.setText("需求列表");
        mTextSelectedCon.setText("全部区域");
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                loadData(REFRESH);
            }
        });
        mHolder = new DemandListHolder(mActivity);
        mHolder.setLoadingView(R.layout.layout_load_more);
        mHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean mProg) {
                // The page count goes up before the request and is rolled back if that request
                // fails, so the same page is asked for again next time.
                mPageNum++;
                loadData(LOADMORE);
            }
        });
        // The offer button and a whole-row tap lead to the same screen; rows with null data are
        // ignored.
        mHolder.setOnItemChildClickListener(R.id.btn_part_in_offer, new OnItemChildClickListener<DemandListResult.DemandItem>() {
            @Override
            public void onItemChildClick(ViewHolder holder, DemandListResult.DemandItem data, int position) {
                if (data != null) {
                    ActivityCenter.gotoDemandDetailActivity(mActivity, data.mUrsId);
                }
            }
        });

        mHolder.setOnItemClickListener(new OnItemClickListener<DemandListResult.DemandItem>() {
            @Override
            public void onItemClick(ViewHolder holder, DemandListResult.DemandItem data, int position) {
                if (data != null) {
                    ActivityCenter.gotoDemandDetailActivity(mActivity, data.mUrsId);
                }
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, WrapContentLinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHolder);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        AppInitHelper.clearSelect();
        ButterKnife.bind(this);
        initView();
        // The dialog is shown after the request is sent; the callback dismisses it on both result
        // and error.
        loadData(REQUEST);
        showLoadingDialog();
    }

    /**
     * page keeps the value of mPageNum at send time. On a failed load-more, the count is lowered
     * only if mPageNum still equals page, so a refresh or filter that reset it in the meantime is
     * not undone. For example, page 3 fails while mPageNum is 3, so it becomes 2; if a refresh had
     * set it to 1, it stays 1.
     */
    private void loadData(final int mType) {

        final int page = mPageNum;
        ApiDemandList api = new ApiDemandList(mProCode, mCityCode, mDistCode, mPageNum);
        new JsonWarpperApi<DemandListResult>(api).excute(new Callback<DemandListResult>() {
            @Override
            public void onUIResult(RootResult<DemandListResult> rootResult) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (RootResult.isBusinessOk(rootResult)) {
                    updateView(mType, rootResult.mData);
                } else {
                    if (mType == LOADMORE && mPageNum == page) {
                        mPageNum = page - 1;
                    }
                    setEmptyView();
                }
            }

            @Override
            public void onUIError(int errorCode, String msg) {
                if (mType == LOADMORE && mPageNum == page) {
                    mPageNum = page - 1;
                }
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                setEmptyView();
            }
        }, DemandListResult.class);
    }

    /**
     * Shows the empty view only when the adapter has no rows, so a failed load-more keeps the rows
     * already shown.
     */
    private void setEmptyView() {
        if (mHolder.getDatas() == null || mHolder.getDatas().size() == 0) {
            mHolder.setEmptyView(mEmptyView);
        }
    }

    /**
     * An empty page switches the footer to the no-more-data layout, while a non-empty or null list
     * restores the load-more footer. The rows are then appended for LOADMORE and replace the list
     * otherwise.
     */
    private void updateView(int type, DemandListResult data) {

        if (data.mDemandItems != null && data.mDemandItems.size() == 0) {
            mHolder.setLoadEndView(R.layout.layout_no_more_data);
        } else {
            mHolder.setLoadingView(R.layout.layout_load_more);
        }
        if (type == LOADMORE) {
            mHolder.setLoadMoreData(data.mDemandItems);
        } else {
            mHolder.setNewData(data.mDemandItems);
        }
        setEmptyView();
    }

    @OnClick({R.id.image_back, R.id.linear_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                DemandListActivity.this.finish();
                break;
            case R.id.linear_select_area:
                // A new popup is built on each tap, sized by getHeight and dropped below
                // mPupDepend.
                popCitySelect = new PopCitySelect(mActivity, getHeight());
                popCitySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        removeDis();
                    }
                });
                popCitySelect.setOnClickListener(mOnClickListener);
                popCitySelect.showAsDropDown(mPupDepend);
                break;
        }
    }

    /**
     * Checks each link of AppInitHelper.AREA for null, then removes at most one entry: the
     * district at index 0, and only when its mId is 0.
     */
    public void removeDis() {
        //去掉不限条目
        if (AppInitHelper.AREA != null && AppInitHelper.AREA.mSelectCity != null && AppInitHelper.AREA.mSelectCity.mDistList != null
                && AppInitHelper.AREA.mSelectCity.mDistList.size() > 0) {
            if (AppInitHelper.AREA.mSelectCity.mDistList.get(0).mId == 0) {
                AppInitHelper.AREA.mSelectCity.mDistList.remove(0);
            }
        }
    }

    /**
     * Runs when an area is picked in the popup. It resets to page 1 and shows the province, city
     * and district names joined, then reads the ids into the filter codes. AREA's mSelectPro,
     * mSelectCity and mSelectDisItem are read without null checks, so all three must be set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPageNum = 1;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppInitHelper.AREA.mSelectPro.mName).append("").append(AppInitHelper.AREA.mSelectCity.mName).append("").append(AppInitHelper.AREA.mSelectDisItem.mName);
            if (!TextUtils.isEmpty(stringBuilder)) {
                mTextSelectedCon.setText(stringBuilder.toString());
            } else {
                mTextSelectedCon.setText("全部区域");
            }
            mProCode = String.valueOf(AppInitHelper.AREA.mSelectPro.mId);
            mCityCode = String.valueOf(AppInitHelper.AREA.mSelectCity.mId);
            // A district id of 0 is sent as an empty district code; for example, 0 sends "" and 15
            // sends "15".
            if (AppInitHelper.AREA.mSelectDisItem.mId == 0) {
                mDistCode = "";
            } else {
                mDistCode = String.valueOf(AppInitHelper.AREA.mSelectDisItem.mId);
            }

            // FILTRATE replaces the list with the first page for the new area.
            loadData(FILTRATE);
        }
    };

}
