/*
 * Detail screen for one recommended chance, received as the serializable "data" extra. From here
 * the user can call or text the customer, or record the outcome. DealInputDialog records a deal
 * with a price; FaultReasonDialog records no deal with a reason type and text. Both dialog
 * listeners fill the four outcome fields and call loadData, which submits them through
 * ApiHandleChance. Only on success does handleView switch the visible container and notify
 * observers with a ChanceState. isDeal "1" means deal, "0" means no deal, and empty means
 * undecided.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiHandleChance;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RecommendCardList;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ChanceState;
import com.selnolio.client.widget.dialog.DealInputDialog;
import com.selnolio.client.widget.dialog.FaultReasonDialog;
import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

import java.util.List;

/**
 * 机会详情
 */
public class ChanceDetailActivity extends BaseActivity implements PermissionListener {
    /**
     * Reason type codes are sent as strings. handleView looks up the display text in
     * R.array.lose_reason at code minus one, so code "1" reads index 0.
     */
    public static final String REASON_TYPE_PRICE_TOO_HIGH = "1";//客户出价太低
    public static final String REASON_TYPE_PHONE_UNAVAILABLE = "2";//无法打通电话
    public static final String REASON_TYPE_LOCATION_TOO_FAR = "3";//仓储位置太远
    public static final String REASON_TYPE_HAVE_SUITABLE = "4";//客户已找到合适的
    public static final String REASON_TYPE_OTHER = "5";//其他原因
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_chance_name)
    TextView textChanceName;
    @BindView(R.id.image_red_call)
    ImageView imageRedCall;
    @BindView(R.id.image_red_msg)
    ImageView imageRedMsg;
    @BindView(R.id.text_company_name)
    TextView textCompanyName;
    @BindView(R.id.text_area)
    TextView textArea;
    @BindView(R.id.text_district)
    TextView textDistrict;
    @BindView(R.id.text_goods_classify)
    TextView textGoodsClassify;
    @BindView(R.id.text_goods_detail)
    TextView textGoodsDetail;
    @BindView(R.id.text_rent_duration)
    TextView textRentDuration;
    @BindView(R.id.text_accept_price)
    TextView textAcceptPrice;
    @BindView(R.id.text_urgency_degree)
    TextView textUrgencyDegree;
    @BindView(R.id.text_house_type)
    TextView textHouseType;
    @BindView(R.id.text_fire_control_level)
    TextView textFireControlLevel;
    @BindView(R.id.text_certificate_demand)
    TextView textCertificateDemand;
    @BindView(R.id.text_remarks)
    TextView textRemarks;
    @BindView(R.id.text_deal)
    TextView textDeal;
    @BindView(R.id.text_un_deal)
    TextView textUnDeal;
    @BindView(R.id.view_midpoint)
    View viewMidpoint;
    @BindView(R.id.linear_un_deal_container)
    LinearLayout linearUnDealContainer;
    @BindView(R.id.text_deal_price)
    TextView textDealPrice;
    @BindView(R.id.linear_deal_container)
    LinearLayout linearDealContainer;
    @BindView(R.id.text_fault_info)
    TextView textFaultInfo;
    @BindView(R.id.text_fault_detail)
    TextView textFaultDetail;
    @BindView(R.id.linear_fault_container)
    LinearLayout linearFaultContainer;
    /**
     * Null when the intent has no "data" extra. Every method that reads it checks for null first.
     */
    private RecommendCardList.CardItem mCardItem;
    /**
     * When the system asks for a rationale, shows AndPermission's stock dialog, which lets the
     * user continue or cancel the CALL_PHONE request.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(mActivity, rationale).show();
        }
    };
    /**
     * Set from the card once, then sent with every outcome submission.
     */
    private String mRecommendId;
    /**
     * Together with the next three fields, holds the outcome that loadData submits and handleView
     * displays. A click listener overwrites all four before each submission.
     */
    private String mIsDeal;
    private String mDealPrice;
    private String mOverReason;
    private String mOverReasonType;
    private View.OnClickListener mOnDealClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog stores the entered price as the view's item_data tag. A deal clears both
            // reason fields, so only the deal data is submitted.
            mDealPrice = (String) v.getTag(R.id.item_data);
            mIsDeal = "1";
            mOverReason = "";
            mOverReasonType = "";
            loadData();
        }
    };
    private View.OnClickListener mUnDealOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reason type code and the reason text come from two tags on the clicked view. No
            // deal clears the price.
            mOverReasonType = (String) v.getTag(R.id.item_data);
            mOverReason = (String) v.getTag(R.id.item_data_one);
            mIsDeal = "0";
            mDealPrice = "";
            loadData();
        }
    };

    /**
     * Called only after the server accepts the outcome. It updates the screen from the local
     * fields rather than reloading the card.
     */
    private void handleView() {
        if ("1".equals(mIsDeal)) {
            linearDealContainer.setVisibility(View.VISIBLE);
            linearUnDealContainer.setVisibility(View.GONE);
            linearFaultContainer.setVisibility(View.GONE);
            textAcceptPrice.setText(mDealPrice);
            textDealPrice.setText(mDealPrice);
        } else if ("0".equals(mIsDeal)) {
            linearDealContainer.setVisibility(View.GONE);
            linearUnDealContainer.setVisibility(View.GONE);
            linearFaultContainer.setVisibility(View.VISIBLE);
            // The type code is converted to an array index. For example, type "3" shows entry 2 of
            // lose_reason; a code of 0 or below would index out of range.
            textFaultInfo.setText(getResources().getStringArray(R.array.lose_reason)[StringUtils.toInt(mOverReasonType) - 1]);
            textFaultDetail.setText(mOverReason);
        }
        // Notifies observers so that screens listing chances can refresh their copy.
        notifyChanceList();
    }

    private void initData() {
        mCardItem = (RecommendCardList.CardItem) getIntent().getSerializableExtra("data");
        if (mCardItem != null) {
            mRecommendId = mCardItem.recommendId;
            mIsDeal = mCardItem.isDeal;
            mDealPrice = mCardItem.dealPrice;
            mOverReason = mCardItem.overReason;
            // The reason type is read from the card's overReasonTypeName field.
            mOverReasonType = mCardItem.overReasonTypeName;
        }
    }

    private void initView() {
        textTitle.setText("机会详情");
    }

    /**
     * Builds a new API object for each submission. onUIError is empty, so a failed request leaves
     * the screen and the card unchanged.
     */
    private void loadData() {
        ApiHandleChance api = new ApiHandleChance(mRecommendId, mIsDeal, mDealPrice, mOverReason, mOverReasonType);
        new JsonWarpperApi<EmptyResult>(api).excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                if (RootResult.isRequestSuccess(result)) {
                    handleView();
                }
            }

            @Override
            public void onUIError(int ret, String msg) {

            }
        }, EmptyResult.class);
    }

    private void notifyChanceList() {
        ObserverManager.notify(new ChanceState());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_detail);
        // Binding must come before initView, which writes to textTitle. initData must come before
        // updateView, which reads mCardItem.
        ButterKnife.bind(this);
        initView();
        initData();
        updateView();
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Called after the CALL_PHONE permission is granted. It retries the call, which now takes
        // the direct branch in toCall.
        if (mCardItem != null) {
            toCall(mCardItem.customerPhone);
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }

    private void sendMsg(String phone) {
        // smsto: opens the messaging app with the number filled in; no runtime permission is
        // requested.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        startActivity(intent);
    }

    private void toCall(String phone) {
        try {
            // With CALL_PHONE already granted, the dialer opens at once. Otherwise a request with
            // code 600 is sent, and this activity, as the callback, continues in onSucceed.
            // Exceptions, such as having no app to handle the intent, are swallowed.
            if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mActivity.startActivity(intent);
            } else {
                AndPermission.with(mActivity)
                        .requestCode(600)
                        .permission(Manifest.permission.CALL_PHONE)
                        .rationale(mRationaleListener).callback(this)
                        .send();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The isDeal field picks the container: empty shows the deal and no-deal buttons, "1" shows
     * the deal price, and "0" shows the reason. Any other value leaves the layout's default
     * visibility.
     */
    private void updateView() {
        if (mCardItem != null) {
            textChanceName.setText(mCardItem.chanceName);
            textCompanyName.setText(mCardItem.customerName);
            textArea.setText(mCardItem.leaseArea);
            textDistrict.setText(mCardItem.district);
            textGoodsClassify.setText(mCardItem.storageGoodsTypeName);
            textGoodsDetail.setText(mCardItem.storageGoodsDetails);
            textRentDuration.setText(mCardItem.leaseTimeName);
            textAcceptPrice.setText(mCardItem.agreePriceName);
            textUrgencyDegree.setText(mCardItem.chanceLevelName);
            textHouseType.setText(mCardItem.storeTypeName);
            textFireControlLevel.setText(mCardItem.fireLevelName);
            textCertificateDemand.setText(mCardItem.credentialsName);
            textRemarks.setText(mCardItem.remark);
            textFaultInfo.setText(mCardItem.overReasonTypeName);
            textFaultDetail.setText(mCardItem.overReason);
            textDealPrice.setText(mCardItem.dealPrice);
            if (TextUtils.isEmpty(mCardItem.isDeal)) {
                linearFaultContainer.setVisibility(View.GONE);
                linearDealContainer.setVisibility(View.GONE);
                linearUnDealContainer.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCardItem.isDeal)) {
                linearDealContainer.setVisibility(View.VISIBLE);
                linearUnDealContainer.setVisibility(View.GONE);
                linearFaultContainer.setVisibility(View.GONE);
            } else if ("0".equals(mCardItem.isDeal)) {
                linearDealContainer.setVisibility(View.GONE);
                linearUnDealContainer.setVisibility(View.GONE);
                linearFaultContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new dialog is created on each click, and its chosen option reaches the matching listener
     * field.
     */
    @OnClick({R.id.image_back, R.id.image_red_call, R.id.image_red_msg, R.id.text_deal, R.id.text_un_deal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_deal:
                DealInputDialog dialog = new DealInputDialog(mActivity);
                dialog.setOnClickListener(mOnDealClickListener);
                dialog.show();
                break;
            case R.id.text_un_deal:
                FaultReasonDialog reasonDialog = new FaultReasonDialog(mActivity);
                reasonDialog.setOnClickListener(mUnDealOnClickListener);
                reasonDialog.show();
                break;
            case R.id.image_red_call:
                if (mCardItem != null) {
                    toCall(mCardItem.customerPhone);
                }
                break;
            case R.id.image_red_msg:
                if (mCardItem != null) {
                    sendMsg(mCardItem.customerPhone);
                }
                break;
            default:
                break;
        }
    }
}
