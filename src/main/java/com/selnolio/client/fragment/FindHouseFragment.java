/*
 * Shows a paged, pull-to-refresh list of parks for the current city and lets the user narrow it by
 * district, sort, area and a grid of extra filters. onCreateView binds the views, seeds the shared
 * ConditionList with a city id and districts, fetches the filter options and sends the first list
 * request. Every list request goes through loadData, whose request type decides whether results
 * replace or append, whether a loading dialog shows, and whether the page counter is rolled back
 * on failure. Header clicks open popup menus that edit the same ConditionList. Observer
 * notifications for condition, city and location changes reset state and reload. mConditionList is
 * the one mutable query state shared by the popups, the header labels and every request.
 */
package com.selnolio.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selnolio.api.impl.ApiFiltrate;
import com.selnolio.api.impl.ApiHouseList;
import com.selnolio.api.result.ConditionList;
import com.selnolio.api.result.FiltrateResult;
import com.selnolio.api.result.PackListResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.HouseListHolder;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.Observer;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.CityState;
import com.selnolio.client.observer.bean.ConditionChange;
import com.selnolio.client.observer.bean.FiltrateDimens;
import com.selnolio.client.observer.bean.LocationState;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.client.widget.baseadapter.ViewHolder;
import com.selnolio.client.widget.baseadapter.WrapContentLinearLayoutManager;
import com.selnolio.client.widget.baseadapter.interfaces.OnItemClickListener;
import com.selnolio.client.widget.baseadapter.interfaces.OnLoadMoreListener;
import com.selnolio.client.widget.popmenu.PopConditionGrid;
import com.selnolio.client.widget.popmenu.PopConditionList;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the location bar and the four dimension headers; onClick tells
 * them apart by view id.
 */
