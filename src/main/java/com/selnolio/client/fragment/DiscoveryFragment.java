/*
 * Shows a stack of swipeable recommendation cards fetched by a discover-list request, and reports
 * each swipe back to the server. onCreateView binds the views and wires the adapter, touch
 * callback and layout manager around one shared item list, then loads data. loadData feeds
 * updateView, which chooses among the card area, the no-chance view and the no-card view. Swipes
 * arrive in onSwiped and become handle-card requests; their replies refresh the unprocessed count,
 * and that count decides whether the next swipe is accepted. From onActivityCreated until
 * onDestroyView, login and chance state notifications trigger a fresh load.
 */
package com.selnolio.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selnolio.api.impl.ApiDiscoverList;
import com.selnolio.api.impl.ApiHandleCard;
import com.selnolio.api.result.DiscoverListResult;
import com.selnolio.api.result.HandleCardResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.CardListAdapter;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.ChanceState;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.swipecardlayout.CardItemTouchHelperCallback;
import com.selnolio.client.widget.swipecardlayout.CardLayoutManager;
import com.selnolio.client.widget.swipecardlayout.CardRecyclerView;
import com.selnolio.client.widget.swipecardlayout.OnItemClickListener;
import com.selnolio.client.widget.swipecardlayout.OnSwipeListener;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现机会
 */

public class DiscoveryFragment extends BaseFragment implements OnSwipeListener<DiscoverListResult.RecommendItem> {

    /**
     * Action codes passed from loadData through to updateView. They matter only when the returned
     * list is empty: REQUEST then shows the no-chance view and SLIDE the no-card view.
     */
    private static final int REQUEST = 0;
    private static final int SLIDE = 1;

    @BindView(R.id.text_my_chance)
    TextView textMyChance;
    @BindView(R.id.relative_chance_tip)
    RelativeLayout relativeChanceTip;
    @BindView(R.id.swipe_view)
    CardRecyclerView swipeView;
    @BindView(R.id.relative_card)
    LinearLayout relativeCard;
    @BindView(R.id.linear_no_card)
    LinearLayout linearNoCard;
    @BindView(R.id.linear_no_chance)
    LinearLayout linearNoChance;
    @BindView(R.id.swipeLeft)
    ImageView swipeLeft;
    @BindView(R.id.swipeRight)
    ImageView swipeRight;
    @BindView(R.id.linear_first_tip)
    LinearLayout linearFirstTip;
    @BindView(R.id.linear_second_tip)
    LinearLayout linearSecondTip;
    @BindView(R.id.image_third_tip)
    ImageView imageThirdTip;
    @BindView(R.id.image_second_tip_next)
    ImageView imageSecondTipNext;
    @BindView(R.id.relative_third_tip)
    RelativeLayout relativeThirdTip;
    @BindView(R.id.image_first_tip_next)
    ImageView imageFirstTipNext;
    Unbinder unbinder;
    @BindView(R.id.anchor)
    View anchor;

    /**
     * Last successful discover-list result. It stays null until a request succeeds, and both
     * failure paths use that null to decide whether to show the no-chance view.
     */
    private DiscoverListResult mResult;

    private CardItemTouchHelperCallback<DiscoverListResult.RecommendItem> cardCallback;
    private CardListAdapter mListAdapter;
    /**
     * Created once in initView and shared with cardCallback and, through updateView, with the
     * adapter. It is always refilled in place and never replaced, so all three keep seeing the
     * same list.
     */
    private List<DiscoverListResult.RecommendItem> mRecommendItems;
    /**
     * Unprocessed count from the latest discover-list or handle-card reply. Once it reaches 3,
     * onSwiped refuses swipes in any direction other than 1.
     */
    private int mUnprocessedCount;
    /**
     * Any non-null login state reloads the cards as a fresh request; a null notification is
     * ignored.
     */
    private Observer<LoginState> mLoginStateObserver = new Observer<LoginState>() {
        @Override
        public Class<LoginState> getType() {
            return LoginState.class;
        }

        @Override
        public void notify(LoginState data) {
            if (data != null)
                loadData(REQUEST);
        }
    };
    /**
     * Works like the login observer: any non-null chance state reloads with REQUEST.
     */
    private Observer<ChanceState> mChanceStateObserver = new Observer<ChanceState>() {
        @Override
        public Class<ChanceState> getType() {
            return ChanceState.class;
        }

        @Override
        public void notify(ChanceState data) {
            if (data != null) {
                loadData(REQUEST);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_discovery, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initView must run before loadData, because the reply handler uses mRecommendItems,
        // cardCallback and mListAdapter, and initView creates all three.
        initView();
        initData();
        loadData(REQUEST);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView, so notifications reload only while the
        // view and its bound fields exist.
        ObserverManager.register(mLoginStateObserver);
        ObserverManager.register(mChanceStateObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.unregister(mLoginStateObserver);
        ObserverManager.unregister(mChanceStateObserver);
    }

    private void initView() {

        mListAdapter = new CardListAdapter();
        swipeView.setAdapter(mListAdapter);

        mRecommendItems = new ArrayList<>();
        // The callback receives the same list instance that updateView later clears and refills.
        cardCallback = new CardItemTouchHelperCallback<>(swipeView, swipeView.getAdapter(), mRecommendItems);
        cardCallback.setOnSwipedListener(this);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);

        // The layout manager is handed the touch helper, which is attached to the RecyclerView
        // only after this layout manager is set.
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(swipeView, touchHelper);
        swipeView.setLayoutManager(cardLayoutManager);

        swipeView.addOnItemTouchListener(new OnItemClickListener(swipeView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int pos) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, int pos) {

            }
        });

        touchHelper.attachToRecyclerView(swipeView);

        // Every guide overlay starts hidden; once cards arrive, updateView decides whether the
        // first step appears.
        relativeChanceTip.setVisibility(View.GONE);
        linearFirstTip.setVisibility(View.GONE);
        linearSecondTip.setVisibility(View.GONE);
        relativeThirdTip.setVisibility(View.GONE);

    }

