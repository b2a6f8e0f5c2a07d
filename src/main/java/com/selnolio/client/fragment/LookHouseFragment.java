/*
 * A two-tab list screen: one tab shows upcoming house viewings (ORDER), the other shows past
 * viewing records (RECORD), and both share one paged RecyclerView adapter. onCreateView finds and
 * wires the views, then requests page 0 of the ORDER list. Swipe-to-refresh reloads page 0 of the
 * showing tab, and load-more moves the shared page index forward before the request and back again
 * if the request fails. Each network callback drops its result if the fragment is no longer added
 * or the user has since switched tabs. Login and subscription observers reset the screen to the
 * ORDER tab, and list item buttons dial or text the appointment phone number.
 */
package com.selnolio.client.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiLookList;
import com.selnolio.api.impl.ApiLookedList;
import com.selnolio.api.result.LookListResult;
import com.selnolio.api.result.LookedListResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.HouseLookHolder;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.SubscribeState;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.ui.R;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener {

    private View mView;

    /**
     * ORDER and RECORD are the tab values stored in mCurrentPage. LOADMORE, REFRESH, REQUEST and
     * CHANGE_STATE are load types handed to the loaders. Only LOADMORE is tested by value later;
     * every other type replaces the list instead of appending.
     */
    private static final int ORDER = 1;
    private static final int RECORD = 2;
    private static final int LOADMORE = 1;
    private static final int REFRESH = 3;

    private static final int REQUEST = 0;
    private static final int CHANGE_STATE = 2;

    private SwipeRefreshLayout mRefresh;
    private TextView mOrderText;
    private TextView mRecordText;
    private ImageView mCursor1;
    private ImageView mCursor2;
    private RecyclerView mXlistContainer;

    private String mToken;
    private TextView mTextMsgCount;
    /**
     * Holds ORDER or RECORD. The loader callbacks compare it with their own tab, so a response
     * that arrives after a tab switch is ignored.
     */
    private int mCurrentPage;

    private HouseLookHolder mHouseLookHolder;
    /**
     * Zero-based page of whichever tab is showing. Both tabs share this one counter, so it is
     * reset to 0 on every refresh and tab change.
     */
    private int mPageIndex = 0;
    private FrameLayout mFrameMsg;

    /**
     * Inflated once in setView and reused as the adapter's empty view. handleEmptyView swaps its
     * text, image and button visibility to match the tab.
     */
    private View mLookEmptyView;

    private Button mButtonToFind;

    private TextView mTextToFind;

    private ImageView mImageNoData;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The observers registered here are removed in onDestroy, so notifications reach this
        // fragment from activity creation until destruction.
        super.onActivityCreated(savedInstanceState);
        ObserverManager.register(mLoginStateObserver);
        ObserverManager.register(mSubscribeStateObserver);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tab_look, null);
        // The order matters. setView must fill the view fields before bindView uses
        // mXlistContainer and setListener uses the tab texts. initData must read the token before
        // the first load sends it.
        setView(mView);
        bindView();
        setListener();
        initBarState();
        initData();
        // REQUEST is not LOADMORE, so the first response replaces the adapter data and also
        // updates the message badge.
        loadLookData(REQUEST, mPageIndex);
        return mView;
    }

    private void bindView() {
        mHouseLookHolder = new HouseLookHolder(getActivity());
        mHouseLookHolder.setLoadingView(R.layout.layout_load_more);

        mHouseLookHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            // The page index is incremented before the request, and the loaders decrement it again
            // on failure. For example, on page 0 a load-more requests page 1; if that fails, the
            // index returns to 0 and the next load-more asks for page 1 again.
            @Override
            public void onLoadMore(boolean isReload) {
                mPageIndex++;
                if (mCurrentPage == ORDER) {
                    loadLookData(LOADMORE, mPageIndex);
                }
                if (mCurrentPage == RECORD) {
                    loadLookedData(LOADMORE, mPageIndex);
                }
            }
        });

        //拨打电话
        mHouseLookHolder.setOnItemChildClickListener(R.id.image_take_call, new OnItemChildClickListener<LookListResult.LookedItem>() {
            @Override
            public void onItemChildClick(ViewHolder helper, LookListResult.LookedItem item, int position) {

                if (item != null) {

                    // A null item or an empty mobile number makes the tap do nothing, both here
                    // and in the message listener below.
                    if (!TextUtils.isEmpty(item.mAppointmentMobile)) {

                        toCall(item.mAppointmentMobile);
                    }
                }
            }
        });

        //发短信
        mHouseLookHolder.setOnItemChildClickListener(R.id.image_take_msg, new OnItemChildClickListener<LookListResult.LookedItem>() {
            @Override
            public void onItemChildClick(ViewHolder helper, LookListResult.LookedItem item, int position) {

                if (item != null) {

                    if (!TextUtils.isEmpty(item.mAppointmentMobile)) {

                        sendMsg(item.mAppointmentMobile);
                    }
                }
            }
        });

        // A vertical, non-reversed list, managed by the project's wrap-content layout manager.
        mXlistContainer.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mXlistContainer.setAdapter(mHouseLookHolder);
    }

    private void setListener() {
        mOrderText.setOnClickListener(this);
        mRecordText.setOnClickListener(this);

        mFrameMsg.setOnClickListener(this);
    }

    private void initBarState() {
        // Only sets the ORDER tab's highlight and cursor. It does not load anything, because
        // onCreateView starts the first load itself.
        mCurrentPage = ORDER;

        mOrderText.setTextColor(getResources().getColor(R.color.text_red_e8));
        mRecordText.setTextColor(getResources().getColor(R.color.gray_6b));

        mCursor1.setVisibility(View.VISIBLE);
        mCursor2.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // The token may be empty when the user is logged out. It is passed unchanged to both list
        // APIs, and the message frame checks whether it is empty to decide between the login
        // screen and the messages screen.
        mToken = UserInfoHelper.getToken();

        mCurrentPage = ORDER;
    }

    private void loadLookData(final int type, int pageIndex) {
        ApiLookList api = new ApiLookList(mToken, pageIndex);
        new JsonWarpperApi<LookListResult>(api).excute(new Callback<LookListResult>() {
            @Override
            public void onUIResult(RootResult<LookListResult> result) {
                // The response can arrive after the fragment has been detached; touching views or
                // getString then would fail, so the result is dropped. A response for a tab that
                // is no longer showing is dropped as well.
                if (!isAdded() || mCurrentPage != ORDER) return;

                // The refresh spinner is stopped on success and on failure alike, so a
                // pull-to-refresh never stays spinning after a response.
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(result)) {
                    updateLookView(type, result.mData);
                } else {
                    handleEmptyView(mCurrentPage);
                    // The index goes back only for a load-more and never below 0. A failed request
                    // for page 3 leaves the index at 2, so the next load-more retries page 3.
                    if (type == LOADMORE && mPageIndex > 0) {
                        mPageIndex--;
                    }
                }
            }

            @Override
            public void onUIError(int totalCount, String error) {
                if (!isAdded() || mCurrentPage != ORDER) return;
                mRefresh.setRefreshing(false);
                handleEmptyView(mCurrentPage);
                if (type == LOADMORE && mPageIndex > 0) {
                    mPageIndex--;
                }
            }
        }, LookListResult.class);
    }

    private void loadLookedData(final int type, int pageIndex) {
        ApiLookedList api = new ApiLookedList(mToken, pageIndex);
        new JsonWarpperApi<LookedListResult>(api).excute(new Callback<LookedListResult>() {
            @Override
            public void onUIResult(RootResult<LookedListResult> result) {
                // Same guard as the ORDER loader, but keyed to the RECORD tab.
                if (!isAdded() || mCurrentPage != RECORD) return;
                mRefresh.setRefreshing(false);
                if (RootResult.isCommunicationOk(result)) {
                    updateLookedView(type, result.mData);
                } else {
                    // The return value is not used; the adapter footer is left as it was, and only
                    // the page index and empty view are updated.
                    RootResult.isHaveErrMsg(result);
                    if (type == LOADMORE && mPageIndex > 0) {
                        mPageIndex--;
                    }

                    handleEmptyView(mCurrentPage);
                }
            }

            @Override
            public void onUIError(int totalCount, String error) {
                if (!isAdded() || mCurrentPage != RECORD) return;
                mRefresh.setRefreshing(false);
                handleEmptyView(mCurrentPage);
                if (type == LOADMORE && mPageIndex > 0) {
                    mPageIndex--;
                }
            }
        }, LookedListResult.class);
    }

    private void updateLookView(int type, LookListResult result) {
        //设置加载更多数据
        if (result != null) {
            // The footer depends on the page count. With mPageCount "3", index 2 gives 3 >= 3 and
            // shows the no-more-data end view, while index 1 gives 2 < 3 and keeps the load-more
            // view. A missing count is treated as the last page.
            if (!TextUtils.isEmpty(result.mPageCount)) {
                if (mPageIndex + 1 >= Integer.parseInt(result.mPageCount)) {
                    mHouseLookHolder.setLoadEndView(R.layout.layout_no_more_data);
                } else {
                    mHouseLookHolder.setLoadingView(R.layout.layout_load_more);
                }
            } else {
                mHouseLookHolder.setLoadEndView(R.layout.layout_no_more_data);
            }
            if (type != LOADMORE) {
                // The unread-intention badge is refreshed only on full loads, not on load-more,
                // and is shown only when the count parses to a number above 0.
                if (!TextUtils.isEmpty(result.mIntentionCount)) {
                    if (Integer.parseInt(result.mIntentionCount) > 0) {
                        mTextMsgCount.setText(String.valueOf(result.mIntentionCount));
                        mTextMsgCount.setVisibility(View.VISIBLE);
                    } else {
                        mTextMsgCount.setVisibility(View.GONE);
                    }
                } else {
                    mTextMsgCount.setVisibility(View.GONE);
                }
            }

            if (result.mLookedItems != null) {

                if (type == LOADMORE) {
                    // Page 0 replaces the list and any later page is appended. A null item list
                    // leaves the adapter data as it was.
                    if (mPageIndex == 0) {
                        mHouseLookHolder.setNewData(result.mLookedItems);
                    } else {
                        mHouseLookHolder.setLoadMoreData(result.mLookedItems);
                    }
                } else {
                    mHouseLookHolder.setNewData(result.mLookedItems);
                    mTextMsgCount.setText(String.valueOf(result.mIntentionCount));
                }
            }
        } else {
            mHouseLookHolder.setLoadEndView(R.layout.layout_no_more_data);
        }

        // Runs after every successful update, so an empty first page shows the empty view.
        handleEmptyView(mCurrentPage);
    }

    private void updateLookedView(int type, LookedListResult result) {
        //设置加载更多数据
        if (result != null) {
            if (!TextUtils.isEmpty(result.mPageCount)) {
                // Unlike the ORDER tab, an empty page count here leaves the footer unchanged.
                if (mPageIndex + 1 >= Integer.parseInt(result.mPageCount)) {
                    mHouseLookHolder.setLoadEndView(R.layout.layout_no_more_data);
                } else {
                    mHouseLookHolder.setLoadingView(R.layout.layout_load_more);
                }
            }

            if (result.mLookedItems != null) {


                // Any load that is not a load-more (first load, refresh or tab change) replaces
                // the whole list.
                if (type != LOADMORE) {
                    mHouseLookHolder.setNewData(result.mLookedItems);
                }

                if (type == LOADMORE) {
                    if (mPageIndex == 0) {
                        mHouseLookHolder.setNewData(result.mLookedItems);
                    } else {
                        mHouseLookHolder.setLoadMoreData(result.mLookedItems);
                    }
                }
            }
        } else {
            mHouseLookHolder.setLoadEndView(R.layout.layout_no_more_data);
        }

        handleEmptyView(mCurrentPage);
    }

    /***
     * 顶层view
     * @param view
     */
    private void setView(View view) {
        mRefresh = (SwipeRefreshLayout) findView(view, R.id.refresh);
        mOrderText = (TextView) findView(view, R.id.order_text);
        mRecordText = (TextView) findView(view, R.id.record_text);
        mCursor1 = (ImageView) findView(view, R.id.cursor_1);
        mCursor2 = (ImageView) findView(view, R.id.cursor_2);
        mXlistContainer = (RecyclerView) findView(view, R.id.xlist_container);
        mTextMsgCount = (TextView) findView(view, R.id.text_msg_count);
        mFrameMsg = (FrameLayout) findView(view, R.id.frame_msg);

        // The empty view is inflated with the list's parent so its layout params resolve, but
        // attachToRoot is false. The adapter decides where to show it.
        mLookEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_empty, (ViewGroup) mXlistContainer.getParent(), false);
        mButtonToFind = (Button) mLookEmptyView.findViewById(R.id.button_to_find);
        mButtonToFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's button opens the home activity on its FIND tab. handleEmptyView
                // shows this button only on the ORDER tab.
                ActivityCenter.gotoHomeActivity(getActivity(), TabType.FIND);
            }
        });

        mTextToFind = (TextView) mLookEmptyView.findViewById(R.id.text_to_find);
        mImageNoData = (ImageView) mLookEmptyView.findViewById(R.id.image_no_data);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts the showing tab at page 0 with type REFRESH, so the response
                // replaces the list instead of appending to it.
                mPageIndex = 0;
                if (mCurrentPage == ORDER) {
                    loadLookData(REFRESH, mPageIndex);
                }
                if (mCurrentPage == RECORD) {
                    loadLookedData(REFRESH, mPageIndex);
                }
            }
        });
    }

    private void handleEmptyView(int type) {
        // Acts only when the adapter has no items. With data present it returns at once, leaving
        // any empty view that was set earlier.
        if (mHouseLookHolder.getDatas() == null || mHouseLookHolder.getDatas().size() == 0) {
            if (type == RECORD) {
                mTextToFind.setText(getString(R.string.empty_record));
                mImageNoData.setImageResource(R.drawable.icon_no_schedule);
                mButtonToFind.setVisibility(View.GONE);
            }

            if (type == ORDER) {
                mTextToFind.setText(getString(R.string.empty_schedule));
                mImageNoData.setImageResource(R.drawable.icon_no_record);
                mButtonToFind.setVisibility(View.VISIBLE);
            }

            mHouseLookHolder.setEmptyView(mLookEmptyView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_text:
                changeType(ORDER);
                break;
            case R.id.record_text:
                changeType(RECORD);
                break;
            case R.id.frame_msg:
                // With no token the user is sent to login; otherwise the messages activity is
                // opened with the current token.
                if (TextUtils.isEmpty(mToken)) {
                    ActivityCenter.gotoLoginActivity(mActivity, 0, 1);
                } else {
                    ActivityCenter.gotoWillLookActivity(getActivity(), mToken);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selecting a tab always reloads it, even if it is already showing. mCurrentPage is set before
     * the load, so responses from the other tab's pending request are dropped.
     */
    private void changeType(int type) {
        switch (type) {
            case ORDER:
                mCurrentPage = ORDER;

                mOrderText.setTextColor(getResources().getColor(R.color.text_red_e8));
                mRecordText.setTextColor(getResources().getColor(R.color.gray_6b));

                mCursor1.setVisibility(View.VISIBLE);
                mCursor2.setVisibility(View.INVISIBLE);

                mPageIndex = 0;
                // The adapter is cleared before loading. If the request fails, handleEmptyView
                // then finds an empty list and shows the empty view for this tab, instead of
                // leaving the previous tab's items on screen.
                mHouseLookHolder.setNewData(null);
                loadLookData(CHANGE_STATE, mPageIndex);
                break;
            case RECORD:
                mCurrentPage = RECORD;

                mOrderText.setTextColor(getResources().getColor(R.color.gray_6b));
                mRecordText.setTextColor(getResources().getColor(R.color.text_red_e8));

                mCursor1.setVisibility(View.INVISIBLE);
                mCursor2.setVisibility(View.VISIBLE);

                mPageIndex = 0;
                mHouseLookHolder.setNewData(null);
                loadLookedData(CHANGE_STATE, mPageIndex);
                break;

            default:
                break;
        }
    }

    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState loginResult) {
            // On login the token is read again from stored user info; any other state, including a
            // null notification, clears it.
            if (loginResult != null && loginResult.mLogin) {
                mToken = UserInfoHelper.getToken();
            } else {
                mToken = null;
            }

            if (TextUtils.isEmpty(mToken)) {
                // Without a token there is no count to show, so the badge is hidden before the
                // ORDER tab reloads.
                mTextMsgCount.setVisibility(View.GONE);
            }

            // The ORDER tab reloads with the new token, or with a null token after logout.
            changeType(ORDER);
        }
    };

    private Observer<SubscribeState> mSubscribeStateObserver = new Observer<SubscribeState>() {
        @Override
        public Class<SubscribeState> getType() {
            return SubscribeState.class;
        }

        @Override
        public void notify(SubscribeState subscribeState) {
            if (subscribeState != null) {
                // Only a successful subscription reloads the ORDER tab, so a newly booked viewing
                // shows up; a failed subscription or a null state changes nothing.
                if (subscribeState.mSuccess) {
                    changeType(ORDER);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mLoginStateObserver);
        ObserverManager.unregister(mSubscribeStateObserver);
    }

    private void sendMsg(String mobileNo) {
        // An smsto: URI opens a messaging app with the number filled in as the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobileNo));
        startActivity(intent);
    }

    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int i, Rationale rationale) {
            // Shows the permission library's rationale dialog when the system reports that the
            // user should first be told why the permission is needed.
            AndPermission.rationaleDialog(getActivity(), rationale).show();
        }
    };

    private void toCall(String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, but here it is still
            // gated on CALL_PHONE. Without that permission the tap only sends the permission
            // request with code 600.
            if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
                Uri mobileNo = Uri.parse("tel:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_DIAL, mobileNo);
                mActivity.startActivity(intent);
            } else {
                // Any exception thrown by the permission check, the request or startActivity is
                // caught and ignored, so the tap then has no visible effect.
                AndPermission.with(mActivity).requestCode(600).permission(Manifest.permission.CALL_PHONE).rationale(mRationaleListener).send();
            }
        } catch (Exception e) {
        }
    }
}