public class FindHouseFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private SwipeRefreshLayout mRefresh;
    private LinearLayout mDimensSort;
    private LinearLayout mDimensArea;
    private LinearLayout mDimensAreaFiltrate;
    private RecyclerView mXlistWarehouse;
    private LinearLayout mLinearLocation;
    private TextView mTextThisAddress;
    private LinearLayout mDimensSistrict;
    private HouseListHolder mHouseListHolder;
    public List<PackListResult.ParkInfoVo> mParkList;
    private PopConditionList mPopConditionList;
    private PopConditionGrid mPopConditionGrid;
    /**
     * Holds the query state: zero-based page number, city id, which dimension is being edited, the
     * current selections and the option lists. Requests, popups and header labels all read and
     * change this object.
     */
    private ConditionList mConditionList;
    /**
     * Stays null until requestFiltrate succeeds, so anything built from it before then, including
     * the first list request and the grid popup, receives null.
     */
    private FiltrateResult mFiltrateResult;
    private TextView mTextDistrict;
    private TextView mTextSort;
    private TextView mTextArea;
    private TextView mTextFiltrate;
    private ImageView mImageDistrictArrows;
    private ImageView mImageSortArrows;
    private ImageView mImageAreaArrows;
    private ImageView mImageFiltrateArrows;
    /**
     * Handed to the adapter only when it holds no items, after a response or an error.
     */
    private View mEmptyView;
    /**
     * Anchor that both popups drop down from; its position also sets how tall they are.
     */
    private View mPupDepend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view fields must be bound before setListener runs, because setListener attaches
        // listeners to them.
        mView = inflater.inflate(R.layout.fragment_tab_find, null);
        setView(mView);
        // initData must run before loadData, because it creates mConditionList and sets its city
        // id.
        initData();
        setListener();
        // The filter request and the list request go out together, so the first list request is
        // built while mFiltrateResult is most likely still null.
        requestFiltrate();
        loadData(REQUEST,mConditionList,mFiltrateResult);
        return mView;
    }

    /**
     * 请求筛选数据
     */
    private void requestFiltrate() {
        // Fetches the extra filter options once. On success, handleData is called on them with the
        // activity.
        ApiFiltrate filtrate = new ApiFiltrate();
        JsonWarpperApi<FiltrateResult> api = new JsonWarpperApi<FiltrateResult>(filtrate);
        api.excute(new Callback<FiltrateResult>() {
            @Override
            public void onUIResult(RootResult<FiltrateResult> rootResult) {
                // Keeps the previous mFiltrateResult when the response or its payload is null.
                if(rootResult != null && rootResult.mData !=null){
                    mFiltrateResult = rootResult.mData;
                    mFiltrateResult.handleData(getActivity());
                }
            }

            // Errors are ignored, so the field stays null and the grid popup is given null data.
            @Override
            public void onUIError(int errorCode, String errorReason) {

            }
        }, FiltrateResult.class);
    }


    private void setView(View view) {
        mLinearLocation = (LinearLayout) findView(view, R.id.linear_location);
        mTextThisAddress = (TextView) findView(view, R.id.text_this_address);
        // Shows the stored city name, or the beijing string resource when no name is stored.
        if(!TextUtils.isEmpty(UserDataHelper.getCurrentCity())){
            mTextThisAddress.setText(UserDataHelper.getCurrentCity());
        }else{
            mTextThisAddress.setText(getString(R.string.beijing));
        }

        mRefresh = (SwipeRefreshLayout)findView(view, R.id.refresh);
        mDimensSistrict = (LinearLayout) findView(view, R.id.dimens_district);
        mTextDistrict = (TextView)findView(view, R.id.text_district);
        mImageDistrictArrows = (ImageView)findView(view, R.id.image_district_arrows);

        mDimensSort = (LinearLayout) findView(view, R.id.dimens_sort);
        mTextSort = (TextView)findView(view, R.id.text_sort);
        mImageSortArrows = (ImageView)findView(view, R.id.image_sort_arrows);
        mDimensArea = (LinearLayout) findView(view, R.id.dimens_area);
        mTextArea = (TextView)findView(view, R.id.text_area);
        mImageAreaArrows = (ImageView)findView(view, R.id.image_area_arrows);
        mDimensAreaFiltrate = (LinearLayout)findView(view, R.id.dimens_area_filtrate);
        mTextFiltrate = (TextView)findView(view, R.id.text_filtrate);
        mImageFiltrateArrows = (ImageView)findView(view, R.id.image_filtrate_arrows);
        mPupDepend = findView(view, R.id.pup_depend);
        mXlistWarehouse = (RecyclerView) findView(view, R.id.xlist_warehouse);
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        // Passing the parent only supplies layout params; attachToRoot is false, so the empty view
        // is not added to the hierarchy here.
        mEmptyView = inflater1.inflate(R.layout.layout_empty, (ViewGroup) mXlistWarehouse.getParent(),false);
        mHouseListHolder = new HouseListHolder(getActivity());
        mHouseListHolder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // The page is incremented before the request. loadData decrements it again on
                // failure, so mPageNum keeps pointing at the last page that loaded: 2 becomes 3,
                // the request fails, and it goes back to 2.
                mConditionList.mPageNum++;
                loadData(LOAD_MORE,mConditionList,mFiltrateResult);
            }

        });
        // Vertical, non-reversed layout.
        mXlistWarehouse.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXlistWarehouse.setAdapter(mHouseListHolder);


    }

    private void setListener() {
        mLinearLocation.setOnClickListener(this);
        mDimensSistrict.setOnClickListener(this);
        mDimensSort.setOnClickListener(this);
        mDimensArea.setOnClickListener(this);
        mDimensAreaFiltrate.setOnClickListener(this);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from page 0 with REFRESH, which replaces the adapter data in
                // updateView instead of appending.
                mConditionList.mPageNum = 0;
                loadData(REFRESH,mConditionList,mFiltrateResult);
            }
        });

        mHouseListHolder.setOnItemClickListener(new OnItemClickListener<PackListResult.ParkInfoVo>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, PackListResult.ParkInfoVo parkInfoVo, int position) {
                // A null item is ignored, so no detail screen is opened without a park id.
                if(parkInfoVo == null){
                    return;
                }
                ActivityCenter.gotoParkDetailActivity(getActivity(),parkInfoVo.mParkId);
            }

        });
    }

    /**
     * REQUEST is the first load. LOAD_MORE appends the next page. CONDITION reloads after a filter
     * or city change and is the only type that shows the loading dialog. REFRESH reloads on pull.
     * Every type except LOAD_MORE replaces the list.
     */
    private static final int REQUEST = 0;
    private static final int LOAD_MORE = 1;
    private static final int CONDITION = 2;
    private static final int REFRESH = 3;
    /**
     * Builds an ApiHouseList from the condition and filter objects it is given and runs it
     * asynchronously. Both callbacks run on the UI thread and stop the refresh spinner.
     */
    private void loadData(final int requestType,ConditionList condition,FiltrateResult filtrate) {
        if(CONDITION == requestType)showLoadingDialog();
        ApiHouseList apiHouseList = new ApiHouseList(condition,filtrate);
        JsonWarpperApi<PackListResult> api = new JsonWarpperApi<>(apiHouseList);
        api.excute(new Callback<PackListResult>()
        {
            @Override
            public void onUIResult(RootResult<PackListResult> rootResult) {
                // The response can arrive after the fragment is detached; returning early avoids
                // touching views or resources that are no longer there.
                if(!isAdded()){
                    return ;
                }
                // Called for every request type, although only CONDITION showed a dialog.
                dismissLoadingDialog();
                mRefresh.setRefreshing(false);
                // Both branches pass the payload to updateView, so a failed response still updates
                // the footer and the empty view.
                if (RootResult.isCommunicationOk(rootResult)) {
                    updateView(requestType,rootResult.mData);
                }else{
                    updateView(requestType,rootResult.mData);
                    RootResult.isHaveErrMsg(rootResult);
                    // Undoes the increment made in onLoadMore. The mPageNum > 0 check keeps the
                    // counter from going negative.
                    if(requestType == LOAD_MORE && mConditionList.mPageNum > 0) mConditionList.mPageNum--;
                }
            }

            @Override
            public void onUIError(int errorCode, String errorReason) {
                if(!isAdded()){
                    return ;
                }
                mRefresh.setRefreshing(false);
                // On a transport error only LOAD_MORE rolls back its page, and earlier pages stay
                // on screen.
                if(requestType == LOAD_MORE && mConditionList.mPageNum > 0) mConditionList.mPageNum--;
                // The empty view is shown only when the adapter holds nothing, so a failed
                // load-more never hides loaded items.
                if(mHouseListHolder.getDatas() == null || mHouseListHolder.getDatas().size() == 0){
                    mHouseListHolder.setEmptyView(mEmptyView);
                }
                dismissLoadingDialog();
            }
        }, PackListResult.class);
    }

    /**
     * Chooses the list footer and applies the new items. mPageNum is zero-based and mPageCount is
     * the total page count as a string, which must parse as an integer when it is non-empty.
     */
    private void updateView(int requestType,PackListResult packListResult) {
        if(packListResult != null){
            if(!TextUtils.isEmpty(packListResult.mPageCount)){
                // With mPageNum 2 and mPageCount "3": 2 + 1 >= 3, so the no-more-data footer is
                // shown. With mPageNum 0: 1 < 3, so the load-more footer is shown.
                if(mConditionList.mPageNum + 1 >= Integer.parseInt(packListResult.mPageCount)){
                    mHouseListHolder.setLoadEndView(R.layout.layout_no_more_data);

                }else{
                    mHouseListHolder.setLoadingView(R.layout.layout_load_more);
                }
            }else{
                // A missing page count is treated as the last page.
                mHouseListHolder.setLoadEndView(R.layout.layout_no_more_data);
            }
            if(packListResult.mParkList != null){
                // LOAD_MORE appends. Every other type replaces, which also drops the items of
                // earlier pages.
                if(requestType == LOAD_MORE)mHouseListHolder.setLoadMoreData(packListResult.mParkList);
                if(requestType != LOAD_MORE) mHouseListHolder.setNewData(packListResult.mParkList);
                // A page with fewer than 10 items counts as the last one and overrides the
                // load-more footer chosen above. For example, 7 items on page 0 of 3 still ends
                // the list.
                if(packListResult.mParkList != null && packListResult.mParkList.size() < 10)mHouseListHolder.setLoadEndView(R.layout.layout_no_more_data);
            }
        }else{
            // A null payload also ends paging, so no further load-more is offered.
            mHouseListHolder.setLoadEndView(R.layout.layout_no_more_data);
        }
        // Checked after every update, so an empty first page or an empty replacement shows the
        // empty view.
        if(mHouseListHolder.getDatas() == null || mHouseListHolder.getDatas().size() == 0){
            mHouseListHolder.setEmptyView(mEmptyView);
        }
    }


    /**
     * Prepares the query before the first request: creates the ConditionList if needed, builds the
     * district options and sets the city id.
     */
    private void initData() {
        // An instance that already exists is kept with its selections, for example when the view
        // is recreated while the fragment survives.
        if(mConditionList == null){
            mConditionList = new ConditionList(getActivity());
        }
        mConditionList.handleDistrict(getActivity());
        mParkList = new ArrayList<>();
        // Uses the stored city id when it is positive; otherwise it falls back to the fixed id
        // 110100.
        if(UserDataHelper.getCurrentCityId() > 0){
            mConditionList.mCityId = UserDataHelper.getCurrentCityId();
        }else{
            mConditionList.mCityId = 110100;
        }

    }

    /**条件筛选*/
    private void showPopList() {
        // A new list popup is created on each open and sized to the space below the anchor. It
        // shows options for whichever dimension onClick set just before.
        int height = getHeight();
        mPopConditionList = new PopConditionList(getActivity(),height);
        mPopConditionList.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mConditionList == null){
                    return;
                }
                // Turns the arrow of the dimension that opened this popup back down. FILTRATE has
                // no case because that dimension uses the grid popup.
                switch (mConditionList.mCurrentDimens){
                    case DISTRICT:
                        mImageDistrictArrows.setImageResource(R.drawable.icon_down_arrows);
                        break;
                    case SORT:
                        mImageSortArrows.setImageResource(R.drawable.icon_down_arrows);
                        break;
                    case AREA:
                        mImageAreaArrows.setImageResource(R.drawable.icon_down_arrows);
                        break;
                }
            }
        });
        mPopConditionList.setData(mConditionList);
        mPopConditionList.showAsDropDown(mPupDepend);
    }

    /**
     * Returns the display height minus the anchor's top in the window minus the anchor's height.
     * For example, 1920 - 400 - 2 = 1518 pixels are left for a popup.
     */
    private int getHeight() {
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int[] xy = new int[2];
        mPupDepend.getLocationInWindow(xy);
        height = height - xy[1] - mPupDepend.getHeight();
        return height;
    }

    /** 展示其他筛选**/
    private void showPopGrid(){
        // A new grid popup is created on each open and receives both the filter options and the
        // shared condition state.
        mPopConditionGrid = new PopConditionGrid(getActivity(),getHeight());
        mPopConditionGrid.setData(mFiltrateResult,mConditionList);
        mPopConditionGrid.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImageFiltrateArrows.setImageResource(R.drawable.icon_down_arrows);
            }
        });
        mPopConditionGrid.showAsDropDown(mPupDepend);
    }


    @Override
    public void onClick(View view) {
        // Each header sets mCurrentDimens before opening a popup, so the popup, its dismiss
        // listener and changeStatus all know which dimension is being edited. The arrow is set to
        // the checked image here and turned back when the popup closes.
        switch (view.getId()){
            case R.id.linear_location:
                // Records an analytics event with this fixed id before opening city selection.
                MobclickAgent.onEvent(getActivity(),"006");
                ActivityCenter.gotoSelectCityActivity(getActivity());
                break;
            case R.id.dimens_district:
                mConditionList.mCurrentDimens = FiltrateDimens.DISTRICT;
                mImageDistrictArrows.setImageResource(R.drawable.icon_dowm_arrows_checked);
                showPopList();
                break;
            case R.id.dimens_sort:
                mConditionList.mCurrentDimens = FiltrateDimens.SORT;
                mImageSortArrows.setImageResource(R.drawable.icon_dowm_arrows_checked);
                showPopList();
                break;
            case R.id.dimens_area:
                mConditionList.mCurrentDimens = FiltrateDimens.AREA;
                mImageAreaArrows.setImageResource(R.drawable.icon_dowm_arrows_checked);
                showPopList();
                break;
            case R.id.dimens_area_filtrate:
                mConditionList.mCurrentDimens = FiltrateDimens.FILTRATE;
                mImageFiltrateArrows.setImageResource(R.drawable.icon_dowm_arrows_checked);
                showPopGrid();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time the
        // fragment is resumed.
        MobclickAgent.onPageStart(getString(R.string.tab_find));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.tab_find));
    }

    @Override
    public void onCurrentPageSelected() {
        super.onCurrentPageSelected();
        // Records an analytics event each time this tab becomes the selected page.
        MobclickAgent.onEvent(getActivity(), "005");
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
    }

    @Override
    protected void onReload() {
        super.onReload();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy. Because the observers are fields, the
        // same instances are removed.
        ObserverManager.register(mConditionChangeObserver);
        ObserverManager.register(mCityStateObserver);
        ObserverManager.register(mLocationStateObserver);
    }

    /**
     * On a city change it resets the page, city id and selections, rebuilds the districts for the
     * new city, clears every checked option and reloads with the loading dialog. A null state is
     * ignored.
     */
    private Observer<CityState> mCityStateObserver = new Observer<CityState>() {
        @Override
        public Class<CityState> getType() {
            return CityState.class;
        }

        @Override
        public void notify(CityState state) {
            if(state == null){
                return ;
            }
            if(!TextUtils.isEmpty(state.mCityName)){
                // The label keeps the old name when the new name is empty, but the city id is
                // still switched.
                mTextThisAddress.setText(state.mCityName);
            }
            if(mConditionList == null){
                mConditionList = new ConditionList(getActivity());
            }
            mConditionList.mPageNum = 0;
            mConditionList.mCityId = state.mCityId;
            mConditionList.mCurrentDistrict = null;
            mConditionList.mCurrentArea = null;
            mConditionList.mCurrentSort = null;
            mConditionList.handleDistrict(getActivity());
            // Besides unchecking options, this resets all header labels, because clearCondition
            // nulls mCurrentDimens before it calls changeStatus.
            clearCondition();
            loadData(CONDITION,mConditionList,mFiltrateResult);
        }
    };


    /**
     * Only rebuilds the district options; it neither reloads the list nor changes the labels.
     */
    private Observer<LocationState> mLocationStateObserver = new Observer<LocationState>() {
        @Override
        public Class<LocationState> getType() {
            return LocationState.class;
        }

        @Override
        public void notify(LocationState state) {

            if(mConditionList == null){
                mConditionList = new ConditionList(getActivity());
            }
            mConditionList.handleDistrict(getActivity());
        }
    };

    /**
     * Reacts only when the notification says something changed. It then closes the list popup if
     * it is open, restarts at page 0, updates the edited header and reloads.
     */
    private Observer<ConditionChange> mConditionChangeObserver = new Observer<ConditionChange>(){

        @Override
        public Class<ConditionChange> getType() {
            return ConditionChange.class;
        }

        @Override
        public void notify(ConditionChange obj) {
            if(obj != null && obj.mChanged){
                // Only the list popup is dismissed here; the grid popup is left as it is.
                if(mPopConditionList != null && mPopConditionList.isShowing() ){
                    mPopConditionList.dismiss();
                }
                mConditionList.mPageNum = 0;
                // Relies on mCurrentDimens still holding the dimension the user just edited.
                changeStatus(mConditionList);
                loadData(CONDITION,mConditionList,mFiltrateResult);
            }
        }
    };
    
    /**
     * With no condition or no current dimension, all four headers go back to their default text
     * and color. Otherwise only the header of the current dimension changes: red with the selected
     * name, or default when nothing is selected. The filter header changes only its color.
     */
    private void changeStatus(ConditionList conditionList){
        if(conditionList == null || conditionList.mCurrentDimens == null){
            mTextDistrict.setText(getString(R.string.condition_district));
            mTextDistrict.setTextColor(getResources().getColor(R.color.comm_text_3a));
            mTextSort.setText(getString(R.string.condition_sort));
            mTextSort.setTextColor(getResources().getColor(R.color.comm_text_3a));
            mTextArea.setText(getString(R.string.condition_area));
            mTextArea.setTextColor(getResources().getColor(R.color.comm_text_3a));
            mTextFiltrate.setTextColor(getResources().getColor(R.color.comm_text_3a));
            return;
        }
        switch (conditionList.mCurrentDimens) {
            case DISTRICT:
                if(conditionList.mCurrentDistrict != null){
                    mTextDistrict.setText(conditionList.mCurrentDistrict.mName);
                    mTextDistrict.setTextColor(getResources().getColor(R.color.text_red_e8));
                }else{
                    mTextDistrict.setText(getString(R.string.condition_district));
                    mTextDistrict.setTextColor(getResources().getColor(R.color.comm_text_3a));
                }
                break;
            case SORT:
                if(conditionList.mCurrentSort != null){
                    mTextSort.setText(conditionList.mCurrentSort.mName);
                    mTextSort.setTextColor(getResources().getColor(R.color.text_red_e8));
                }else{
                    mTextSort.setText(getString(R.string.condition_sort));
                    mTextSort.setTextColor(getResources().getColor(R.color.comm_text_3a));
                }
                break;
            case AREA:
                if(conditionList.mCurrentArea != null){
                    mTextArea.setText(conditionList.mCurrentArea.mName);
                    mTextArea.setTextColor(getResources().getColor(R.color.text_red_e8));
                }else{
                    mTextArea.setText(getString(R.string.condition_area));
                    mTextArea.setTextColor(getResources().getColor(R.color.comm_text_3a));
                }
                break;
            case FILTRATE:
                if(conditionList.mHasFiltrate){
                    mTextFiltrate.setTextColor(getResources().getColor(R.color.text_red_e8));
                }else{
                    mTextFiltrate.setTextColor(getResources().getColor(R.color.comm_text_3a));
                }
                break;
        }
    }

    /**
     * Resets every selection to its default. The current items are unchecked, the district and
     * area entries with id 0 are checked and all others unchecked, all sorts and grid filter items
     * are unchecked, and the headers are then reset.
     */
    private void clearCondition(){
        if(mConditionList != null){
            if(mConditionList.mCurrentDimens != null){
                mConditionList.mCurrentDimens = null;
            }
            if(mConditionList.mCurrentDistrict != null){
                mConditionList.mCurrentDistrict.mIsCheck = false;
            }
            if(mConditionList.mCurrentArea != null){
                mConditionList.mCurrentArea.mIsCheck = false;
            }
            if(mConditionList.mCurrentSort != null){
                mConditionList.mCurrentSort.mIsCheck = false;
            }
            mConditionList.mHasFiltrate = false;
        }
        // mConditionList is dereferenced here without the null check above, so callers must have
        // created it first, as the city observer does.
        if(mConditionList.mDistrict != null && mConditionList.mDistrict.size() > 0){
            for(int i=0;i<mConditionList.mDistrict.size();i++){
                // The entry with mDistrictId 0 is the one left checked; the area list does the
                // same below with mId 0.
                if(mConditionList.mDistrict.get(i).mDistrictId == 0){
                    mConditionList.mDistrict.get(i).mIsCheck = true;
                }else{
                    mConditionList.mDistrict.get(i).mIsCheck = false;
                }
            }

        }
        if(mConditionList.mSorts != null && mConditionList.mSorts.size() > 0){
            for(int i=0;i<mConditionList.mSorts.size();i++){
                mConditionList.mSorts.get(i).mIsCheck = false;
            }

        }

        if(mConditionList.mAreas != null && mConditionList.mAreas.size() > 0){
            for(int i=0;i<mConditionList.mAreas.size();i++){
                if(mConditionList.mAreas.get(i).mId == 0){
                    mConditionList.mAreas.get(i).mIsCheck = true;
                }else{
                    mConditionList.mAreas.get(i).mIsCheck = false;
                }
            }

        }
        
        // Filter items are skipped while mFiltrateResult is still null, that is, before
        // requestFiltrate succeeds.
        if(mFiltrateResult != null && mFiltrateResult.mFiltrateInfos != null  && mFiltrateResult.mFiltrateInfos.size() > 0){
            for(int i=0;i<mFiltrateResult.mFiltrateInfos.size();i++){
                FiltrateResult.FiltrateInfo inf = mFiltrateResult.mFiltrateInfos.get(i);
                if(inf != null && inf.mFiltrateItems != null && inf.mFiltrateItems.size() > 0){
                    for(int j=0;j<inf.mFiltrateItems.size();j++){
                        inf.mFiltrateItems.get(j).mIsCheck = false;
                    }
                }
            }
            
        }
        // mCurrentDimens is null at this point, so changeStatus takes its reset-all branch.
        changeStatus(mConditionList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same observer instances registered in onActivityCreated, so no notifications
        // reach the fragment after it is destroyed.
        ObserverManager.unregister(mConditionChangeObserver);
        ObserverManager.unregister(mCityStateObserver);
        ObserverManager.unregister(mLocationStateObserver);
    }
}
