/*
 * Shows a paged list of intention items for the user's token and lets the user check rows either
 * to subscribe to them, in normal mode, or to delete them, in edit mode. loadData sends mToken and
 * mPageNum through ApiWillLook, and its callback passes the response to updateView, which either
 * replaces or appends the adapter's rows. Pull-to-refresh restarts at page 0, and load-more
 * advances the page. The checked state lives on each item's mChecked, while mCount and mAllChecked
 * mirror it for the subscribe label and the select-all icon. Outside edit mode, rows whose
 * mRentState is "1" cannot be checked. Subscribe and delete send the comma-joined ids of the
 * checked rows, and delete first asks for confirmation and reloads from page 0 on success.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selnolio.api.impl.ApiDelSubscribe;
import com.selnolio.api.impl.ApiToSubscribe;
import com.selnolio.api.impl.ApiWillLook;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.LookListResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.result.WillListResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.WillSeeHolder;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.SubscribeState;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.dialog.DeleteWillHouseDialog;
import com.selnolio.client.widget.dialog.StopRentDialog;
import com.selnolio.ui.R;

import java.util.List;

public class WillLookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * REQUEST makes updateView replace the list, while LOAD_MORE makes it append. The value is
     * carried from loadData through its callback.
     */
    private static final int REQUEST = 0;
    private static final int LOAD_MORE = 1;
    private ImageView mImageBack, mImageCheckAll;
    private LinearLayout mLayoutEmptyWill, mLinearSelectAll;
    private TextView mTextTitle, mTextEdit, mTextSubscribe, mTextDeleteDouse;
    private RecyclerView mXlistWillList;
    private SwipeRefreshLayout mRefresh;
    /**
     * mIds keeps the ids chosen for deletion between the delete tap and the dialog's confirm
     * button.
     */
    private String mToken, mIds;
    /**
     * mPageNum is the zero-based page sent to the server. mCount is the number of checked rows
     * shown in the subscribe label.
     */
    private int mPageNum, mCount;
    private WillSeeHolder mWillSeeHolder;
    /**
     * mEditState switches the bottom action between subscribing, when false, and deleting, when
     * true.
     */
    private boolean mAllChecked, mEditState;
    private DeleteWillHouseDialog mDeleteWillHouseDialog;

    /**
     * Only the confirm button acts. It deletes the ids saved in mIds when the dialog was opened.
     */
    private View.OnClickListener mDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_confirm:
                    delSubscribeRequest(mIds);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_will_look);
        setView();
        setListener();
        initData();
        // initData runs first so that mToken is already set for the first page request.
        loadData(REQUEST);
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey("token")) {
                mToken = mBundle.getString("token");
            }
        }
        mEditState = false;
        mTextDeleteDouse.setVisibility(View.GONE);
        mTextSubscribe.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, and the REQUEST path in updateView then
                // replaces the rows and zeroes mCount.
                mPageNum = 0;
                loadData(REQUEST);
            }
        });

        mWillSeeHolder.setOnItemChildClickListener(R.id.image_check_state, new OnItemChildClickListener<LookListResult.IntentionItem>() {
            @Override
            public void onItemChildClick(ViewHolder holder, LookListResult.IntentionItem data, int position) {
                if (data == null) {
                    return;
                }

                // In normal mode, tapping a rented row opens a dialog and leaves the row
                // unchecked. In edit mode, any row can be checked for deletion.
                if (!mEditState) {
                    if ("1".equals(data.mRentState)) {
                        new StopRentDialog(mActivity).show();
                        return;
                    }
                }

                if (data.mChecked) {
                    // The guard keeps mCount from going below zero if the count and the flags ever
                    // disagree.
                    if (mCount > 0) {
                        mCount--;
                    }
                    data.mChecked = false;
                } else {
                    mCount++;
                    data.mChecked = true;
                }
                setTextSubscribe(mCount);
                handleAllCheckState();
                // The whole list is redrawn so the tapped row shows its new check icon.
                mWillSeeHolder.notifyDataSetChanged();
            }
        });
        mWillSeeHolder.setOnItemClickListener(new OnItemClickListener<LookListResult.IntentionItem>() {
            @Override
            public void onItemClick(ViewHolder holder, LookListResult.IntentionItem data, int position) {
                if (data == null) {
                    return;
                }
                ActivityCenter.gotoParkDetailActivity(WillLookActivity.this, data.mParkId);
            }
        });
        mLinearSelectAll.setOnClickListener(this);
        mTextSubscribe.setOnClickListener(this);
        mTextDeleteDouse.setOnClickListener(this);

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes clears every check and resets the count, because the set of rows
                // that can be checked differs between modes.
                mAllChecked=false;
                handleSelectAll(mAllChecked);
                // The mode flips only after the clear. With select false, handleSelectAll unchecks
                // every row in either mode, so the old mode does not matter.
                mEditState = (!mEditState);
                if (mEditState) {
                    mTextEdit.setText(getString(R.string.edit_finish));
                    mTextDeleteDouse.setVisibility(View.VISIBLE);
                    mTextSubscribe.setVisibility(View.GONE);
                } else {
                    mTextEdit.setText(getString(R.string.editing));
                    mTextDeleteDouse.setVisibility(View.GONE);
                    mTextSubscribe.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void setView() {
        mImageCheckAll = (ImageView) findView(R.id.image_check_all);
        mLinearSelectAll = (LinearLayout) findView(R.id.linear_select_all);
        mImageBack = (ImageView) findView(R.id.image_back);
        mTextTitle = (TextView) findView(R.id.text_title);
        mTextSubscribe = (TextView) findView(R.id.text_subscribe);
        mTextDeleteDouse = (TextView) findView(R.id.text_delete_house);
        mTextTitle.setText(getString(R.string.will_see_list));
        mTextEdit = (TextView) findView(R.id.text_edit);
        mXlistWillList = (RecyclerView) findView(R.id.xlist_will_list);
        mRefresh = (SwipeRefreshLayout) findView(R.id.refresh);
        mLayoutEmptyWill = (LinearLayout) findView(R.id.layout_empty_will);

        mWillSeeHolder = new WillSeeHolder(mActivity);
        mWillSeeHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean flag) {
                // The page is advanced before the request, and the callbacks in loadData roll it
                // back if the load fails.
                mPageNum++;
                loadData(LOAD_MORE);
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mWillSeeHolder);
    }

    private void loadData(final int request) {
        // A new request object is built on each call, capturing the current token and page.
        ApiWillLook mApiWillLook = new ApiWillLook(mToken, mPageNum);
        JsonWarpperApi<WillListResult> jsonWarpperApi = new JsonWarpperApi<>(mApiWillLook);
        jsonWarpperApi.excute(new Callback<WillListResult>() {
            @Override
            public void onUIError(int errCode, String errMsg) {
                mRefresh.setRefreshing(false);
                ToastHelper.showShort(getString(R.string.net_error));
                // After a network error, the empty view depends only on rows already in the
                // adapter, so a failed load-more keeps the existing list visible.
                if (mWillSeeHolder.getDatas() == null || mWillSeeHolder.getDatas().size() == 0) {
                    mLayoutEmptyWill.setVisibility(View.VISIBLE);
                } else {
                    mLayoutEmptyWill.setVisibility(View.GONE);
                }
                // A failed load-more rolls the page back so the next load-more asks for the same
                // page again. For example, if page 2 fails, mPageNum returns to 1 and the next
                // scroll requests 2 again.
                if (request == LOAD_MORE) {
                    if (mPageNum > 0) {
                        mPageNum--;
                    }
                }
            }

            @Override
            public void onUIResult(RootResult<WillListResult> result) {
                mRefresh.setRefreshing(false);
                if (!RootResult.isCommunicationOk(result)) {
                    RootResult.isHaveErrMsg(result);
                    if (request == LOAD_MORE) {
                        if (mPageNum > 0) {
                            mPageNum--;
                        }
                    }
                }
                // The result's data is passed on even after a failure. A null mData takes the
                // end-of-data branch in updateView.
                updateView(request, result.mData);
            }
        }, WillListResult.class);
    }


    private void updateView(int request, WillListResult data) {
        if (data != null) {
            // mPageCount is the total number of pages, and pages count from 0, so the last page is
            // reached when mPageNum + 1 >= count. For example, with a count of "3" and mPageNum 2,
            // 3 >= 3 shows the no-more-data footer.
            if (!TextUtils.isEmpty(data.mPageCount)) {
                if ((mPageNum + 1) >= Integer.parseInt(data.mPageCount)) {
                    mWillSeeHolder.setLoadEndView(R.layout.layout_no_more_data);
                } else {
                    mWillSeeHolder.setLoadingView(R.layout.layout_load_more);
                }
            } else {
                // A missing page count is treated as having no further pages.
                mWillSeeHolder.setLoadEndView(R.layout.layout_no_more_data);
            }
            if (data.mIntentionItems != null) {
                if (request == LOAD_MORE) {
                    // While select-all is on, newly appended checkable rows arrive already checked
                    // and are counted in mCount.
                    if (mAllChecked) {
                        for (int i = 0; i < data.mIntentionItems.size(); i++) {
                            // In normal mode, rented rows in the new page stay unchecked and
                            // uncounted, which matches what handleSelectAll does.
                            if (!mEditState && "1".equals(data.mIntentionItems.get(i).mRentState)) {
                                continue;
                            }
                            data.mIntentionItems.get(i).mChecked = true;
                            mCount++;
                        }
                        setTextSubscribe(mCount);
                    }
                    mWillSeeHolder.setLoadMoreData(data.mIntentionItems);
                }
                if (request == REQUEST) {
                    // The new rows replace the old ones, the count restarts at zero, and the
                    // select-all icon is recomputed from the fresh list.
                    mWillSeeHolder.setNewData(data.mIntentionItems);
                    mCount = 0;
                    setTextSubscribe(mCount);
                    handleAllCheckState();
                }
            }
        } else {
            mWillSeeHolder.setLoadEndView(R.layout.layout_no_more_data);
        }
        // The empty view is shown whenever the adapter ends up with no rows, including when the
        // response carried no data.
        if (mWillSeeHolder.getDatas() == null || mWillSeeHolder.getDatas().size() == 0) {
            mLayoutEmptyWill.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmptyWill.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // This counts the rented rows, which cannot be selected outside edit mode.
        int notHultiSelect = 0;
        switch (v.getId()) {
            case R.id.linear_select_all:
                if (mWillSeeHolder.getDatas() == null || mWillSeeHolder.getDatas().size() == 0) {
                    ToastHelper.showShort(getString(R.string.have_no_will_see));
                    return;
                }
                if (mWillSeeHolder.getDatas() != null && mWillSeeHolder.getDatas().size() > 0) {
                    for (int i = 0; i < mWillSeeHolder.getDatas().size(); i++) {
                        if ("1".equals(mWillSeeHolder.getDatas().get(i).mRentState)) {
                            notHultiSelect++;
                        }
                    }
                }
                // When every row is rented and the screen is in normal mode, select-all would
                // select nothing, so the dialog is shown instead. For example, with three rows
                // that all have mRentState "1", the count 3 equals the size 3.
                if (!mEditState && notHultiSelect == mWillSeeHolder.getDatas().size()) {
                    new StopRentDialog(mActivity).show();
                    return;
                }
                // mAllChecked is toggled first because handleSelectAll picks the icon from the
                // field, not from its argument.
                mAllChecked = !mAllChecked;
                handleSelectAll(mAllChecked);
                break;
            case R.id.text_subscribe:
                // An analytics event is reported through MobclickAgent before the ids are
                // collected.
                MobclickAgent.onEvent(this, "011");
                if (mWillSeeHolder.getDatas() != null) {
                    String ids = handleIds(mWillSeeHolder.getDatas());
                    // An empty string means no row is checked, so no request is sent.
                    if (TextUtils.isEmpty(ids) || ids.length() == 0) {
                        ToastHelper.showShort(getString(R.string.select_subscribe_house));
                        return;
                    } else {
                        subscribeRequest(mToken, ids);
                    }
                }
                break;
            case R.id.text_delete_house:
                if (mWillSeeHolder.getDatas() != null) {
                    // The ids are stored in a field because the dialog's confirm callback runs
                    // later and reads mIds.
                    mIds = handleIds(mWillSeeHolder.getDatas());
                    if (TextUtils.isEmpty(mIds) || mIds.length() == 0) {
                        ToastHelper.showShort(getString(R.string.select_delete_house));
                        return;
                    }
                }
                // A new dialog is built on each tap and wired to the shared confirm listener.
                mDeleteWillHouseDialog = new DeleteWillHouseDialog(mActivity);
                mDeleteWillHouseDialog.setOnClickListener(mDialogClickListener);
                mDeleteWillHouseDialog.show();
                break;
        }

    }

    private void subscribeRequest(final String token, String keyIds) {
        ApiToSubscribe mApiToSubscribe = new ApiToSubscribe(token, keyIds);
        JsonWarpperApi<EmptyResult> jsonWarpperApi = new JsonWarpperApi<>(mApiToSubscribe);
        jsonWarpperApi.excute(new Callback<EmptyResult>() {
            @Override
            public void onUIError(int errCode, String errMsg) {
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                if (RootResult.isRequestSuccess(result)) {
                    TextUtils.isEmpty(result.mMsg);
                    notifySubscribeState();
                    ToastHelper.showShort(getString(R.string.subscribe_success));
                    // On success, observers are told first, and then the app navigates to the home
                    // screen's LOOK tab.
                    ActivityCenter.gotoHomeActivity(mActivity, TabType.LOOK);
                } else if (RootResult.isHaveErrMsg(result)) {
                    ToastHelper.showShort(getString(R.string.request_error));
                }
            }
        }, EmptyResult.class);
    }

    /**
     * Broadcasts a SubscribeState with mSuccess set to true through ObserverManager, so any
     * registered observers can react to the changed subscriptions.
     */
    private void notifySubscribeState() {
        SubscribeState mState = new SubscribeState();
        mState.mSuccess = true;
        ObserverManager.notify(mState);
    }

    /**
     * In edit mode, mAllChecked becomes true only if every row is checked. In normal mode, rented
     * rows are skipped and only the other rows must be checked. The loop stops at the first
     * unchecked row, leaving mAllChecked false. For example, rows [rented, checked, unchecked] end
     * as false at the third row. With rows [rented, rented], notMultiSelect is 2, which equals the
     * size, so the final check forces false.
     */
    private void handleAllCheckState() {
        int notMultiSelect = 0;
        if (mWillSeeHolder.getDatas() == null || mWillSeeHolder.getDatas().size() <= 0) {
            mAllChecked = false;
        } else {
            for (int i = 0; i < mWillSeeHolder.getDatas().size(); i++) {
                if (mEditState) {
                    if (!mWillSeeHolder.getDatas().get(i).mChecked) {
                        mAllChecked = false;
                        break;
                    }
                    mAllChecked = true;
                } else {
                    if ("1".equals(mWillSeeHolder.getDatas().get(i).mRentState)) {
                        notMultiSelect++;
                        mAllChecked = true;
                    } else {
                        if (!mWillSeeHolder.getDatas().get(i).mChecked) {
                            mAllChecked = false;
                            break;
                        }
                        mAllChecked = true;
                    }
                }
            }
        }
        // When every row is rented, nothing is selectable, so the icon must not show as all
        // checked. In edit mode the counter stays 0, so this only matches an empty list.
        if (notMultiSelect == (mWillSeeHolder.getDatas().size())) {
            mAllChecked = false;
        }
        if (mAllChecked) {
            mImageCheckAll.setImageResource(R.drawable.icon_checked);
        } else {
            mImageCheckAll.setImageResource(R.drawable.icon_uncheck);
        }
    }

    /**
     * Resets mCount and applies select to every row, recounting the checked ones. In normal mode,
     * a select of true skips rented rows. For example, four rows with one rented give three
     * checked rows and a mCount of 3. mAllChecked itself is only changed for an empty list, so the
     * caller must set it first.
     */
    private void handleSelectAll(boolean select) {
        mCount = 0;
        if (mWillSeeHolder.getDatas() == null || mWillSeeHolder.getDatas().size() <= 0) {
            mAllChecked = false;
        } else {
            for (int i = 0; i < mWillSeeHolder.getDatas().size(); i++) {
                if (mEditState) {
                    if (select) {
                        mCount++;
                    }
                    mWillSeeHolder.getDatas().get(i).mChecked = select;
                } else {
                    if (select) {
                        if (!mEditState && "1".equals(mWillSeeHolder.getDatas().get(i).mRentState)) {
                            //出租家不允许选中
                        } else {
                            mWillSeeHolder.getDatas().get(i).mChecked = select;
                            mCount++;
                        }
                    } else {
                        mWillSeeHolder.getDatas().get(i).mChecked = select;
                    }
                }
            }
            // The adapter is refreshed only when there are rows to redraw.
            mWillSeeHolder.notifyDataSetChanged();
        }
        if (mAllChecked) {
            mImageCheckAll.setImageResource(R.drawable.icon_checked);
        } else {
            mImageCheckAll.setImageResource(R.drawable.icon_uncheck);
        }
        // The label is refreshed from the recomputed count.
        setTextSubscribe(mCount);
    }

    /**
     * Joins the mIntentionId of each checked row with commas and drops the final comma. For
     * example, checked ids 12 and 15 give "12,15", and no checked rows give an empty string.
     */
    private String handleIds(List<LookListResult.IntentionItem> intentionItems) {
        StringBuilder sbIds = new StringBuilder();
        int index = -1;
        if (intentionItems != null && intentionItems.size() > 0) {
            for (int i = 0; i < intentionItems.size(); i++) {
                if (intentionItems.get(i).mChecked) {
                    sbIds.append(intentionItems.get(i).mIntentionId).append(",");
                }
            }
        }
        // Each appended id is followed by a comma, so the last comma in the builder is always the
        // trailing one.
        index = sbIds.lastIndexOf(",");
        if (index >= 0) {
            sbIds = sbIds.deleteCharAt(index);
        }
        return sbIds.toString();
    }

    private void delSubscribeRequest(String ids) {
        ApiDelSubscribe mDelSubscribe = new ApiDelSubscribe(ids);
        JsonWarpperApi<EmptyResult> jsonWarpperApi = new JsonWarpperApi<>(mDelSubscribe);
        jsonWarpperApi.excute(new Callback<EmptyResult>() {
            @Override
            public void onUIError(int errCode, String errMsg) {
                ToastHelper.showShort(getString(R.string.net_error));
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                // After a successful delete, the list reloads from page 0 so the deleted rows
                // disappear, and observers are notified.
                if (RootResult.isRequestSuccess(result)) {
                    ToastHelper.showShort(getString(R.string.delete_success));
                    mPageNum = 0;
                    loadData(REQUEST);
                    notifySubscribeState();
                } else if (RootResult.isHaveErrMsg(result)) {
                    // Here the server's own message is shown, unlike the subscribe path, which
                    // shows a fixed string.
                    ToastHelper.showShort(result.mMsg);
                }
            }
        }, EmptyResult.class);
    }

    /**
     * count only chooses which text is used. The number shown is read from mCount, which is what
     * every caller passes in.
     */
    private void setTextSubscribe(int count) {
        if (count > 0) {
            mTextSubscribe.setText(getString(R.string.to_subscribe_count, String.valueOf(mCount)));
        } else {
            mTextSubscribe.setText(getString(R.string.to_subscribe));
        }
    }
}
