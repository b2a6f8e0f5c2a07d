/*
 * Shows the detail of one demand: onCreateView inflates and binds the layout, shows the loading
 * dialog, reads the user id and the demand id from the host Intent, and starts an asynchronous
 * request whose result fills the bound views and the recommendation list. The loaded Demand is
 * cached in mDemand so that a login-state observer, registered for the fragment's lifetime, can
 * later toggle the button bar and recommendations by user type. Results are also pushed outward as
 * a static flag on DemandDetailActivity and as an OfferState carrying the offer count. Clicks on
 * the offer button lead to login, a tab switch or a dialog, depending on token and user type.
 */
package com.selnolio.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selnolio.api.impl.ApiDemand;
import com.selnolio.api.result.Demand;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.DemandListAdapter;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.DemandTab;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.observer.bean.OfferState;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.ui.DemandDetailActivity;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.FullListView;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.NotOwnerDialog;
import com.selnolio.ui.R;

public class DemandDetailFragment extends BaseFragment {


    /**
     * Bound fields are set in onCreateView through the Unbinder and reset to null in
     * onDestroyView, so they are valid only while the view exists.
     */
    @BindView(R.id.text_store_goods)
    TextView mTextStoreGoods;
    @BindView(R.id.linear_btn_container)
    LinearLayout mLinearBtnContainer;
    @BindView(R.id.text_store_detail)
    TextView mTextStoreDetail;
    @BindView(R.id.btn_offer)
    Button mBtnOffer;
    @BindView(R.id.image_share)
    ImageView mImageShare;
    @BindView(R.id.text_demand_num)
    TextView mTextDemandNum;
    @BindView(R.id.text_rent_period)
    TextView mTextRentPeriod;
    @BindView(R.id.linear_owner_container)
    LinearLayout linearOwnerContainer;
    @BindView(R.id.linear_user_container)
    LinearLayout linearUserContainer;
    @BindView(R.id.linear_recommend)
    LinearLayout mLinearRecommend;
    @BindView(R.id.text_other_require)
    TextView mTextOtherRequire;
    @BindView(R.id.text_chance_status)
    TextView textChanceStatus;
    @BindView(R.id.text_demand_address)
    TextView mTextDemandAddress;
    @BindView(R.id.fl_recommend_demand)
    FullListView mFlRecommendDemand;
    @BindView(R.id.text_house_model)
    TextView mTextHouseModel;
    @BindView(R.id.text_house_type)
    TextView mTextHouseType;
    @BindView(R.id.text_expiration_date)
    TextView textExpirationDate;
    @BindView(R.id.text_cut_off_date_red)
    TextView textCutOffDateRed;
    @BindView(R.id.text_house_high)
    TextView mTextHouseHigh;
    @BindView(R.id.edit_other_require)
    ClearEditText mEditOtherRequire;
    @BindView(R.id.text_check_state)
    TextView mTextCheckState;
    @BindView(R.id.text_surplus_time)
    TextView mTextSurplusTime;
    @BindView(R.id.text_house_ground)
    TextView mTextHouseGround;
    @BindView(R.id.text_demand_area)
    TextView mTextDemandArea;
    @BindView(R.id.text_surplus_time_red)
    TextView textSurplusTimeRed;
    @BindView(R.id.text_fire_apparatus)
    TextView mTextFireApparatus;
    @BindView(R.id.text_same_demand)
    TextView mTextSameDemand;
    /**
     * Held so onDestroyView can release the bindings; it is null before the first onCreateView.
     */
    Unbinder unbinder;
    private DemandListAdapter mAdapter;

    private View mView;

    private String mUserId;
    private int mDemandId;
    /**
     * Last successfully loaded demand, kept so the login-state observer can tell whether
     * recommendations exist without a new request; null until the first good result.
     */
    private Demand mDemand;

    /**
     * Must run after binding, because it sets the adapter on the bound list, and before loadData,
     * which reads mUserId and mDemandId. A missing "id" extra yields 0.
     */
    private void initData() {
        mUserId = UserInfoHelper.getUid();
        mDemandId = getActivity().getIntent().getIntExtra("id", 0);
        mAdapter = new DemandListAdapter(mActivity);
        mFlRecommendDemand.setAdapter(mAdapter);
    }

    private void loadData() {
        ApiDemand apidemand = new ApiDemand(mDemandId, mUserId);
        JsonWarpperApi api = new JsonWarpperApi(apidemand);
        api.excute(new com.selnolio.api.util.Callback<Demand>() {
            @Override
            public void onUIResult(RootResult<Demand> result) {
                // The dialog is dismissed in both callbacks, so it comes down whether the request
                // succeeds or fails.
                dismissLoadingDialog();
                if (RootResult.isCommunicationOk(result)) {
                    mDemand = result.mData;
                    // The response can arrive after onDestroyView, when bound fields are null, so
                    // views are updated only while the view exists; mDemand is stored either way.
                    if (getView() != null) {
                        updateView(result.mData);
                    }
                    // These steps run even without a view, so the activity flag and the published
                    // offer count follow every good response.
                    if(result.mData.mUrsDetail!=null){
                        DemandDetailActivity.setIsMyUrs(result.mData.mUrsDetail.mIsMyUrs);
                        notifyOfferCount(result.mData.mUrsDetail.mOfferCount);
                    }
                }
            }

            @Override
            public void onUIError(int code, String message) {
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }
        }, Demand.class);
    }

    /**
     * Publishes an OfferState through ObserverManager so observers registered for that type
     * receive the count.
     */
    private void notifyOfferCount(int count){
        OfferState state = new OfferState();
        state.mCount = count;
        ObserverManager.notify(state);
    }

