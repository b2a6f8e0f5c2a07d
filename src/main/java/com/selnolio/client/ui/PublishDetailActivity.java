/*
 * Shows one warehouse demand's detail, loaded by the id taken from the intent, and lets the viewer
 * delete it, edit it or open its offer records. onCreate binds views, registers a DemandUpdate
 * observer, reads the intent and stored user info, sets a provisional layout and then starts the
 * load. The result is stored in mDemand, and updateView() fills the fields and decides whether the
 * delete and edit rows appear. Delete goes through a dialog whose listener calls updateRequest();
 * on a "200" reply it notifies a DemandUpdate with action 2 and closes. The observer reloads on
 * any action-1 update until onDestroy unregisters it.
 */
package com.selnolio.client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiDemand;
import com.selnolio.api.impl.ApiDemandUpdate;
import com.selnolio.api.result.Demand;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.DemandUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.DeleteDemandDialog;
import com.selnolio.ui.R;

public class PublishDetailActivity extends BaseActivity {
    @BindView(R.id.titile_left_imageview)
    ImageView mTitileLeftImageview;
    @BindView(R.id.titile_text)
    TextView mTitileText;
    @BindView(R.id.titile_right_text)
    TextView mTitileRightText;
    @BindView(R.id.image_share)
    ImageView mImageShare;
    @BindView(R.id.content_layout_title)
    RelativeLayout mTontentLayoutTitle;
    @BindView(R.id.text_check_state)
    TextView mTextCheckState;
    @BindView(R.id.text_demand_address)
    TextView mTextDemandAddress;
    @BindView(R.id.text_demand_num)
    TextView mTextDemandNum;
    @BindView(R.id.text_house_type)
    TextView mTextHouseType;
    @BindView(R.id.text_house_model)
    TextView mTextHouseModel;
    @BindView(R.id.text_house_ground)
    TextView mTextHouseGround;
    @BindView(R.id.text_house_high)
    TextView mTextHouseHigh;
    @BindView(R.id.text_fire_apparatus)
    TextView mTextFireApparatus;
    @BindView(R.id.text_demand_area)
    TextView mTextDemandArea;
    @BindView(R.id.text_rent_period)
    TextView mTextRentPeriod;
    @BindView(R.id.text_store_goods)
    TextView mTextStoreGoods;
    @BindView(R.id.text_store_detail)
    TextView mTextStoreDetail;
    @BindView(R.id.text_surplus_time_red)
    TextView textSurplusTimeRed;
    @BindView(R.id.text_chance_status)
    TextView textChanceStatus;
    @BindView(R.id.text_other_require)
    TextView mTextOtherRequire;
    @BindView(R.id.edit_other_require)
    ClearEditText mEditOtherRequire;
    @BindView(R.id.text_offer_recode)
    TextView mTextOfferRecode;
    @BindView(R.id.text_delete)
    TextView mTextDelete;
    @BindView(R.id.linear_delete)
    LinearLayout mLinearDelete;
    @BindView(R.id.text_edit)
    TextView mTextEdit;
    @BindView(R.id.linear_edit)
    LinearLayout mLinearEdit;
    @BindView(R.id.text_surplus_time)
    TextView mTextSurplusTime;
    @BindView(R.id.linear_user_container)
    LinearLayout linearUserContainer;
    @BindView(R.id.linear_owner_container)
    LinearLayout linearOwnerContainer;

