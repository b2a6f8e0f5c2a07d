/*
 * Shows the houses the user has offered against one request, whose id comes from the launching
 * intent's "id" extra, and lets the user add, delete, reprice and submit them. On creation the
 * fragment binds its views, sets up the adapter, reads the credentials and fetches the current
 * list with requestHouse. That fetch replaces mTotalItems and rebuilds mStr, a comma-joined list
 * of park ids that is passed to OfferAddHouseActivity. The house list that the add screen returns
 * is merged by updateView. The offer button turns checked items into ParkParams for ApiOffer, then
 * reloads the list and publishes the new offer count. Observers registered in onActivityCreated
 * and removed in onDestroyView refresh the credentials on login and reload the list on each
 * OfferUpdate.
 */
package com.selnolio.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selnolio.api.impl.ApiMyOffer;
import com.selnolio.api.impl.ApiOffer;
import com.selnolio.api.impl.ApiUpdateOffer;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.MyHouseResult;
import com.selnolio.api.result.OfferResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.GoOfferAdapter;
import com.selnolio.client.bean.ParkParam;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.OfferState;
import com.selnolio.client.observer.bean.OfferUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.ui.OfferAddHouseActivity;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.dialog.EditPriceDialog;
import com.selnolio.client.widget.dialog.SubscribeSuccessDialog;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * mTotalItems is the one list handed to the adapter: requestHouse replaces it outright, while
 * delete clicks and updateView change it in place.
 */