    /**
     * Publishes a DemandTab with index 1 to observers of that type.
     */
    private void notifyTab() {
        DemandTab demandTab = new DemandTab();
        demandTab.mIndex = 1;
        ObserverManager.notify(demandTab);
    }

    private void showOwnerDialog() {
        new NotOwnerDialog(mActivity).show();
    }

    /**
     * Returns without touching views if the demand or its mUrsDetail is missing. Otherwise it
     * switches to the owner layout, copies detail fields into text views, and shows the
     * recommendation block only when mDemandItems is non-empty.
     */
    private void updateView(Demand mDemandResult) {
        if (mDemandResult == null) {
            return;
        }
        if (mDemandResult.mUrsDetail == null) {
            return;
        }
        linearUserContainer.setVisibility(View.GONE);
        linearOwnerContainer.setVisibility(View.VISIBLE);
        // Remaining days get the 天 suffix, e.g. mRestDay "5" shows "5天"; when mRestDay is empty,
        // textSurplusTimeRed keeps its previous text and visibility.
        if (!TextUtils.isEmpty(mDemandResult.mUrsDetail.mRestDay)) {
            textSurplusTimeRed.setText(mDemandResult.mUrsDetail.mRestDay + "天");
            textSurplusTimeRed.setVisibility(View.VISIBLE);
        }
        // mEndTime is written to three views: both date labels and the check-state label.
        textCutOffDateRed.setText(mDemandResult.mUrsDetail.mEndTime);
        textExpirationDate.setText(mDemandResult.mUrsDetail.mEndTime);
        textCutOffDateRed.setVisibility(View.VISIBLE);
        mTextDemandNum.setText("需求编号：" + mDemandResult.mUrsDetail.mUrsNum);
        mTextDemandAddress.setText(mDemandResult.mUrsDetail.mAreaName);
        mImageShare.setVisibility(View.GONE);
        mTextCheckState.setText(mDemandResult.mUrsDetail.mEndTime);
        mTextCheckState.setVisibility(View.VISIBLE);
        mTextHouseType.setText(mDemandResult.mUrsDetail.mWarehouseTypeName);
        mTextHouseModel.setText(mDemandResult.mUrsDetail.mWarehouseModeName);
        mTextHouseGround.setText(mDemandResult.mUrsDetail.mWarehouseGmpName);
        mTextHouseHigh.setText(mDemandResult.mUrsDetail.mWarehouseHeightName);
        mTextFireApparatus.setText(mDemandResult.mUrsDetail.mWarehouseAcyfName);
        // The unit_area string is appended, e.g. an area of 200 becomes "200" followed by the unit
        // text.
        mTextDemandArea.setText(mDemandResult.mUrsDetail.mUrsArea + getString(R.string.unit_area));
        mTextRentPeriod.setText(mDemandResult.mUrsDetail.mUrsMounthName);
        mTextStoreGoods.setText(mDemandResult.mUrsDetail.mStoreGoodsName);
        mTextStoreDetail.setText(mDemandResult.mUrsDetail.mStoreGoodsOtherName);
        mTextStoreDetail.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDemandResult.mUrsDetail.mRestDay)) {
            mTextSurplusTime.setText(mDemandResult.mUrsDetail.mRestDay + "天");
        }
        mEditOtherRequire.setVisibility(View.GONE);
        mTextOtherRequire.setText(mDemandResult.mUrsDetail.mDepict);
        mTextOtherRequire.setVisibility(View.VISIBLE);
        // Null or empty items hide the whole recommendation block; otherwise the adapter receives
        // the list as is.
        if (mDemandResult.mDemandItems != null && mDemandResult.mDemandItems.size() > 0) {
            mLinearRecommend.setVisibility(View.VISIBLE);
            mAdapter.setData(mDemandResult.mDemandItems);
        } else {
            mLinearRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the observer can outlive the view. Its
        // callback touches bound views only while the fragment's view exists.
        ObserverManager.register(mLoginStateObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML layout parameters of the root are not applied
        // against a container.
        mView = inflater.inflate(R.layout.fragment_demand_detail, null);
        // Binding must come before initData and loadData, which use bound views.
        unbinder = ButterKnife.bind(this, mView);
        // Shown before the request starts; both loadData callbacks dismiss it.
        showLoadingDialog();
        initData();
        loadData();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mLoginStateObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null and detaches the click listeners; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Reacts to any non-null LoginState while a view exists. User type "1" hides the button bar
     * and recommendations; any other type shows the button bar, and shows recommendations only if
     * the cached mDemand has items. The LoginState payload is not read beyond the null check.
     */
    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState loginState) {
            if (null != loginState && getView() != null) {
                if ("1".equals(UserInfoHelper.getUserType())) {
                    mLinearBtnContainer.setVisibility(View.GONE);
                    mLinearRecommend.setVisibility(View.GONE);
                } else {
                    mLinearBtnContainer.setVisibility(View.VISIBLE);
                    if (mDemand != null && mDemand.mDemandItems != null && mDemand.mDemandItems.size() > 0) {
                        mLinearRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };


    @OnClick({R.id.btn_offer, R.id.text_same_demand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_same_demand:
                ActivityCenter.gotoDemandListActivity(mActivity);
                break;
            // Without a token the user goes to the login screen with arguments 0 and 2; with a
            // token, user type "2" switches tab through notifyTab and any other type gets
            // NotOwnerDialog.
            case R.id.btn_offer:
                // 报价
                if (TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    ActivityCenter.gotoLoginActivity(mActivity, 0, 2);
                } else {
                    if ("2".equals(UserInfoHelper.getUserType())) {
                        notifyTab();
                    } else {
                        showOwnerDialog();
                    }
                }
                break;
        }
    }
}
