/*
 * Collects a warehouse demand from a form, validates it, and submits it either as a new record
 * (type 1) or as an update to an existing one (type 2). Each picker row opens an options screen,
 * and onActivityResult writes the chosen display name into a TextView and the chosen id into
 * mParams, so the text views hold what the user sees and mParams holds what is sent. In edit mode
 * with an urs_id, the existing detail is loaded first and fills both. On submit, every required
 * TextView must be non-empty before ApiPublish or ApiDemandUpdate runs. A successful update
 * notifies observers with action 1.
 */
package com.selnolio.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiDemandUpdate;
import com.selnolio.api.impl.ApiGetPublishUpDetail;
import com.selnolio.api.impl.ApiPublish;
import com.selnolio.api.result.Demand;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.bean.Options;
import com.selnolio.client.bean.PublishParams;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.DemandUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.util.ViewUtil;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.btn_apply_publish)
    Button mBtnApplyPublish;
    @BindView(R.id.linear_location)
    LinearLayout mLinearLocation;
    @BindView(R.id.linear_type)
    LinearLayout mLinearType;
    @BindView(R.id.linear_model)
    LinearLayout mLinearModel;
    @BindView(R.id.linear_terrace)
    LinearLayout mLinearTerrace;
    @BindView(R.id.linear_high)
    LinearLayout mLinearHigh;
    @BindView(R.id.linear_fire_apparatus)
    LinearLayout mLinearFireApparatus;
    @BindView(R.id.linear_rent_period)
    LinearLayout mLinearRentPeriod;
    @BindView(R.id.linear_store_goods)
    LinearLayout mLinearStoreGoods;
    @BindView(R.id.linear_cut_off_date)
    LinearLayout mLinearCutOffDate;
    @BindView(R.id.linear_demand_area)
    LinearLayout mLinearDemandArea;

    @BindView(R.id.text_location)
    TextView mTextLocation;
    @BindView(R.id.linear_container)
    LinearLayout linear_container;
    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.text_model)
    TextView mTextModel;
    @BindView(R.id.text_terrace)
    TextView mTextTerrace;
    @BindView(R.id.text_high)
    TextView mTextHigh;
    @BindView(R.id.text_fire_apparatus)
    TextView mTextFireApparatus;
    @BindView(R.id.text_rent_period_no)
    TextView mTextRentPeriodNo;
    @BindView(R.id.text_store_goods)
    TextView mTextStoreGoods;
    @BindView(R.id.text_cut_off_date)
    TextView mTextCutOffDate;
    @BindView(R.id.text_demand_area)
    ClearEditText mTextDemandArea;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.edit_other_demand)
    EditText mEditOtherDemand;
    @BindView(R.id.text_length)
    TextView mTextLength;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * 1 means create and 2 means edit; it is set only when the "type" extra exists, so otherwise
     * it stays 0, initView sets no title and no submit branch runs.
     */
    int mType;
    /**
     * Id of the demand being edited, needed both to load its detail and to send the update.
     */
    private String mUrsId;
    /**
     * Limit on characters in the other-demand field, enforced by mTextWatcher and shown by
     * setLeftCount.
     */
    private static final int MAX_COUNT = 30;//最多输入的字数
    /**
     * Request body. It is created in initData, filled by picker results or a loaded detail, and
     * receives the free-text fields at submit time.
     */
    private PublishParams mParams;

    /**
     * Set only by a successful requestUpdateDate, just before updateView reads it.
     */
    private Demand.UrsDetail mDetail;

    /**
     * Trims the other-demand text to MAX_COUNT characters by deleting the characters just before
     * the cursor, so extra characters typed or pasted in the middle are removed where they were
     * entered.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor is captured before trimming because each delete shifts it.
            editStart = mEditOtherDemand.getSelectionStart();
            editEnd = mEditOtherDemand.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            mEditOtherDemand.removeTextChangedListener(mTextWatcher);
            // Example: with 32 characters and the cursor at 10, two passes delete [9,10) and then
            // [8,9), leaving 30 characters with the cursor at 8.
            while (s.length() > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                // If the cursor is at the start, there is nothing before it to delete, so trimming
                // switches to the end of the text.
                if (editStart <= 0) {
                    editStart = s.length();
                    editEnd = s.length();
                }
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor where trimming stopped, so typing continues from the cut point.
            mEditOtherDemand.setSelection(editStart);
            // 恢复监听器
            mEditOtherDemand.addTextChangedListener(mTextWatcher);

            // Refreshes the counter after every edit, including edits that needed no trimming.
            setLeftCount();
        }

    };

    private long getInputCount() {
        return mEditOtherDemand.getText().length();
    }

    /**
     * Options.init runs first so the option screens opened later have their data ready. Token and
     * uid are copied into mParams for both create and update.
     */
    private void initData() {
        Options.init();
        mParams = new PublishParams();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("type")) {
                mType = getIntent().getExtras().getInt("type", 1);
            }
            if (getIntent().getExtras().containsKey("urs_id")) {
                mUrsId = getIntent().getExtras().getString("urs_id");
            }
        }
        mParams.token = UserInfoHelper.getToken();
        mParams.userId = UserInfoHelper.getUid();

        // The edit-mode load starts only when both an edit type and an id are present. Otherwise
        // the form starts empty.
        if ((mType == 2) && (null != mUrsId)) {
            showLoadingDialog();
            requestUpdateDate();
        }

    }

    /**
     * Sets the title and the button label for the mode, and then wires the character limit.
     */
    private void initView() {
        switch (mType) {
            case 1:
                mTextTitle.setText("发布需求");
                mBtnApplyPublish.setText("申请发布");
                break;
            case 2:
                mTextTitle.setText("修改需求");
                mBtnApplyPublish.setText("确定");
                break;

            default:
                break;
        }

        // Once this is attached, text set later, such as by updateView, also goes through the
        // 30-character trim and updates the counter.
        mEditOtherDemand.addTextChangedListener(mTextWatcher);
        setLeftCount();
    }


    /**
     * Broadcasts a DemandUpdate carrying the action code through ObserverManager, so other screens
     * that observe it can refresh.
     */
    private void notifyDemandState(int action){

        DemandUpdate update = new DemandUpdate();
        update.mAction = action;
        ObserverManager.notify(update);
    }

    /**
     * Posts mParams as a new demand. Only code "200" counts as success and leads to the my-publish
     * list. Any other result re-enables the button and shows the server message if there is one.
     */
    private void publishRequest() {
        showLoadingDialog();
        ApiPublish api = new ApiPublish(mParams);
        new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                dismissLoadingDialog();
                if (null != result && "200".equals(result.mCode)){
                    ToastHelper.showShort("发布成功");
                    ActivityCenter.gotoMyPublishActivity(mActivity);
                    finish();
                }else {
                    mBtnApplyPublish.setClickable(true);
                    if (RootResult.isHaveErrMsg(result)){
                        ToastHelper.showShort(result.mMsg);
                    }
                }

            }

            // On a network failure, the button is re-enabled so the user can retry.
            @Override
            public void onUIError(int code, String msg) {
                dismissLoadingDialog();
                mBtnApplyPublish.setClickable(true);
                ToastHelper.showShort(R.string.net_error);
            }
        }, EmptyResult.class);
    }

    /**
     * Sends mParams as an update to mUrsId. The button is re-enabled before the result is checked.
     */
    private void updateRequest() {
        showLoadingDialog();

        ApiDemandUpdate api = new ApiDemandUpdate("1", mUrsId, mParams);
        new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                mBtnApplyPublish.setClickable(true);
                dismissLoadingDialog();
                // On "200", any server message is shown as a toast, observers are told with action
                // 1, and the screen closes. Other codes keep the form open with the button usable
                // again.
                if ("200".equals(result.mCode)) {
                    if (RootResult.isHaveErrMsg(result)){
                        ToastHelper.showShort(result.mMsg);
                    }
                    notifyDemandState(1);
                    finish();
                }

            }

            @Override
            public void onUIError(int code, String msg) {
                dismissLoadingDialog();
                mBtnApplyPublish.setClickable(true);
                ToastHelper.showShort(R.string.net_error);
            }

        }, EmptyResult.class);
    }


    /**
     * Loads the existing demand for editing. The loading dialog started in initData is dismissed
     * on both success and error.
     */
    private void requestUpdateDate(){
        ApiGetPublishUpDetail api = new ApiGetPublishUpDetail(mUrsId);
        new JsonWarpperApi<Demand>(api).excute(new Callback<Demand>() {

            @Override
            public void onUIResult(RootResult<Demand> result) {
                dismissLoadingDialog();
                // Only a response that passes isCommunicationOk sets mDetail and fills the form.
                // Otherwise the form stays empty.
                if (RootResult.isCommunicationOk(result)){
                    mDetail = result.mData.mUrsDetail;
                    updateView();
                }
            }

            @Override
            public void onUIError(int code, String msg) {
                dismissLoadingDialog();
            }

        }, Demand.class);
    }

    /**
     * Shows the current length against the limit; for example, 12 characters gives "12/30".
     */
    private void setLeftCount() {
        mTextLength.setText(String.valueOf(getInputCount() + "/"
                + String.valueOf(MAX_COUNT)));
    }

    /**
     * Request codes 0 to 7 match the option index passed to gotoOptionsActivity in onViewClicked,
     * and 1001 is the location picker. Each branch shows the "item" name and stores the "id" value
     * in mParams. An empty name clears the text, so the submit validation rejects that field.
     */
    @SuppressWarnings("ResourceType")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 0:     //类型
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextType.setText(data.getStringExtra("item"));
                    } else {
                        mTextType.setText("");
                    }
                    mParams.warehouseType = data.getStringExtra("id");
                    break;
                case 1:  //模式
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextModel.setText(data.getStringExtra("item"));
                    } else {
                        mTextModel.setText("");
                    }
                    mParams.warehouseMode = data.getStringExtra("id");
                    break;
                case 2: //地坪
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextTerrace.setText(data.getStringExtra("item"));
                    } else {
                        mTextTerrace.setText("");
                    }
                    mParams.warehouseGmp = data.getStringExtra("id");
                    break;
                case 3: //高度
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextHigh.setText(data.getStringExtra("item"));
                    } else {
                        mTextHigh.setText("");
                    }
                    mParams.warehouseHeight = data.getStringExtra("id");
                    break;
                case 4: //消防
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextFireApparatus.setText(data.getStringExtra("item"));
                    } else {
                        mTextFireApparatus.setText("");
                    }
                    mParams.warehouseAcyf = data.getStringExtra("id");
                    break;
                case 5:     //租赁
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextRentPeriodNo.setText(data.getStringExtra("item"));
                    } else {
                        mTextRentPeriodNo.setText("");
                    }
                    mParams.ursMounth = data.getStringExtra("id");
                    break;
                case 6:
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {  //存放物品
                        mTextStoreGoods.setText(data.getStringExtra("item"));
                    } else {
                        mTextStoreGoods.setText("");
                    }
                    // The other-goods text is replaced only when a non-empty value comes back, so
                    // an earlier entry survives a later pick without one.
                    if (!TextUtils.isEmpty(data.getStringExtra("good_other"))) {
                        mParams.storeGoodsOther = data.getStringExtra("good_other");
                    }
                    // The store-goods picker returns its ids under "ids", not "id".
                    mParams.storeGoods = data.getStringExtra("ids");
                    break;
                case 7: // 截止时间
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextCutOffDate.setText(data.getStringExtra("item"));
                    } else {
                        mTextCutOffDate.setText("");
                    }
                    mParams.sustainMounth = data.getStringExtra("id");
                    break;

                case 1001:
                    if (!TextUtils.isEmpty(data.getStringExtra("area"))) {
                        mTextLocation.setText(data.getStringExtra("area"));
                    } else {
                        mTextLocation.setText("");
                    }
                    // getIntExtra falls back to 0, so a missing region id is sent as "0".
                    mParams.proCode = String.valueOf(data.getIntExtra("proid", 0));
                    mParams.cityCode = String.valueOf(data.getIntExtra("cityid", 0));
                    mParams.distCode = String.valueOf(data.getIntExtra("disid", 0));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the loaded detail into mParams (ids) and into the views (display names), so an
     * unchanged field still submits its original id. The null check rebuilds mParams with token
     * and uid if it was not created yet.
     */
    private void updateView(){
        if (null == mParams) {
            mParams = new PublishParams();
            mParams.token = UserInfoHelper.getToken();
            mParams.userId = UserInfoHelper.getUid();
        }

        // mUrsId from the detail is converted to a String for the request.
        mParams.ursId = String.valueOf(mDetail.mUrsId);
        mParams.proCode = mDetail.mProCode;
        mParams.cityCode = mDetail.mCityCode;
        mParams.distCode = mDetail.mDistCode;
        mParams.warehouseType = mDetail.mWarehouseType;
        mParams.warehouseMode = mDetail.mWarehouseMode;
        mParams.warehouseAcyf = mDetail.mWarehouseAcyf;
        mParams.warehouseGmp = mDetail.mWarehouseGmp;
        mParams.warehouseHeight = mDetail.mWarehouseHeight;
        mParams.sustainMounth = mDetail.mSustainMounth;
        mParams.ursMounth = mDetail.mUrsMounth;
        mParams.storeGoods = mDetail.mStoreGoods;
        mParams.ursArea = mDetail.mUrsArea;

        mTextLocation.setText(mDetail.mAreaName);
        mTextType.setText(mDetail.mWarehouseTypeName); //类型
        mTextModel.setText(mDetail.mWarehouseModeName);  //模式
        mTextHigh.setText(mDetail.mWarehouseHeightName); //高度
        mTextTerrace.setText(mDetail.mWarehouseGmpName); //地坪
        mTextFireApparatus.setText(mDetail.mWarehouseAcyfName);  //消防
        mTextRentPeriodNo.setText(mDetail.mUrsMounthName);    //租赁
        mTextCutOffDate.setText(mDetail.mEndTime); //时间
        mTextStoreGoods.setText(mDetail.mStoreGoodsName); //物品存放
        // Setting these texts makes the demand area pass validation, and the other-demand text
        // goes through mTextWatcher's trim.
        mTextDemandArea.setText(mDetail.mUrsArea);
        mEditOtherDemand.setText(mDetail.mDepict);
    }

    /**
     * ButterKnife.bind must run before initData and initView, because both, and the detail-load
     * callback, use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand);
        ButterKnife.bind(this);

        mBtnApplyPublish.setClickable(true);
        initData();
        initView();
    }

    @OnClick({R.id.linear_container,R.id.linear_location, R.id.linear_type, R.id.linear_model,
            R.id.linear_high, R.id.linear_terrace, R.id.linear_rent_period, R.id.image_back,
            R.id.linear_fire_apparatus, R.id.linear_store_goods, R.id.linear_cut_off_date,
            R.id.btn_apply_publish, 2131755311})
    public void onViewClicked(View view) {
        // Each option row passes its own index, which must match the matching case in
        // onActivityResult; for example, height uses 3 and terrace uses 2.
        switch (view.getId()) {
            case R.id.linear_container:
            {
                closeSoftKeyboard();
            }
            break;
            case R.id.linear_location: // 选择位置
                ActivityCenter.gotoLocationSelectActivity(mActivity);
                break;
            case R.id.linear_type: // 选择类型
                ActivityCenter.gotoOptionsActivity(mActivity, 0);
                break;
            case R.id.linear_model:// 选择模式
                ActivityCenter.gotoOptionsActivity(mActivity, 1);
                break;
            case R.id.linear_high:// 选择高度
                ActivityCenter.gotoOptionsActivity(mActivity, 3);
                break;
            case R.id.linear_terrace:// 选择地坪
                ActivityCenter.gotoOptionsActivity(mActivity, 2);
                break;
            case R.id.linear_rent_period:// 选择租赁周期
                ActivityCenter.gotoOptionsActivity(mActivity, 5);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.linear_fire_apparatus:// 选择消防
                ActivityCenter.gotoOptionsActivity(mActivity, 4);
                break;
            case R.id.linear_store_goods:// 选择存放物品
                ActivityCenter.gotoOptionsActivity(mActivity, 6);
                break;
            case R.id.linear_cut_off_date: // 截止日期
                ActivityCenter.gotoOptionsActivity(mActivity, 7);
                break;
            case R.id.btn_apply_publish:		// 申请发布
                ViewUtil.setDelayedClickable(mBtnApplyPublish, 2000);
                // The free-text fields are read into mParams before validation, because they are
                // not captured anywhere else.
                mParams.ursArea = mTextDemandArea.getText().toString();
                mParams.depict = mEditOtherDemand.getText().toString();
                // The checks run in form order, and the first empty field shows its toast and
                // stops the submit. They test the displayed texts, not the ids in mParams.
                if (TextUtils.isEmpty(mTextLocation.getText())) {
                    ToastHelper.showShort("位置必须填写");
                    return;
                }
                if (TextUtils.isEmpty(mTextType.getText())) {
                    ToastHelper.showShort("类型必须填写");
                    return;
                }
                if (TextUtils.isEmpty(mTextModel.getText())) {
                    ToastHelper.showShort("请选择模式");
                    return;
                }
                if (TextUtils.isEmpty(mTextTerrace.getText())) {
                    ToastHelper.showShort("请选择地坪");
                    return;
                }
                if (TextUtils.isEmpty(mTextHigh.getText())) {
                    ToastHelper.showShort("请选择高度");
                    return;
                }
                if (TextUtils.isEmpty(mTextFireApparatus.getText())) {
                    ToastHelper.showShort("请选择消防设备");
                    return;
                }
                if (TextUtils.isEmpty(mTextRentPeriodNo.getText())) {
                    ToastHelper.showShort("请选择租赁周期");
                    return;
                }
                if (TextUtils.isEmpty(mTextStoreGoods.getText())) {
                    ToastHelper.showShort("请选择存放物品");
                    return;
                }
                if (TextUtils.isEmpty(mTextCutOffDate.getText())) {
                    ToastHelper.showShort("请选择截止日期");
                    return;
                }
                if (TextUtils.isEmpty(mTextDemandArea.getText())) {
                    ToastHelper.showShort("请选择需求面积");
                    return;
                }

                showLoadingDialog();
                // The button stays disabled until a request callback re-enables it, which blocks
                // duplicate submits while one is in flight.
                mBtnApplyPublish.setClickable(false);

                // Type 2 sends an update and type 1 sends a new publish. Any other type does
                // neither, but the button stays disabled and the loading dialog stays shown.
                if (mType == 2){
                    updateRequest();
                }
                if (mType == 1){
                    publishRequest();
                }

                break;
            default:
                break;
        }
    }
}
