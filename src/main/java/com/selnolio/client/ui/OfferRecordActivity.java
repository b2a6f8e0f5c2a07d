/*
 * Lists one demand's offers and lets the user act on them, with all data coming from paged
 * requests. onCreate reads the extras, then sets up the holder, and then goes through handleView
 * to request(). request() starts loadData for page 1. Every answer goes through updateView, which
 * decides between a load-more footer and an end footer, appends or replaces rows, and then checks
 * for an empty list. mPageNum is shared by the three load modes and moves only on success.
 * mUrsOfferId links an edit tap to the later price confirmation. A reserve or a price change
 * reloads page 1.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiOfferRecord;
import com.selnolio.api.impl.ApiUpdateOffer;
import com.selnolio.api.result.Demand;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.OfferRecodeResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.OfferRecodeHolder;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.OfferUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.dialog.EditPriceDialog;
import com.selnolio.client.widget.dialog.SubscribeSuccessDialog;
import com.selnolio.ui.R;

/**
 * 报价记录: the offers on one demand (extra "id"), 10 per page from page 1 until a short page.
 * The renter who owns the demand ("is_my" = "2") can reserve an offer; an owner can edit the
 * price of his own offer. Every change posts an OfferUpdate.
 */
public class OfferRecordActivity extends BaseActivity {
    /**
     * Load modes for loadData; only LOADMORE appends, the others replace the list.
     */
    private static final int REQUEST = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * updateView treats a page with fewer than 10 items as the last one. A page of exactly 10
     * keeps load-more armed, so one more request follows, and that request may come back empty.
     */
    private static final int PAGE_SIZE = 10;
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
     * Holds the demand id from extra "id". getInt gives 0 when the extra is present without that
     * key. The id is sent to the server as a string.
     */
    private int mUrsId;
    /**
     * Compared with Demand.TYPE_MY_URS to choose the holder's mode. When it is null, equals() is
     * false and the renter-owner mode is off.
     */
    private String mIsMy;
    /**
     * 1-based page of the last answered request.
     */
    private int mPageNum = 1;
    /**
     * Set by the edit tap and read by mPriceClickListener. A second edit tap before the first
     * dialog is confirmed overwrites it.
     */
    private String mUrsOfferId;
    private OfferRecodeHolder mHolder;
    /**
     * Inflated once and handed to the holder whenever the list ends up empty.
     */
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the list layout of the "my ..." screens; its status filter bar is hidden here.
        setContentView(R.layout.activity_demand_list);
        ButterKnife.bind(this);
        // initData must run before initView, because initView builds the holder from mIsMy.
        initData();
        initView();
        // Comes last because it leads to request() and so to the first loadData, which needs
        // mHolder and mRefresh to be ready.
        handleView((FrameLayout) findViewById(android.R.id.content));
    }

    private void initData() {
        // When there are no extras the fields keep their defaults: 0 for the id and null for
        // is_my.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mUrsId = getIntent().getExtras().getInt("id");
            mIsMy = getIntent().getExtras().getString("is_my");
        }
    }

    private void initView() {
        mTextTitle.setText(R.string.offer_record);
        mLinearSelectArea.setVisibility(View.GONE);
        mPupDepend.setVisibility(View.GONE);
        // Inflated against the list's parent for its layout params but not attached; the holder
        // decides where it appears.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, (ViewGroup) mXlistWillList.getParent(), false);
        TextView emptyText = (TextView) mEmptyView.findViewById(R.id.text_empty);
        emptyText.setText("暂无报价记录");

        mHolder = new OfferRecodeHolder(mActivity, Demand.TYPE_MY_URS.equals(mIsMy));
        mHolder.setLoadingView(R.layout.layout_load_more);
        // isReload is ignored; both a first attempt and a retry ask for page mPageNum + 1.
        mHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadData(LOADMORE);
            }
        });
        mHolder.setOnItemChildClickListener(R.id.btn_subscribe, new OnItemChildClickListener<OfferRecodeResult.UrsOfferItem>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, OfferRecodeResult.UrsOfferItem data, int position) {
                if (data != null) {
                    // Reserving takes no price, so an empty string is sent.
                    updateOfferRequest(data.mUrsOfferId, ApiUpdateOffer.ACTION_SUBSCRIBE, "");
                }
            }
        });
        mHolder.setOnItemChildClickListener(R.id.btn_edit, new OnItemChildClickListener<OfferRecodeResult.UrsOfferItem>() {
            @Override
            public void onItemChildClick(ViewHolder viewHolder, OfferRecodeResult.UrsOfferItem data, int position) {
                if (data != null) {
                    // Remembered for the dialog's confirm, which only hands back the price.
                    mUrsOfferId = data.mUrsOfferId;
                    EditPriceDialog dialog = new EditPriceDialog(mActivity);
                    dialog.setOnClickListener(mPriceClickListener);
                    dialog.show();
                }
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1 and replaces every row already shown.
                loadData(REFRESH);
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHolder);
    }

    /**
     * Called by handleView once the loading dialog is shown.
     */
    @Override
    protected void request() {
        loadData(REQUEST);
    }

    private void loadData(final int type) {
        // After pages 1 and 2 have loaded, mPageNum is 2, so LOADMORE asks for page 3. REQUEST and
        // REFRESH always ask for page 1.
        final int pageNum = type == LOADMORE ? mPageNum + 1 : 1;
        ApiOfferRecord api = new ApiOfferRecord(pageNum, String.valueOf(mUrsId), UserInfoHelper.getUid());
        new JsonWarpperApi<OfferRecodeResult>(api).excute(new Callback<OfferRecodeResult>() {
            @Override
            public void onUIResult(RootResult<OfferRecodeResult> result) {
                // Both callbacks stop the loading dialog and the refresh spinner, whichever mode
                // started the request.
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(result)) {
                    // Advanced only on success, so a failed load-more asks for the same page again
                    // next time.
                    mPageNum = pageNum;
                    updateView(type, result.mData);
                } else {
                    onLoadFailed(type);
                }
            }

            @Override
            public void onUIError(int errno, String msg) {
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                onLoadFailed(type);
            }
        }, OfferRecodeResult.class);
    }

    private void onLoadFailed(int type) {
        if (type == LOADMORE) {
            // Re-arms load-more for the same page.
            mHolder.setLoadingView(R.layout.layout_load_more);
        } else {
            // A failed first load or refresh keeps the rows already shown and only adds the empty
            // view if there were none.
            setEmptyView();
        }
    }

    private void updateView(int type, OfferRecodeResult data) {
        // A null list counts as the last page. For example, 7 items show the no-more footer, while
        // 10 items keep load-more armed.
        if (data.mUrsOfferList == null || data.mUrsOfferList.size() < PAGE_SIZE) {
            mHolder.setLoadEndView(R.layout.layout_no_more_data);
        } else {
            mHolder.setLoadingView(R.layout.layout_load_more);
        }
        if (type == LOADMORE) {
            mHolder.setLoadMoreData(data.mUrsOfferList);
        } else {
            // REQUEST and REFRESH replace the list, so after several pages the screen drops back
            // to page 1's rows only.
            mHolder.setNewData(data.mUrsOfferList);
        }
        // Runs after the data is set, so the check sees the new contents.
        setEmptyView();
    }

    private void setEmptyView() {
        if (mHolder.getDatas() == null || mHolder.getDatas().size() == 0) {
            mHolder.setEmptyView(mEmptyView);
        }
    }

    private View.OnClickListener mPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // EditPriceDialog puts the entered price in the item_data tag.
            String price = (String) v.getTag(R.id.item_data);
            // An empty price sends no request and leaves the dialog's result unused.
            if (!TextUtils.isEmpty(price)) {
                updateOfferRequest(mUrsOfferId, ApiUpdateOffer.ACTION_EDIT_PRICE, price);
            }
        }
    };

    /**
     * Reserves an offer (ACTION_SUBSCRIBE) or changes its price (ACTION_EDIT_PRICE), then reloads
     * the first page and tells GoOfferFragment through OfferUpdate.
     */
    private void updateOfferRequest(String ursOfferId, final String action, String price) {
        // Dismissed in both callbacks. A successful change then goes through loadData, which
        // dismisses again when its own answer arrives.
        showLoadingDialog();
        ApiUpdateOffer api = new ApiUpdateOffer(ursOfferId, action, price);
        new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                dismissLoadingDialog();
                // Success here means the code is exactly "200", a stricter test than the
                // isCommunicationOk used for loading.
                if (result != null && "200".equals(result.mCode)) {
                    OfferUpdate update = new OfferUpdate();
                    if (ApiUpdateOffer.ACTION_SUBSCRIBE.equals(action)) {
                        update.mUpdatePrice = OfferUpdate.SUBSCRIBE;
                        // The answer can arrive after the activity has begun finishing, and
                        // showing a dialog on it then could fail.
                        if (!isFinishing()) {
                            new SubscribeSuccessDialog(mActivity).show();
                        }
                    } else {
                        update.mUpdatePrice = OfferUpdate.UPDATE_PRICE;
                        ToastHelper.showShort("修改成功");
                    }
                    // The notification goes out before the reload, so listeners hear of the change
                    // without waiting for the new page.
                    ObserverManager.notify(update);
                    // Reloads from page 1, so the reserved state or the new price shows even if
                    // more pages had been loaded.
                    loadData(REQUEST);
                } else if (RootResult.isHaveErrMsg(result)) {
                    ToastHelper.showShort(result.mMsg);
                }
            }

            @Override
            public void onUIError(int errno, String msg) {
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }
        }, EmptyResult.class);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        finish();
    }
}
