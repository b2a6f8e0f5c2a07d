/*
 * Shows the user's recommended chances in a vertical list. onCreate binds the views and builds a
 * MyChanceHolder adapter with an empty-state view and click handlers. It then shows a loading
 * dialog and fetches the list once, and a successful response passes chanceList to the adapter.
 * Tapping a row opens its detail screen, while tapping its contact child dials the customer's
 * phone, asking for CALL_PHONE first when that permission is missing.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiRecommendCardList;
import com.selnolio.api.result.RecommendCardList;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.MyChanceHolder;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemChildClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.ui.R;

public class MyChanceListActivity extends BaseActivity {
    /**
     * Adapter for the list, which also receives the empty view and the row click listeners set in
     * initView.
     */
    private MyChanceHolder mHolder;

    /**
     * ButterKnife.bind fills these fields in onCreate, so they are not private and stay null until
     * then.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chance_list);
        // Binding must come after setContentView and before initView, which uses the bound
        // recycler and title.
        ButterKnife.bind(this);
        initView();
        showLoadingDialog();
        loadData();
    }

    private void initView() {
        textTitle.setText("我的机会");
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Inflated against the recycler's parent to get layout params but not attached, because it
        // is handed to the adapter as its empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_my_chance_empty_view, (ViewGroup) recycler.getParent(), false);
        mHolder = new MyChanceHolder(mActivity);
        mHolder.setOnItemChildClickListener(R.id.text_relation_client, new OnItemChildClickListener<RecommendCardList.CardItem>() {
             @Override
             public void onItemChildClick(ViewHolder holder, RecommendCardList.CardItem cardItem, int position) {
                // A row without an item is ignored, so a null card neither dials nor navigates.
                if(cardItem!=null){
                    toCall(cardItem.customerPhone);
                }
             }
        });
        mHolder.setOnItemClickListener(new OnItemClickListener<RecommendCardList.CardItem>() {
            @Override
            public void onItemClick(ViewHolder holder, RecommendCardList.CardItem cardItem, int position) {
                if(cardItem!=null){
                    ActivityCenter.gotoChanceDetailActivity(mActivity,cardItem);
                }
            }
        });
        mHolder.setEmptyView(mEmptyView);
        recycler.setAdapter(mHolder);

    }

    private void loadData() {
        ApiRecommendCardList api = new ApiRecommendCardList();
            // A non-OK exchange leaves the list unchanged and shows nothing, and only a transport
            // error shows a toast. The loading dialog is dismissed on both paths.
            new JsonWarpperApi<RecommendCardList>(api).excute(new com.selnolio.api.util.Callback<RecommendCardList>() {
                @Override
                public void onUIResult(RootResult<RecommendCardList> root) {
                    dismissLoadingDialog();
                    if (RootResult.isCommunicationOk(root)) {
                        updateView(root.mData);
                    }
                }

                @Override
                public void onUIError(int statusCode, String content) {
                    dismissLoadingDialog();
                    ToastHelper.showShort(R.string.net_error);
                }
            }, RecommendCardList.class);
    }

    /**
     * When the permission library asks for a rationale, this shows the library's own rationale
     * dialog.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(mActivity, rationale).show();
        }
    };


    /**
     * With CALL_PHONE granted, opens the dialer with tel:number filled in, and ACTION_DIAL leaves
     * the user to place the call. Without the permission, it requests it, and this tap does not
     * dial.
     */
    private void toCall(String number) {
        try {
            if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
                Uri uri = Uri.parse("tel:" + number);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mActivity.startActivity(intent);
            } else {
                AndPermission.with(mActivity)
                        .requestCode(600)
                        .permission(Manifest.permission.CALL_PHONE)
                        .rationale(mRationaleListener).send();
            }
        }catch (Exception e){
        }
    }

    /**
     * Replaces the adapter's data with chanceList from the response.
     */
    private void updateView(RecommendCardList result) {
        mHolder.setData(result.chanceList);
    }

    /**
     * The back arrow closes the screen, and ButterKnife wires image_back to this method.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