public class GoOfferFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.linear_add_hosue)
    LinearLayout mLinearAddHosue;

    Unbinder unbinder;
    GoOfferAdapter mAdapter;
    /**
     * Holds the last result returned by the add screen; the next add click sends it back so
     * earlier selections reappear.
     */
    MyHouseResult mResult;
    @BindView(R.id.linear_empty)
    LinearLayout mLinearEmpty;
    private String mUesrId;
    /**
     * An empty or null token sends add clicks to the login screen instead.
     */
    private String mToken;
    /**
     * Stays null until the first successful fetch or the first returned result from the add
     * screen.
     */
    private List<MyHouseResult.HouseItem> mTotalItems;
    /**
     * Set by the edit button before the price dialog opens, because the dialog callback gets only
     * the price and not the item.
     */
    private String mUrsOfferId;
    /**
     * Rebuilt on each offer click with checked offerable items that still lack a price.
     */
    private List<MyHouseResult.HouseItem> mHouseItemsUnInput;
    private List<MyHouseResult.HouseItem> mHouseItemsOffer;
    /**
     * Defaults to 0 when the intent has no "id" extra; sent as a string to both list and offer
     * requests.
     */
    private int mUrsId;
    /**
     * Request payload for ApiOffer, rebuilt on each offer click.
     */
    private List<ParkParam> mParkParams;
    /**
     * Comma-joined park ids from the last successful fetch, e.g. ids 3 and 7 give "3,7".
     */
    String mStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_go_offer, null);
        unbinder = ButterKnife.bind(this, view);

        // initView must run before requestHouse, because the fetch callback writes to mAdapter;
        // initData runs first so the request carries the credentials and id.
        initView();
        initData();
        requestHouse();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister calls in onDestroyView, so the observers live only while the
        // view does.
        ObserverManager.register(mLoginStateObserver);
        ObserverManager.register(mOfferUpdateObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; requestHouse's callback checks mLinearEmpty for null so
        // that late responses are ignored.
        unbinder.unbind();
        ObserverManager.unregister(mLoginStateObserver);
        ObserverManager.unregister(mOfferUpdateObserver);
    }

    private void initData() {
        mUesrId = UserInfoHelper.getUid();
        mToken = UserInfoHelper.getToken();
        mUrsId = getActivity().getIntent().getIntExtra("id",0);
    }

    private void initView() {
        mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new GoOfferAdapter(getActivity());
        // Row buttons (delete and edit) go to one listener; the offer submit goes to the other.
        mAdapter.setOnClickListener(mOnClickListener);
        mAdapter.setOfferClickLisrener(mOfferClickLisrener);
        mRecycler.setAdapter(mAdapter);
    }

    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState data) {
            if (data != null) {
                // Only a login refreshes the credentials; a logout leaves the old values in place.
                if (data.mLogin) {
                    mUesrId = UserInfoHelper.getUid();
                    mToken = UserInfoHelper.getToken();
                }
            }
        }
    };
    private Observer<OfferUpdate> mOfferUpdateObserver = new Observer<OfferUpdate>() {
        @Override
        public Class<OfferUpdate> getType() {
            return OfferUpdate.class;
        }

        @Override
        public void notify(OfferUpdate update) {
            if (update != null) {
                // Any non-null update triggers a full reload from the server.
                requestHouse();
            }
        }
    };

    @OnClick(R.id.linear_add_hosue)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mToken)){
            ActivityCenter.gotoLoginActivity(mActivity, 0, 2);
        }else {
            // urs_id and str are sent on both paths, but the previous selection is sent only once
            // the add screen has returned one.
            if (mResult != null){
                Intent intent = new Intent(getActivity(), OfferAddHouseActivity.class);
                intent.putExtra("data",mResult);
                intent.putExtra("urs_id",mUrsId);
                intent.putExtra("str",mStr);
                // Request code 10002 is the one onActivityResult handles.
                startActivityForResult(intent,10002);
            }else {
                Intent intent = new Intent(getActivity(), OfferAddHouseActivity.class);
                intent.putExtra("urs_id",mUrsId);
                intent.putExtra("str",mStr);
                startActivityForResult(intent,10002);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter stores each row's item under R.id.item_data; a view without that tag is
            // ignored.
            MyHouseResult.HouseItem item = (MyHouseResult.HouseItem) v.getTag(R.id.item_data);
            if (item == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_offer_house_del:
                    // Removing the row is not enough: entries in mResult with the same park id are
                    // reset too, so the add screen shows the house as unselected next time.
                    mTotalItems.remove(item);
                    if (mResult != null && mResult.mHouseItems != null) {
                        for (int i = 0; i < mResult.mHouseItems.size(); i++) {
                            if (mResult.mHouseItems.get(i).mParkId == item.mParkId) {
                                mResult.mHouseItems.get(i).mAdded = false;
                                mResult.mHouseItems.get(i).mCheck = false;
                                mResult.mHouseItems.get(i).mInsert = false;
                                mResult.mHouseItems.get(i).mInput = false;
                                mResult.mHouseItems.get(i).mInputPrice = "";
                            }
                        }
                    }
                    // The item is reset as well, since rows loaded from the server are separate
                    // objects from those in mResult.
                    item.mCheck = false;
                    item.mAdded = false;
                    item.mInsert = false;
                    item.mInput = false;
                    item.mInputPrice = "";
                    mAdapter.setData(mTotalItems);
                    break;
                case R.id.btn_offer_house_edit:
                    mUrsOfferId = item.mUrsOfferId;
                    EditPriceDialog dialog = new EditPriceDialog(mActivity);
                    dialog.setOnClickListener(mEditPriceClickListener);
                    dialog.show();
                    break;
            }
        }
    };


    /**
     * The dialog places the entered price in the tag of the clicked view; an empty price sends no
     * request.
     */
    private View.OnClickListener mEditPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String value = (String) v.getTag(R.id.item_data);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // "2" selects the edit path: on success a "modified successfully" toast is shown and
            // the list is reloaded.
            updateRequest("2", value);
        }
    };

    /**
     * Only code "200" counts as success; "1" shows the subscribe dialog instead of the toast.
     * Within this file only "2" is passed.
     */
    private void updateRequest(final String hasFace, String value) {
        ApiUpdateOffer api = new ApiUpdateOffer(mUrsOfferId, hasFace, value);
        JsonWarpperApi<EmptyResult> apiDecorator = new JsonWarpperApi(api);
        apiDecorator.excute(new com.selnolio.api.util.Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> data) {
                if (data == null || !"200".equals(data.mCode)){
                    return;
                }
                if ("1".equals(hasFace)) {
                    new SubscribeSuccessDialog(mActivity).show();
                }
                if ("2".equals(hasFace)){
                    ToastHelper.showShort("修改成功");
                }
                requestHouse();
            }

            @Override
            public void onUIError(int errorCode, String errorMsg) {

            }
        }, EmptyResult.class);
    }

    /**
     * On a failed response the current list is kept when it has items; otherwise the empty view is
     * shown.
     */
    private void requestHouse() {
        ApiMyOffer api = new ApiMyOffer(mToken, mUesrId, String.valueOf(mUrsId));
        JsonWarpperApi<MyHouseResult> apiDecorator = new JsonWarpperApi(api);
        apiDecorator.excute(new com.selnolio.api.util.Callback<MyHouseResult>() {
            @Override
            public void onUIResult(RootResult<MyHouseResult> data) {
                // A null view means the fragment's view was destroyed before the response arrived.
                if (mLinearEmpty == null) {
                    return;
                }
                if (!RootResult.isCommunicationOk(data)){
                    if (mTotalItems == null || mTotalItems.size() == 0){
                        mLinearEmpty.setVisibility(View.VISIBLE);
                    }else{
                        mAdapter.setData(mTotalItems);
                        mLinearEmpty.setVisibility(View.GONE);
                    }
                    return;
                }
                // Replacing the list discards any items merged from the add screen that have not
                // yet been submitted.
                mTotalItems = new ArrayList<>();
                if (data.mData != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (data.mData.mUrsOfferList != null) {
                        mTotalItems.addAll(data.mData.mUrsOfferList);
                        for (int i = 0; i < data.mData.mUrsOfferList.size(); i++) {
                            stringBuilder.append(data.mData.mUrsOfferList.get(i).mParkId).append(",");
                        }
                    }
                    // Drops the trailing separator: "3,7," becomes "3,7". With no items the
                    // builder holds no comma and nothing is removed.
                    int deleteIndex = stringBuilder.lastIndexOf(",");
                    if (deleteIndex > 0) {
                        stringBuilder.deleteCharAt(deleteIndex);
                    }
                    mStr = stringBuilder.toString();
                    mAdapter.setData(mTotalItems);

                    if (mTotalItems.size() == 0) {
                        mLinearEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLinearEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onUIError(int errorCode, String errorMsg) {
                // Network errors are handled the same way as failed responses.
                if (mTotalItems == null || mTotalItems.size() == 0) {
                    mLinearEmpty.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setData(mTotalItems);
                    mLinearEmpty.setVisibility(View.GONE);
                }
            }
        }, MyHouseResult.class);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 10002 that carry a "data" extra are merged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    if (data.getSerializableExtra("data") != null) {
                        // Stored so that the next add click can pass the selection back.
                        mResult = (MyHouseResult) data.getSerializableExtra("data");
                        updateView(mResult);
                    }
                    break;
            }
        }
    }

    /**
     * Merges the add screen's checked houses into the displayed list and appends a single footer
     * when any listed item is offerable.
     */
    private void updateView(MyHouseResult result) {
        if (mTotalItems == null) {
            mTotalItems = new ArrayList<>();
        }
        // drop the previous footer item (view type 2) before re-adding
        for (Iterator<MyHouseResult.HouseItem> iterator = mTotalItems.iterator(); iterator.hasNext(); ) {
			if (2 == iterator.next().mViewType) {
				iterator.remove();
			}
		}
        if (result.mHouseItems != null && result.mHouseItems.size() > 0) {
            for (int i = 0; i < result.mHouseItems.size(); i++) {
                // Only checked items not yet inserted are appended, and each is then marked
                // inserted, so returning the same result twice adds nothing new.
                if (!result.mHouseItems.get(i).mInsert && result.mHouseItems.get(i).mCheck) {
                    mTotalItems.add(result.mHouseItems.get(i));
                    result.mHouseItems.get(i).mInsert = true;
                }
            }
        }
        // Counts items whose mIsOffer is "1"; one or more adds a single footer of view type 2,
        // which the loop above cleared beforehand.
        int count = 0;
        for (int i = 0; i < mTotalItems.size(); i++) {
            if ("1".equals(mTotalItems.get(i).mIsOffer)) {
                count++;
            }
        }
        if (count > 0) {
            MyHouseResult.HouseItem item = new MyHouseResult.HouseItem();
            item.mViewType = 2;
            mTotalItems.add(item);
        }
        mAdapter.setData(mTotalItems);
        if (mTotalItems.size() == 0) {
            mLinearEmpty.setVisibility(View.VISIBLE);
        } else {
            mLinearEmpty.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mOfferClickLisrener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTotalItems != null && mTotalItems.size() > 0) {
                mHouseItemsUnInput = new ArrayList<>();
                mHouseItemsOffer = new ArrayList<>();
                mParkParams = new ArrayList<>();
                for (int i = 0; i < mTotalItems.size(); i++) {
                    // Checked items with mIsOffer "1" and an entered price become offer
                    // parameters, checked ones with "1" and no price are counted as missing, and
                    // other checked items are skipped.
                    if (mTotalItems.get(i).mCheck) {
                        if (mTotalItems.get(i).mInput && "1".equals(mTotalItems.get(i).mIsOffer)) {
                            ParkParam param = new ParkParam();
                            param.mParkId = mTotalItems.get(i).mParkId;
                            param.mPrice = mTotalItems.get(i).mInputPrice;
                            param.mUnit = mTotalItems.get(i).mRentMode;
                            mParkParams.add(param);
                            mHouseItemsOffer.add(mTotalItems.get(i));
                        } else {
                            if ("1".equals(mTotalItems.get(i).mIsOffer)) {
                                mHouseItemsUnInput.add(mTotalItems.get(i));
                            }
                        }
                    }
                }
            }
            // A missing price blocks the request; for two missing items the toast reads "You have
            // 2 items without a price entered".
            if (mHouseItemsUnInput.size() > 0) {
                ToastHelper.showShort("您有" + mHouseItemsUnInput.size() + "项没有输入价格");
            } else {
                offerRequest();
            }
        }
    };
    private void offerRequest() {
        ApiOffer api = new ApiOffer(mToken,mUesrId,String.valueOf(mUrsId),mParkParams);
        JsonWarpperApi<OfferResult> apiDecorator = new JsonWarpperApi(api);
        apiDecorator.excute(new  com.selnolio.api.util.Callback<OfferResult>(){

            @Override
            public void onUIResult(RootResult<OfferResult> data) {
                // A failed response is dropped without notice, while a network error shows a
                // toast.
                if (!RootResult.isCommunicationOk(data)) {
                    return;
                }
                // The list is reloaded after a success, and the returned count is published only
                // when the server sends one.
                requestHouse();
                if (!TextUtils.isEmpty(data.mData.mOfferCount)){
                    notifyOfferCount(StringUtils.toInt(data.mData.mOfferCount));
                }
            }

            @Override
            public void onUIError(int errorCode, String errorMsg) {
                ToastHelper.showShort(R.string.net_error);
            }
        }, OfferResult.class);
    }

    /**
     * Publishes an OfferState carrying the count through ObserverManager.
     */
    private void notifyOfferCount(int count){
        OfferState offerState = new OfferState();
        offerState.mCount = count;
        ObserverManager.notify(offerState);
    }

}