    /**
     * Null until the first load that passes the communication check. The delete branch in
     * onViewClicked guards against that null.
     */
    private Demand mDemand;
    /**
     * Stays 0 when the intent has no demandId, and that 0 is still sent to the load, delete, edit
     * and offer-record calls.
     */
    private int mDemandId;
    /**
     * mIsMyUrs is copied from the loaded detail for the offer-record screen and stays null until a
     * load with a detail succeeds.
     */
    private String mToken, mUserId, mIsMyUrs;
    /**
     * Only the value 1 is tested anywhere; 0 and any other value take the same branches.
     */
    private int mFrom;
    /**
     * Replaced with a new dialog on every delete tap.
     */
    DeleteDemandDialog mDmandDialog;
    /**
     * Handed to the delete dialog. It sends the status request with no further checks of mDemand
     * or the dialog's mode.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //执行删除请求
            updateRequest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_detail);
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so an action-1 update can trigger a reload at any
        // point in the activity's life.
        ObserverManager.register(mDemandStateObserver);
        // Order matters here: initView reads mFrom, and loadData reads mDemandId and mUserId, all
        // of which initData sets.
        initData();
        initView();
        loadData();
    }

    private void initData() {
        if (getIntent() != null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("demandId")){
                // Read only when the key is present, so a missing key leaves the field at its
                // default 0.
                mDemandId = getIntent().getExtras().getInt("demandId");
            }
            if (getIntent().getExtras().containsKey("from")){
                // The default 0 is never used, because this line runs only when the key exists.
                mFrom = getIntent().getIntExtra("from",0);
            }
        }
        mToken = UserInfoHelper.getToken();
        mUserId = UserInfoHelper.getUid();
    }

    private void initView() {
        mTitileText.setText("需求详情");
        mTitileText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        mTitileRightText.setText("报价记录");
        // Provisional only: updateView sets the delete and edit rows again once data arrives. The
        // right-hand title text is hidden on both branches.
        if (1 == mFrom) {
            mTitileRightText.setVisibility(View.GONE);
            mLinearDelete.setVisibility(View.GONE);
            mLinearEdit.setVisibility(View.GONE);
        } else {
            mTitileRightText.setVisibility(View.GONE);
            mLinearDelete.setVisibility(View.VISIBLE);
            mLinearEdit.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // Each call builds a new request. A reload from the observer can overlap one still
        // running, and each successful reply calls updateView, so the last reply to arrive decides
        // what is shown.
        ApiDemand mApiDemand = new ApiDemand(mDemandId, mUserId);
        new JsonWarpperApi<Demand>(mApiDemand).excute(new com.selnolio.api.util.Callback<Demand>() {

            @Override
            public void onUIError(int code, String msg) {
                ToastHelper.showShort(R.string.net_error);
            }

            @Override
            public void onUIResult(RootResult<Demand> result) {
                // If the check fails, mDemand and the screen keep their previous values and no
                // message is shown.
                if (RootResult.isCommunicationOk(result)) {
                    mDemand = result.mData;
                    // Updated only when a detail is present; otherwise mIsMyUrs keeps its last
                    // value.
                    if(mDemand.mUrsDetail!=null) {
                        mIsMyUrs = mDemand.mUrsDetail.mIsMyUrs;
                    }
                    updateView(mDemand);
                }
            }
        }, Demand.class);
    }

    private Observer<DemandUpdate> mDemandStateObserver = new Observer<DemandUpdate>() {
        @Override
        public Class<DemandUpdate> getType() {
            return DemandUpdate.class;
        }

        @Override
        public void notify(DemandUpdate demandUpdate) {
            // Only action 1 reloads. The action 2 this activity sends after a delete is ignored
            // here.
            if (demandUpdate != null && 1 == demandUpdate.mAction) {
                loadData();
            }
        }
    };

    private void notifyDemand(int action) {
        DemandUpdate demandUpdate = new DemandUpdate();
        demandUpdate.mAction = action;
        ObserverManager.notify(demandUpdate);
    }

    private void updateRequest() {
        // Sends the fixed status string "2" together with the token, user id and demand id
        // converted to text.
        ApiDemandUpdate mApiDelete = new ApiDemandUpdate(mToken, mUserId, String.valueOf(mDemandId), "2");
        new JsonWarpperApi<EmptyResult>(mApiDelete).excute(new com.selnolio.api.util.Callback<EmptyResult>() {

            @Override
            public void onUIError(int code, String msg) {
                ToastHelper.showShort(R.string.net_error);
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                // Only code "200" counts as success. A null result or any other code leaves the
                // screen open with no message.
                if (result != null) {
                    if ("200".equals(result.mCode)) {
                        ToastHelper.showShort("删除成功");
                        // notify
                        notifyDemand(2);
                        finish();
                    }
                }
            }
        }, EmptyResult.class);
    }

    /**
     * Returns without touching any view when demand or its detail is null, so a screen that
     * already shows data keeps it.
     */
    private void updateView(Demand demand) {
        if(demand==null||demand.mUrsDetail == null){
            return;
        }
        // Every call shows the user container and hides the owner container and the share icon.
        linearUserContainer.setVisibility(View.VISIBLE);
        linearOwnerContainer.setVisibility(View.GONE);
        mTextDemandNum.setText("需求编号：" + demand.mUrsDetail.mUrsNum);
        mTextDemandAddress.setText(demand.mUrsDetail.mAreaName);
        mImageShare.setVisibility(View.GONE);
        //状态时间
        mTextCheckState.setText(demand.mUrsDetail.mEndTime);
        mTextCheckState.setVisibility(View.VISIBLE);
        //仓储类型
        mTextHouseType.setText(demand.mUrsDetail.mWarehouseTypeName);
        //仓库模式
        mTextHouseModel.setText(demand.mUrsDetail.mWarehouseModeName);
        //GMP认证
        mTextHouseGround.setText(demand.mUrsDetail.mWarehouseGmpName);
        //楼层高度
        mTextHouseHigh.setText(demand.mUrsDetail.mWarehouseHeightName);
        //消防设备
        mTextFireApparatus.setText(demand.mUrsDetail.mWarehouseAcyfName);
        //需求面积
        mTextDemandArea.setText(demand.mUrsDetail.mUrsArea + getString(R.string.unit_area));
        //租赁时长
        mTextRentPeriod.setText(demand.mUrsDetail.mUrsMounthName);
        //存放货物
        mTextStoreGoods.setText(demand.mUrsDetail.mStoreGoodsName);
        //详细存放货物
        mTextStoreDetail.setText(demand.mUrsDetail.mStoreGoodsOtherName);
        mTextStoreDetail.setVisibility(View.VISIBLE);
        textChanceStatus.setVisibility(View.VISIBLE);
        textChanceStatus.setText(demand.mUrsDetail.mUrsStatusName);
        // 剩余天数
        if(!TextUtils.isEmpty(demand.mUrsDetail.mRestDay)){
            textSurplusTimeRed.setText(demand.mUrsDetail.mRestDay+"天");
        }
        //其他要求描述
        mEditOtherRequire.setVisibility(View.GONE);
        mTextOtherRequire.setText(demand.mUrsDetail.mDepict);
        mTextOtherRequire.setVisibility(View.VISIBLE);
        //报价记录
        if (demand.mUrsDetail.mOfferCount > 0) {
            mTextOfferRecode.setText(getString(R.string.offer_record_count, String.valueOf(demand.mUrsDetail.mOfferCount)));
        } else {
            mTextOfferRecode.setText(getString(R.string.offer_record));
        }
        // Delete and edit end up visible only when mFrom is 1, mIsMyUrs is not "1" and the status
        // is "1" or "2". For example, mFrom 1, mIsMyUrs "0" and status "2" shows both, while any
        // mFrom other than 1 hides both whatever the data.
        if (1 == mFrom) {
            //来源是否是我的需求
            if("1".equals(demand.mUrsDetail.mIsMyUrs)){
                mLinearDelete.setVisibility(View.GONE);
                mLinearEdit.setVisibility(View.GONE);
            }else {
                if ("1".equals(demand.mUrsDetail.mUrsStatus) || "2".equals(demand.mUrsDetail.mUrsStatus)) {
                    //状态为1,或是2时可编辑和删除
                    mLinearDelete.setVisibility(View.VISIBLE);
                    mLinearEdit.setVisibility(View.VISIBLE);
                } else {
                    mLinearDelete.setVisibility(View.GONE);
                    mLinearEdit.setVisibility(View.GONE);
                }
            }
        } else {
            mLinearDelete.setVisibility(View.GONE);
            mLinearEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no further reloads are triggered through this
        // observer.
        ObserverManager.unregister(mDemandStateObserver);
    }

    /**
     * One handler for five ids, which are told apart by the switch on view.getId().
     */
    @OnClick({R.id.titile_left_imageview, R.id.linear_delete, R.id.linear_edit, R.id.text_offer_recode,R.id.titile_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                finish();
                break;
            case R.id.linear_delete:
                // mDemand is only set after a successful load. Tapping delete before then, or when
                // the detail is null, does nothing. The dialog mode is 1 for status
                // "1" or "2", otherwise 2.
                if (mDemand == null || mDemand.mUrsDetail == null) {
                    break;
                }
                mDmandDialog = new DeleteDemandDialog(mActivity,("1".equals(mDemand.mUrsDetail.mUrsStatus) || "2".equals(mDemand.mUrsDetail.mUrsStatus))?1:2);
                // A confirm from the dialog runs mOnClickListener, which sends the delete request.
                mDmandDialog.setOnClickListener(mOnClickListener);
                mDmandDialog.show();
                break;
            case R.id.linear_edit:
                // Opens the publish screen with 2 and the id as text. This screen reloads
                // afterwards only if an action-1 DemandUpdate is notified.
                ActivityCenter.gotoPublishActivity(mActivity,2, String.valueOf(mDemandId));
                break;
            case R.id.text_offer_recode:
                // Passes mIsMyUrs, which is still null if no detail has loaded yet.
                ActivityCenter.gotoOfferRecordActivity(mActivity,mDemandId,mIsMyUrs);
                break;
            case R.id.titile_right_text:
                // Uses the overload without mIsMyUrs. initView hides this text on both branches
                // and nothing here makes it visible again.
                ActivityCenter.gotoOfferRecordActivity(mActivity,mDemandId);
                break;
            default:
                break;
        }
    }
}
