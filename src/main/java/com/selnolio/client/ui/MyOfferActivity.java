/*
 * Shows the user's offer records as a paged, pull-to-refresh list filtered by offer status, and
 * lets the price of a row be edited. loadData requests page mPageNum with the chosen status
 * through ApiMyOffer. updateView then adds the rows after a load-more or replaces them otherwise.
 * Tapping a row's edit button stores its offer id and opens EditPriceDialog. A 200 response from
 * ApiUpdateOffer then reloads the list from page 1. Refresh and filter picks reset the page to 1
 * before loading, while load-more advances it first and steps it back if the request fails.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiMyOffer;
import com.selnolio.api.impl.ApiUpdateOffer;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.OfferRecodeResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.MyOfferHolder;
import com.selnolio.client.bean.DemandState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.dialog.EditPriceDialog;
import com.selnolio.client.widget.popmenu.PopDemand;
import com.selnolio.ui.R;

public class MyOfferActivity extends BaseActivity {
    /**
     * Modes passed to loadData. Only LOADMORE differs: it adds rows to the list and steps the page
     * back on failure.
     */
    private static final int REQUEST = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int FILTRATE = 3;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.text_selected_con)
    TextView mTextSelectedCon;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    @BindView(R.id.pup_depend)
    View mPupDepend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;
    /**
     * Null until a status is picked in the drop-down, so the first request is built with a null
     * status.
     */
    private String mOfferStatus;
    /**
     * 1-based page number of the next request.
     */
    private int mPageNum = 1;
    private String mUserId;
    /**
     * Offer id of the row whose edit button was tapped last. updatePriceRequest reads it once the
     * dialog returns a price, so only one edit is tracked at a time.
     */
    private String mUrsOfferId;
    MyOfferHolder mHolder;
    private View mEmptyView;
    private PopDemand mPopDemand;
    private String mUrsId;


    private void bindView() {
        mHolder = new MyOfferHolder(mActivity);
        mHolder.setLoadingView(R.layout.layout_load_more);
        mHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean addSuccess) {
                // Incremented before the request and stepped back if that request fails.
                mPageNum++;
                loadData(LOADMORE);
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                loadData(REFRESH);
            }
        });
        // The edit button in each row opens a price dialog for that row, after remembering the
        // row's offer id.
        mHolder.setOnItemChildClickListener(R.id.btn_edit_price, new OnItemChildClickListener<OfferRecodeResult.UrsOfferItem>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, OfferRecodeResult.UrsOfferItem data, int position) {
                if (data != null) {
                    mUrsOfferId = data.mUrsOfferId;
                    EditPriceDialog dialog = new EditPriceDialog(mActivity);
                    dialog.setOnClickListener(mOnClickListener);
                    dialog.show();
                }
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHolder);

    }

    /**
     * Receives the dialog's confirm click. The entered price arrives as a string under the
     * item_data tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String price = (String) v.getTag(R.id.item_data);
            // A null or empty price sends nothing.
            if (TextUtils.isEmpty(price)) {
                return;
            } else {
                updatePriceRequest(price);
            }
        }
    };

    /**
     * Returns the space between the bottom of the mPupDepend anchor and the bottom of the display,
     * used as the drop-down's height. For example, 1920 - 300 (anchor top) - 120 (anchor height) =
     * 1500 pixels.
     */
    private int getHeight() {
        int hight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        mPupDepend.getLocationInWindow(location);
        int hegith = hight - location[1] - mPupDepend.getHeight();
        return hegith;
    }

    private void initData() {
        // Prepares the offer status list that the drop-down later shows.
        DemandState.setOfferSatte();
        mUserId = UserInfoHelper.getUid();
    }

    private void initView() {
        // Inflated against the list's parent but not attached. setEmptyView gives it to the
        // adapter only when there are no rows, after its text has been set here.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, (ViewGroup) mXlistWillList.getParent(), false);
        TextView emptyText = (TextView) mEmptyView.findViewById(R.id.text_empty);
        emptyText.setText("暂无报价记录");
        mTextTitle.setText("我的报价");
        mTextTitle.setTextColor(getResources().getColor(R.color.comm_text_3a));
        mTextSelectedCon.setText("全部");
        mTextSelectedCon.setTextColor(getResources().getColor(R.color.comm_text_3a));
    }

    private void loadData(final int postion) {
        // Built from the current mPageNum and mOfferStatus, so callers must set both before
        // calling.
        ApiMyOffer api = new ApiMyOffer(mUserId, "", mPageNum, mOfferStatus);
        new JsonWarpperApi<OfferRecodeResult>(api).excute(new Callback<OfferRecodeResult>() {
            @Override
            public void onUIResult(RootResult<OfferRecodeResult> object) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(object)) {
                    updateView(postion, object.mData);
                } else if (postion == LOADMORE) {
                    mPageNum--;
                }
            }

            @Override
            public void onUIError(int errno, String msg) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (postion == LOADMORE) {
                    mPageNum--;
                }
            }
        }, OfferRecodeResult.class);

    }

    private void setEmptyView() {
        if (mHolder.getDatas() == null || mHolder.getDatas().size() == 0) {
            mHolder.setEmptyView(mEmptyView);
        }
    }

    private void updatePriceRequest(String offerPrice) {
        // Sends the new price for the offer id stored when the edit button was tapped.
        ApiUpdateOffer api = new ApiUpdateOffer(mUrsOfferId, "2", offerPrice);
        new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> object) {
                // Only a response code of "200" counts as success. Any other response, and the
                // error callback, leave the list unchanged.
                if (object != null && "200".equals(object.mCode)) {
                    ToastHelper.showShort("修改成功");
                    // Reloads from page 1, as a refresh does: the reload replaces the whole list.
                    mPageNum = 1;
                    loadData(REQUEST);
                }
            }

            @Override
            public void onUIError(int errno, String msg) {

            }
        }, EmptyResult.class);
    }

    /**
     * A non-null but empty list switches the footer to no-more-data, while a null list or one with
     * rows keeps the loading footer. Load-more then adds rows; every other mode replaces them.
     */
    private void updateView(int postion, OfferRecodeResult object) {
        if (object.mUrsOfferList != null && object.mUrsOfferList.size() == 0) {
            mHolder.setLoadEndView(R.layout.layout_no_more_data);
        } else {
            mHolder.setLoadingView(R.layout.layout_load_more);
        }
        if (postion == LOADMORE) {
            mHolder.setLoadMoreData(object.mUrsOfferList);
        } else {
            mHolder.setNewData(object.mUrsOfferList);
        }
        setEmptyView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the house list, so the same view ids are bound.
        setContentView(R.layout.activity_demand_list);
        // Binding must come first because initView and bindView use the bound views. initData must
        // precede loadData, which reads mUserId.
        ButterKnife.bind(this);
        initView();
        bindView();
        initData();
        loadData(REQUEST);
        showLoadingDialog();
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
                mPopDemand.setData(DemandState.getOfferSatte(mActivity));
                mPopDemand.setOnClickListener(mStateClickListener);
                mPopDemand.showAsDropDown(mPupDepend);
                break;
        }
    }

    /**
     * Handles a status pick. It shows the state's name, stores its id as the filter and reloads
     * from page 1, and FILTRATE replaces the rows shown.
     */
    private View.OnClickListener mStateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DemandState.State state = (DemandState.State) v.getTag(R.id.item_data);
            if (state != null) {
                mTextSelectedCon.setText(state.name);
                mOfferStatus = String.valueOf(state.id);
                mPageNum = 1;
                loadData(FILTRATE);
            }
        }
    };


}