    private void initData() {

    }

    private void loadData(final int action) {
        ApiDiscoverList apiDiscoverList = new ApiDiscoverList();
        // The action is captured so the reply is drawn the way the caller asked. For example,
        // onSwipedClear passes SLIDE, so an empty reply then shows the no-card view.
        new JsonWarpperApi<DiscoverListResult>(apiDiscoverList).excute(new Callback<DiscoverListResult>() {
            @Override
            public void onUIResult(RootResult<DiscoverListResult> rootResult) {
                if (RootResult.isCommunicationOk(rootResult)) {
                    // A failed result keeps the previous mResult and the cards already shown, so a
                    // transient failure does not blank the cards.
                    mResult = rootResult.mData;
                    updateView(action, mResult);
                } else if (mResult == null) {
                    updateView(action, mResult);
                }
            }

            @Override
            public void onUIError(int httpResponseCode, String detailReason) {
                // A transport error replaces the screen only when no card list has been loaded;
                // otherwise the current cards stay.
                if (mResult == null || mResult.recommendList == null) {
                    linearNoChance.setVisibility(View.VISIBLE);
                    relativeCard.setVisibility(View.GONE);
                    linearNoCard.setVisibility(View.GONE);
                }
            }
        }, DiscoverListResult.class);
    }

    /**
     * With a null result, shows the no-chance view. A non-empty list replaces the contents of
     * mRecommendItems, and the same list is handed to the callback and the
     * adapter. An empty list shows the no-chance view on REQUEST and the no-card view on SLIDE.
     */
    private void updateView(int action, DiscoverListResult result) {
        if (result == null) {
            textMyChance.setText("我的机会");
            linearNoChance.setVisibility(View.VISIBLE);
            relativeCard.setVisibility(View.GONE);
            linearNoCard.setVisibility(View.GONE);
        } else {
            // Stored so onSwiped can apply its limit of 3 without a new request.
            mUnprocessedCount = result.unprocessedCount;
            if (result.unprocessedCount > 0) {
                // For example, unprocessedCount 2 makes the label end in "（2）"; zero or a negative
                // count shows the bare label.
                textMyChance.setText("我的机会（" + String.valueOf(result.unprocessedCount) + "）");
            } else {
                textMyChance.setText("我的机会");
            }

            if (result.recommendList != null && result.recommendList.size() != 0) {
                // Items replace the current ones, so a reload while cards remain shows only the
                // returned cards.
                mRecommendItems.clear();
                mRecommendItems.addAll(result.recommendList);
                cardCallback.setDataList(mRecommendItems);
                mListAdapter.setData(mRecommendItems);
                linearNoChance.setVisibility(View.GONE);
                relativeCard.setVisibility(View.VISIBLE);
                linearNoCard.setVisibility(View.GONE);
                if (UserDataHelper.isFirstChanceTip()) {
                    //首次显示新手引导
                    relativeChanceTip.setVisibility(View.VISIBLE);
                    linearFirstTip.setVisibility(View.VISIBLE);
                    linearSecondTip.setVisibility(View.GONE);
                    relativeThirdTip.setVisibility(View.GONE);
                } else {
                    //非首次不显示
                    relativeChanceTip.setVisibility(View.GONE);
                }
            } else {
                relativeCard.setVisibility(View.GONE);
                // Empty reply: the card area hides, and the action picks which empty view shows.
                // An action other than these two would leave both empty views as they were.
                if (action == REQUEST) {
                    linearNoChance.setVisibility(View.VISIBLE);
                    linearNoCard.setVisibility(View.GONE);
                } else if (action == SLIDE) {
                    linearNoChance.setVisibility(View.GONE);
                    linearNoCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.text_my_chance, R.id.swipeLeft, R.id.swipeRight, R.id.image_third_tip, R.id.image_first_tip_next,
            R.id.image_second_tip_next})
    public void onViewClicked(View view) {
        // The two swipe buttons ask cardCallback to swipe the top card left or right. The tip
        // images step the guide from first to second to third, and then close it.
        switch (view.getId()) {
            case R.id.text_my_chance:
                ActivityCenter.gotoMyChanceListActivity(mActivity);
                break;
            case R.id.swipeLeft:
                cardCallback.handleCardSwipe(ItemTouchHelper.LEFT, 300);
                break;
            case R.id.swipeRight:
                cardCallback.handleCardSwipe(ItemTouchHelper.RIGHT, 300);
                break;
            case R.id.image_first_tip_next:
                linearFirstTip.setVisibility(View.GONE);
                linearSecondTip.setVisibility(View.VISIBLE);
                relativeThirdTip.setVisibility(View.GONE);
                break;
            case R.id.image_second_tip_next:
                linearFirstTip.setVisibility(View.GONE);
                linearSecondTip.setVisibility(View.GONE);
                relativeThirdTip.setVisibility(View.VISIBLE);
                break;
            case R.id.image_third_tip:
                linearFirstTip.setVisibility(View.GONE);
                linearSecondTip.setVisibility(View.GONE);
                relativeThirdTip.setVisibility(View.GONE);
                relativeChanceTip.setVisibility(View.GONE);
                // Only this final step records the guide through UserDataHelper. Leaving the guide
                // at an earlier step keeps the stored flag unchanged.
                UserDataHelper.saveFirstChanceTip(false);
                break;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, DiscoverListResult.RecommendItem t, int direction) {
        // Direction 1 reports the card with type "0" and has no limit. Any other direction reports
        // type "1", but only while fewer than 3 chances are unprocessed. For example, with
        // mUnprocessedCount at 3 the card is put back at index 0 of the shared list and redrawn,
        // and no request is sent. A null item is skipped in both request branches.
        if (direction == 1) {
            if (t != null) {
                handCardRequest(t.chanceId, "0");
            }
        } else {
            if (mUnprocessedCount >= 3) {
                ToastHelper.showShort("加入失败，请先处理我的机会中的数据");
                mRecommendItems.add(0, t);
                mListAdapter.notifyDataSetChanged();
            } else {
                if (t != null) {
                    handCardRequest(t.chanceId, "1");
                }
            }
        }
    }

    @Override
    public void onSwiping(RecyclerView.ViewHolder vh, float dX, int direction) {

    }

    @Override
    public void onSwipedClear() {
        // Reloads with SLIDE, so an empty reply shows the no-card view instead of the no-chance
        // view.
        loadData(SLIDE);
    }

    /**
     * Sends chanceId with type "0" or "1", as chosen in onSwiped. The reply keeps the count and
     * the label in step with the server.
     */
    private void handCardRequest(String chanceId, String type) {

        ApiHandleCard apiHandleCard = new ApiHandleCard(chanceId, type);
        new JsonWarpperApi<HandleCardResult>(apiHandleCard).excute(new Callback<HandleCardResult>() {
            @Override
            public void onUIResult(RootResult<HandleCardResult> rootResult) {
                if (RootResult.isCommunicationOk(rootResult)) {
                    // Updating the count here is what makes a later swipe pass or fail the limit
                    // of 3 in onSwiped.
                    mUnprocessedCount = rootResult.mData.unprocessedCount;
                    if (rootResult.mData.unprocessedCount > 0) {
                        textMyChance.setText("我的机会（" + String.valueOf(rootResult.mData.unprocessedCount) + "）");
                    } else {
                        textMyChance.setText("我的机会");
                    }
                } else if (RootResult.isHaveErrMsg(rootResult)) {
                    // A non-ok reply is shown only when it carries a message; one without a
                    // message is dropped with no feedback.
                    ToastHelper.showShort(rootResult.mMsg);
                }
            }

            @Override
            public void onUIError(int httpResponseCode, String detailReason) {
                // A transport error shows a generic network toast, and the swiped card is not put
                // back.
                ToastHelper.showShort(R.string.net_error);
            }
        }, HandleCardResult.class);
    }


}
