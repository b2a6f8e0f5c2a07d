/*
 * Lets the user tick houses from their list to go with an offer and hands the choice back to the
 * calling screen. onCreate runs initView, then bindView, which creates the adapter, then initData,
 * which fills it; that order matters because initData calls into mHouseHolder. The list comes from
 * the "data" extra when that holds items, or else from one ApiMyHouse request. That request also
 * marks houses whose park id is in the comma-separated "str" extra with mIsOffer "2", so taps on
 * them do nothing. Save sets mAdded on every checked item and returns the whole mResult under
 * "data" with RESULT_OK, or shows a toast when nothing is checked.
 */
package com.selnolio.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolio.api.impl.ApiMyHouse;
import com.selnolio.api.result.MyHouseResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.AddOfferHouseHolder;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class OfferAddHouseActivity extends BaseActivity {

    @BindView(R.id.content_layout_title)
    RelativeLayout mContentLayoutTitle;
    @BindView(R.id.titile_left_imageview)
    ImageView mTitileLeftImageview;
    @BindView(R.id.titile_text)
    TextView mTitileText;
    @BindView(R.id.titile_right_text)
    TextView mTitileRightText;
    @BindView(R.id.xlist_will_list)
    RecyclerView mXlistWillList;
    AddOfferHouseHolder mHouseHolder;
    private int mPageNum;
    private String mUseId;
    private View mEmptyView;
    private String mToken;
    /**
     * Taken from the int extra "urs_id"; a missing extra gives 0, so "0" is sent.
     */
    private String mUrsId;
    /**
     * The list shown and returned. The check flags set by taps live on its items, and save reads
     * them back from here.
     */
    private MyHouseResult mResult;
    String mStr;
    /**
     * Park ids split from the "str" extra, e.g. "12,15" gives {"12","15"}; null when the extra is
     * absent or empty.
     */
    private String[] mParkIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_add_house);
        ButterKnife.bind(this);
        initView();
        bindView();
        initData();
    }

    private void bindView() {
        mHouseHolder = new AddOfferHouseHolder(mActivity);
        mHouseHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean hasNoMore) {
            }
        });
        // Tapping the check image flips mCheck, except on rows marked "2" and on rows already set
        // mAdded by an earlier save.
        mHouseHolder.setOnItemChildClickListener(R.id.image_check_state, new OnItemChildClickListener<MyHouseResult.HouseItem>() {
            @Override
            public void onItemChildClick(ViewHolder holder, MyHouseResult.HouseItem data, int position) {
                if ("2".equals(data.mIsOffer)) {
                    return;
                }
                if (!data.mAdded) {
                    if (data.mCheck) {
                        data.mCheck = false;
                    } else {
                        data.mCheck = true;
                    }

                }
                // The whole list is redrawn so the changed check image shows.
                mHouseHolder.notifyDataSetChanged();
            }
        });
        // A row click toggles the check with no mAdded test. Rows whose mIsOffer is "2" are skipped.
        mHouseHolder.setOnItemClickListener(new OnItemClickListener<MyHouseResult.HouseItem>() {
            @Override
            public void onItemClick(ViewHolder holder, MyHouseResult.HouseItem data, int position) {
                    if ("2".equals(data.mIsOffer)) {
                        return;
                    }
                    // Unlike the check image, a row tap flips mCheck even when the item is already
                    // mAdded.
                    if (data.mCheck) {
                        data.mCheck = false;
                    } else {
                        data.mCheck = true;
                    }

                mHouseHolder.notifyDataSetChanged();
            }
        });
        mXlistWillList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mXlistWillList.setAdapter(mHouseHolder);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mUseId = UserInfoHelper.getUid();
        mToken = UserInfoHelper.getToken();
        // Extras are read only when the intent carries them; without extras, mUrsId, mResult and
        // mParkIds stay null.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("data")){
                mResult = (MyHouseResult) getIntent().getExtras().getSerializable("data");
            }
            mUrsId = String.valueOf(getIntent().getIntExtra("urs_id",0));
            if(getIntent().getExtras().containsKey("str")){
                mStr = getIntent().getExtras().getString("str");
            }
            // isEmpty covers both a missing and an empty "str".
            if(!TextUtils.isEmpty(mStr)){
                mParkIds = mStr.split(",");
            }
        }
        // A passed list with rows is shown as is, keeping its earlier check and added flags and
        // skipping the request; an absent or empty list triggers a load.
        if(mResult!=null&&mResult.mHouseItems!=null&&mResult.mHouseItems.size()>0){
            mHouseHolder.setData(mResult.mHouseItems);
        }else{
            showLoadingDialog();
            loadData();
        }
    }


    private void initView() {
        mEmptyView = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_add_house_empty, (ViewGroup) mXlistWillList.getParent(),
                false);

        mTitileText.setText("添加仓库");
        mTitileText.setTextColor(getResources().getColor(R.color.comm_text_3a));
        mTitileRightText.setText("保存");
        mTitileRightText.setTextColor(getResources().getColor(R.color.comm_text_3a));
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Asks for the user's houses for this mUrsId, with a fixed "4" as the last argument.
        ApiMyHouse api = new ApiMyHouse(mToken,mUseId,mUrsId,"4");
        JsonWarpperApi<MyHouseResult> jsonWarpperApi = new JsonWarpperApi<>(api);
        jsonWarpperApi.excute(new Callback<MyHouseResult>() {
            @Override
            public void onUIError(int errorNo, String errorMsg) {
                dismissLoadingDialog();
                setEmptyView();
            }

            @Override
            public void onUIResult(RootResult<MyHouseResult> result) {
                dismissLoadingDialog();
                if(RootResult.isCommunicationOk(result)){
                    // The server list replaces mResult, so save later reads checks from these
                    // items.
                    mResult = result.mData;
                    // Marking runs only on freshly loaded items; a list passed in through extras
                    // keeps the mIsOffer values it came with.
                    if(result.mData.mHouseItems!=null){
                        for(int i=0;i<result.mData.mHouseItems.size();i++){
                            MyHouseResult.HouseItem secondItem = result.mData.mHouseItems.get(i);
                            // mark houses that already carry an offer
                            if(mParkIds!=null&&mParkIds.length>0){
                                for(int j=0;j<mParkIds.length;j++){
                                    // Exact string match; an item whose mParkId is null never
                                    // matches, and a match only sets mIsOffer, leaving other
                                    // fields as the server sent them.
                                    if(mParkIds[j].equals(secondItem.mParkId))
                                        secondItem.mIsOffer = "2";
                                }
                            }
                        }
                    }
                    updateView(mResult);
                }else{
                    // A failed or not-ok reply shows the empty view, and only if no rows are
                    // present.
                    setEmptyView();
                }

            }
        }, MyHouseResult.class);
    }

    private void setEmptyView() {
        // The empty view is set only when the adapter holds nothing, so rows already on screen
        // stay.
        if (mHouseHolder.getDatas() == null || mHouseHolder.getDatas().size() == 0) {
            mHouseHolder.setEmptyView(mEmptyView);
        }
    }

    private void updateView(MyHouseResult result) {
        mHouseHolder.setData( result.mHouseItems);
        setEmptyView();
    }


    @OnClick({R.id.titile_left_imageview, R.id.titile_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titile_left_imageview:
                finish();
                break;
            case R.id.titile_right_text:
                // Checked items are gathered only to test that at least one exists; the returned
                // result carries every item.
                List<MyHouseResult.HouseItem> secondItems = new ArrayList<>();
                if(mResult!=null&&mResult.mHouseItems!=null){
                    for(int i=0;i<mResult.mHouseItems.size();i++){
                        if(mResult.mHouseItems.get(i).mCheck){
                            // mAdded stays set, which later stops a check-image tap from unticking
                            // this item.
                            mResult.mHouseItems.get(i).mAdded = true;
                            secondItems.add(mResult.mHouseItems.get(i));
                        }
                    }
                }
                if(secondItems.size()==0){
                    ToastHelper.showShort("请选择您要报价的仓库");
                    return;
                }
                Intent intent = new Intent();
                // The full mResult goes back as a Serializable extra, checked or not, so the
                // receiver tells chosen houses apart by mAdded or mCheck.
                intent.putExtra("data",mResult);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
