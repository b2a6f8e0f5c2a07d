/*
 * Shows a list of recommendation cards fetched from the server. A row can be opened to its detail
 * screen, deleted through its delete view, or used to dial the customer's phone. onCreate
 * registers for ChanceState notifications, binds views, sets up the adapter and starts the first
 * load. Every later reload goes through loadData: after a delete succeeds or when a ChanceState
 * arrives, the result either fills the adapter or switches to the empty-state container. Row
 * clicks funnel through one shared listener that reads the row's data from a view tag under
 * R.id.item_data. A shared set of open swipe rows lets only one row stay open, and starting a
 * scroll closes them all.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.selnolio.api.impl.ApiDeleteCard;
import com.selnolio.api.impl.ApiRecommendCardList;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.RecommendCardList;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ChanceState;
import com.selnolio.client.widget.SwipeListLayout;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.ui.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyChancesActivity extends BaseActivity
        implements PermissionListener {

    @BindView(R.id.list_chances)
    ListView listChances;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;

    /**
     * Created in initView; loadData results reach it through updateView and setData.
     */
    private ChanceSlipAdapter slipAdapter;

    /**
     * Empty-state container, shown instead of listChances whenever loading fails or returns no
     * cards. Exactly one of the two is visible after each load.
     */
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;

    /**
     * SwipeListLayout rows currently open. Both the swipe listener and the scroll listener change
     * it; opening a row first empties it, so it holds at most one row.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    /**
     * Any non-null ChanceState triggers a full reload and null notifications are ignored.
     * Registered in onCreate and removed in onDestroy, so reloads stop once the activity is
     * destroyed.
     */
    private Observer<ChanceState> mChanceStateObserver = new Observer<ChanceState>() {
        @Override
        public void notify(ChanceState chanceState) {
            if (chanceState != null) {
                loadData();
            }
        }

        @Override
        public Class<ChanceState> getType() {
            return ChanceState.class;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.register(mChanceStateObserver);
        setContentView(R.layout.activity_my_chances);
        // Must run before initView, which touches textTitle and listChances.
        ButterKnife.bind(this);
        initView();
        // The loading dialog shown here is dismissed by both loadData callbacks.
        showLoadingDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(mChanceStateObserver);
    }

    /**
     * Single listener for all row clicks, dispatched by view id. The tag type depends on the id,
     * as set in getView: linear_container and text_relation_client carry the CardItem, while
     * text_delete carries only the recommendId string. A tag of the other type would make the cast
     * throw.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_relation_client:
                    RecommendCardList.CardItem cardItem = (RecommendCardList.CardItem) view.getTag(R.id
                            .item_data);
                    // A row without a card tag is ignored.
                    if (cardItem != null) {
                        toCall(cardItem.customerPhone);
                    }
                    break;
                case R.id.text_delete:
                    String recommondId = (String) view.getTag(R.id.item_data);
                    // A null or empty id sends no delete request.
                    if (!TextUtils.isEmpty(recommondId)) {
                        deleteRequest(recommondId);
                    }
                    break;
                case R.id.linear_container:
                    RecommendCardList.CardItem cardItem1 = (RecommendCardList.CardItem)
                            view.getTag(R.id.item_data);
                    if (cardItem1 != null) {
                        ActivityCenter.gotoChanceDetailActivity(mActivity, cardItem1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Deletes the card by id and, on success, reloads the whole list instead of removing the row
     * locally. A server failure with a message shows that message. A transport error shows the
     * generic network-error toast. A failure without a message shows nothing.
     */
    private void deleteRequest(String recommondId) {
        ApiDeleteCard api = new ApiDeleteCard(recommondId);
        JsonWarpperApi<EmptyResult> jsonWarpperApi = new JsonWarpperApi<>(api);
        jsonWarpperApi.excute(new Callback<EmptyResult>() {
            @Override
            public void onUIResult(RootResult<EmptyResult> emptyResultRootResult) {
                if (RootResult.isRequestSuccess(emptyResultRootResult)) {
                    loadData();
                } else if (RootResult.isHaveErrMsg(emptyResultRootResult)) {
                    ToastHelper.showShort(emptyResultRootResult.mMsg);
                }
            }

            @Override
            public void onUIError(int i, String s) {
                ToastHelper.showShort(R.string.net_error);
            }
        }, EmptyResult.class);
    }

    /**
     * Sets the title, attaches the adapter with the shared click listener, and installs the scroll
     * listener that closes open rows.
     */
    private void initView() {
        textTitle.setText("我的机会");
        slipAdapter = new ChanceSlipAdapter(mActivity);

        slipAdapter.setOnClickListener(mOnClickListener);
        listChances.setAdapter(slipAdapter);
        listChances.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // As soon as the user starts dragging the list, every open swipe row is closed
                    // and dropped from sets. The loop walks a copy because removing from a HashSet
                    // while iterating it directly would throw ConcurrentModificationException.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (sets.size() > 0) {
                            for (SwipeListLayout s : new HashSet<>(sets)) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Fetches the card list, and both outcomes dismiss the loading dialog. A failed communication
     * or a network error shows the empty container and hides the list. A successful result goes to
     * updateView, which may still show the empty container if the list has no cards.
     */
    private void loadData() {
        ApiRecommendCardList request = new ApiRecommendCardList();
        JsonWarpperApi<RecommendCardList> api = new JsonWarpperApi<>(request);
        api.excute(new Callback<RecommendCardList>() {
            @Override
            public void onUIResult(RootResult<RecommendCardList> rootResult) {
                dismissLoadingDialog();
                if (RootResult.isCommunicationOk(rootResult)) {
                    updateView(rootResult.mData);
                } else {
                    linearContainer.setVisibility(View.VISIBLE);
                    listChances.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUIError(int i, String s) {
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
                linearContainer.setVisibility(View.VISIBLE);
                listChances.setVisibility(View.GONE);
            }
        }, RecommendCardList.class);
    }

    /**
     * Shows AndPermission's rationale dialog when the request needs an explanation before asking
     * again for the call permission.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(mActivity, rationale).show();
        }
    };

    /**
     * Opens the dialer prefilled with the number; for example, "123" becomes the URI tel:123.
     * Without CALL_PHONE it only requests the permission, with request code 600, and onSucceed
     * does nothing, so dialling happens only on a later tap once the permission is held.
     */
    private void toCall(String number) {
        try {
            //检查通话权限
            if (AndPermission.hasPermission(mActivity, Manifest.permission.CALL_PHONE)) {
                Uri uri = Uri.parse("tel:" + number);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mActivity.startActivity(intent);
            } else {
                AndPermission.with(mActivity)
                        .requestCode(600)
                        .permission(Manifest.permission.CALL_PHONE)
                        .rationale(mRationaleListener).callback(this)
                        .send();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only a non-null result with a non-empty chanceList reaches the adapter. A null result, a
     * null list or zero items all show the empty container instead.
     */
    private void updateView(RecommendCardList recommendCardList) {
        if (recommendCardList != null && recommendCardList.chanceList != null
                && recommendCardList.chanceList.size() > 0) {
            slipAdapter.setData(recommendCardList.chanceList);
            linearContainer.setVisibility(View.GONE);
            listChances.setVisibility(View.VISIBLE);
        } else {
            linearContainer.setVisibility(View.VISIBLE);
            listChances.setVisibility(View.GONE);

        }
    }

    /**
     * One listener per row, holding that row's SwipeListLayout so its status changes can be
     * matched against entries in sets.
     */
    class ChanceOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public ChanceOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // When this row opens, every other open row is first closed and removed, then this row
            // is recorded. For example, with row A open, opening row B closes A and leaves sets as
            // {B}. Any other status simply forgets this row.
            if (status == SwipeListLayout.Status.Open) {
                if (sets.size() > 0) {
                    for (SwipeListLayout s : new HashSet<>(sets)) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout)) {
                    sets.remove(slipListLayout);
                }
            }
        }
    }

    /**
     * Back image click, routed here by the binding class, closes the screen.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Nothing happens on grant or denial; toCall must be triggered again to dial.
     */
    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {

    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {

    }

    /**
     * Adapter over the card list. Rows reuse the recycled view with a ViewHolder stored in its
     * tag. Each row's clickable views are tagged with their data and forward clicks to the
     * listener given through setOnClickListener.
     */
    public class ChanceSlipAdapter extends BaseAdapter {
        private List<RecommendCardList.CardItem> cardItems;
        private Context mContext;
        private LayoutInflater mInflater;
        private SwipeListLayout.OnSwipeStatusListener mOnSwipeStatusListener;
        private View.OnClickListener mOnClickListener;

        public ChanceSlipAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list, as before the first setData, counts as zero rows, so ListView requests
            // no views.
            return cardItems == null ? 0 : cardItems.size();
        }

        @Override
        public RecommendCardList.CardItem getItem(int i) {
            return cardItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the id, so ids only mean positions in the current
            // list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates only when ListView offers no recycled view. A recycled view's tag is always
            // a holder created in this branch.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_chance_slip, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Every displayed value is rewritten on each call, because a recycled row still shows
            // its previous card.
            RecommendCardList.CardItem carditem = cardItems.get(i);
            viewHolder.textChanceName.setText(carditem.chanceName);
            viewHolder.textDemandDuration.setText(carditem.leaseTimeName);
            viewHolder.textDemandArea.setText(carditem.leaseArea);
            viewHolder.textCity.setText(carditem.cityName);
            viewHolder.textRegion.setText(carditem.countyName);

            // An empty or null isDeal hides the status label. "1" shows the deal text in green_53
            // and "0" shows the other text in comm_red_e8. Any other non-empty value leaves the
            // label visible with whatever text and colour it already had.
            if (TextUtils.isEmpty(carditem.isDeal)) {
                viewHolder.textDemandStatus.setVisibility(View.GONE);
            } else {
                viewHolder.textDemandStatus.setVisibility(View.VISIBLE);
            }
            if ("1".equals(carditem.isDeal)) {
                viewHolder.textDemandStatus.setText("已成交");
                viewHolder.textDemandStatus.setTextColor(mContext.getResources().getColor(R.color.green_53));
            }
            if ("0".equals(carditem.isDeal)) {
                viewHolder.textDemandStatus.setText("未成交");
                viewHolder.textDemandStatus.setTextColor(mContext.getResources().getColor(R.color.comm_red_e8));
            }

            // The tag is reset on every bind and read at click time, so a click sees the card now
            // shown in that row.
            viewHolder.linearContainer.setTag(R.id.item_data, carditem);
            viewHolder.linearContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                }
            });

            viewHolder.textRelationClient.setTag(R.id.item_data, carditem);
            viewHolder.textRelationClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                }
            });

            // The delete view carries only recommendId, matching the String cast in the activity's
            // listener.
            viewHolder.textDelete.setTag(R.id.item_data, carditem.recommendId);
            viewHolder.textDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                }
            });

            // A fresh swipe listener is attached on each bind and tied to this row's layout, so
            // entries in sets refer to the reused layout object.
            viewHolder.sllContainer.setOnSwipeStatusListener(new ChanceOnSlipStatusListener
                    (viewHolder.sllContainer));
            return view;
        }


        /**
         * 设置数据
         */
        public void setData(List<RecommendCardList.CardItem> cardItems) {
            // Keeps the given list reference as is; notifyDataSetChanged makes ListView re-query
            // the count and views.
            this.cardItems = cardItems;
            notifyDataSetChanged();
        }

        /**
         * 设置点击事件
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            // A null listener is allowed, and row clicks then do nothing.
            this.mOnClickListener = onClickListener;
        }

        /**
         * 设置滑动事件
         */
        public void setOnSwipeStatusListener(SwipeListLayout.OnSwipeStatusListener onSwipeStatusListener) {
            this.mOnSwipeStatusListener = onSwipeStatusListener;
        }

        /**
         * Holds the row's views, found once by ButterKnife.bind on the inflated row, so getView
         * avoids repeated lookups.
         */
        class ViewHolder {
            @BindView(R.id.linear_container)
            LinearLayout linearContainer;
            @BindView(R.id.sll_container)
            SwipeListLayout sllContainer;
            @BindView(R.id.text_demand_status)
            TextView textDemandStatus;
            @BindView(R.id.text_chance_name)
            TextView textChanceName;
            @BindView(R.id.text_city)
            TextView textCity;
            @BindView(R.id.text_region)
            TextView textRegion;
            @BindView(R.id.text_demand_duration)
            TextView textDemandDuration;
            @BindView(R.id.text_demand_area)
            TextView textDemandArea;
            @BindView(R.id.text_relation_client)
            TextView textRelationClient;
            @BindView(R.id.text_delete)
            TextView textDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }
}
