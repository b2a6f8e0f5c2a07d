/*
 * Adapts a tree of IMultiItem entries to a RecyclerView by flattening it: an IExpandable whose
 * flag is set contributes its sub-items, recursively, right after itself, and getShowSize, getData
 * and findData all walk that same depth-first order so counts and indexes agree. Adapter positions
 * run as header rows, flattened data rows, footer rows, then one load-more row when auto loading
 * is on. With no data, or after showErrorView, a single empty or error row replaces everything,
 * with headers and footers kept only when the always-show flags are set. Every view type is a
 * layout resource id that onCreateViewHolder inflates directly. setData either refreshes
 * everything or, given a DiffUtilCallback, diffs the flattened lists and shifts the results past
 * the headers, while binding the load-more row calls the load listener until loadCompleted or
 * loadFailed answers.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses supply bind, which runs once when a data holder is created, while each
 * IMultiItem.convert fills its row on every bind and the convert* hooks fill header, footer, empty
 * and error rows.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<BaseViewHolder> implements LoadMore{


    /**
     * Holds top-level items only; sub-items are reached through each IExpandable, so the number of
     * shown rows depends on their expand flags, not on this list's size.
     */
    protected final List<IMultiItem> mData=new ArrayList<>();

    /**
     * When null, setData always replaces the data with a full refresh instead of a diff.
     */
    private DiffUtilCallback<IMultiItem>mCallback;

        /**
         * Read at click time by the wrappers installed in bindData, so setting or clearing it
         * later also affects holders already created.
         */
        private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

        /**
         * Header layout ids packed from index 0; the first 0 entry ends the list, so a layout id
         * of 0 cannot act as a header, and growth leaves spare zero slots at the end.
         */
        private int[]mHeadLayouts=new int[0];//头部数组
    /**
     * Same packing and end marker as the header array, for footer rows placed after the data.
     */
    private int[] mFootLayouts =new int[0];//底部数组

    /**
     * Only matters while the empty or error row is showing; with data, headers are shown whatever
     * this flag says.
     */
    private boolean mAlwaysShowHead=false;
    private boolean mAlwaysShowFoot=false;

        /**
         * The empty, error and load-more ids double as view types, so they must differ from data,
         * header and footer layouts, since onCreateViewHolder tells rows apart only by layout id.
         */
        @LayoutRes
    private int mEmptyLayout=R.layout.default_empty;
    /**
     * 加载错误的布局
     */
    @LayoutRes
    private int mErrorLayout=R.layout.default_error;
    /**
     * 加载更多的布局
     */
    @LayoutRes
    private int mLoadMoreLayout=R.layout.default_loadmore;




    /**
     * Set just before onLoadMore is called and cleared by loadCompleted, loadFailed,
     * openAutoLoadMore or setData (when auto loading is open); while set, rebinding the load-more
     * row does not call the listener again.
     */
    private boolean mIsLoading=false;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 加载状态：0 加载中，1 加载完成，2 加载失败
     */
    private int mLoadState;

        /**
     * 开启自动加载更多模式
     */
    private boolean mOpenAutoLoadMore;


    /**
     * 是否显示错误布局
     */
    private boolean mShowErrorView;

    /**
     * Passed to DiffUtil.calculateDiff in setData; true lets the diff report moves instead of
     * remove and insert pairs.
     */
    private boolean mDetectMoves=true;

    /**
     * 获取数据
     * @param position ${@link #getItemCount()}指定位置
     */
    @CheckResult
    @Nullable
    public IMultiItem getData(int position){
        // Turns an adapter position into a flattened data index; header, footer and load-more
        // positions, and any position while mData is empty, give null instead of throwing.
        int i=position-getHeadSize();
        if (i<0||i>=getDataSize()){
            return null;
        }
        return getData(mData,i);
    }
    /**
     * 为子View(Data中)设置数据
     */
    private void bindData(final BaseViewHolder holder,int position){
        // The holder gets wrappers rather than the listeners themselves, so listeners changed
        // later still apply; with no long-click listener the event is reported unhandled by
        // returning false.
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
        holder.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull View view, int position) {
                if (mOnItemLongClickListener!=null){
                    return mOnItemLongClickListener.onItemLongClick(view,position);
                }
                return false;
            }
        });
        bind(holder,position);
    }
    /**
     * 绑定数据到View中
     */
    public abstract void bind(BaseViewHolder holder,int position);
    /**
     * Takes an adapter position and ignores non-expandable or already expanded items. Only this
     * item's flag changes, so nested sub-items keep their earlier flags and getShowSize counts
     * those already expanded: two children, the first expanded with three of its own, inserts 5
     * rows after the item.
     */
    public void expand(int position){
        IMultiItem item = getData(position);
        if (!(item instanceof IExpandable)){
            return;
        }
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpandable()){
            return;
        }
        expandable.setExpandable(true);
        int size = getShowSize(expandable.getSubItems());
        // The item row itself is rebound as well, so it can redraw its own expanded state.
        notifyItemChanged(position);
        notifyItemRangeInserted(position+1,size);
    }
    /**
     * Expands the item and every IExpandable below it. divider counts rows already visible under
     * an expanded item; the item plus those rows are reported changed and only the extra rows
     * inserted. Item at position 3 with 2 visible children, one hiding 3 grandchildren: divider 2,
     * size 5, rows 3 to 5 changed and 3 rows inserted at 6.
     */
    public void expandAll(int position){
        IMultiItem item = getData(position);
        if (!(item instanceof IExpandable)){
            return;
        }
        IExpandable expandable = (IExpandable) item;
        int divider=0;
        if (expandable.isExpandable()){
            divider=getShowSize(expandable.getSubItems());
        }
        expandable.setExpandable(true);
        // Must run before size is measured so the count includes every newly opened level.
        expandAll(expandable.getSubItems());
        int size = getShowSize(expandable.getSubItems());
        notifyItemRangeChanged(position,divider+1);
        notifyItemRangeInserted(position+1+divider,size-divider);
    }
    /**
     * Sets the flag on each IExpandable at every depth without any notification; the public
     * expandAll reports the rows afterwards.
     */
    private void expandAll(List<IMultiItem>subItems){
        if (subItems==null||subItems.isEmpty()){
            return;
        }
        for (IMultiItem item:subItems){
            if (!(item instanceof IExpandable)){
                continue;
            }
            ((IExpandable) item).setExpandable(true);
            expandAll(((IExpandable) item).getSubItems());
        }
    }
    /**
     * Collapses the item and every expanded descendant, so a later expand shows just one level;
     * non-expandable or already collapsed items are ignored.
     */
    public void collapseAll(int position){
        IMultiItem item = getData(position);//普通数据或折叠中的
        if (!(item instanceof IExpandable)){
            return;
        }
        IExpandable expandable = (IExpandable) item;
        if (!expandable.isExpandable()){
            return;
        }
        expandable.setExpandable(false);
        // Measured before the recursive collapse below, while nested descendants still count as
        // visible; collapsing first would make size cover only the direct children.
        int size = getShowSize(expandable.getSubItems());
        collapseAll(expandable.getSubItems());
        notifyItemChanged(position);
        // With no visible sub-items only the item row changes and nothing is removed.
        if (size==0){
            return;
        }
        notifyItemRangeRemoved(position+1,size);
    }
    /**
     * Skips items already collapsed, so flags deeper under a collapsed item stay as they were.
     */
    private void collapseAll(List<IMultiItem>subItems){
        if (subItems==null||subItems.isEmpty()){
            return;
        }
        for (IMultiItem item:subItems){
            if (!(item instanceof IExpandable)){
                continue;
            }
            if (!((IExpandable) item).isExpandable()){
                continue;
            }
            ((IExpandable) item).setExpandable(false);
            collapseAll(((IExpandable) item).getSubItems());
        }
    }
    /**
     * Unlike collapseAll, only this item's flag is cleared; expanded descendants keep their flags,
     * are counted in size and removed from view, and reappear on the next expand.
     */
    public void collapse(int position){
        IMultiItem item = getData(position);
        if (!(item instanceof IExpandable)){
            return;
        }
        IExpandable expandable = (IExpandable) item;
        if (!expandable.isExpandable()){
            return;
        }
        expandable.setExpandable(false);
        int size = getShowSize(expandable.getSubItems());
        notifyItemChanged(position);
        if (size==0){
            return;
        }
        notifyItemRangeRemoved(position+1,size);
    }

    /*****************头部与底部************************/

    /**
     * 是否有头部
     */
    public boolean hasHead(){
        return getHeadSize()>0;
    }

    /**
     * 是否有底部
     */
    public boolean hasFoot(){
        return getFootSize()>0;
    }
    /**
     * 获取头部布局大小
     */
    public int getHeadSize(){
        // Counts entries up to the first 0, because after growth the array can be longer than the
        // number of headers.
        for (int i=0;i<mHeadLayouts.length;i++){
            if (mHeadLayouts[i]==0){
                return i;
            }
        }
        return mHeadLayouts.length;
    }

    /**
     * 获取底部布局大小
     */
    public int getFootSize(){
        for (int i=0;i<mFootLayouts.length;i++){
            if (mFootLayouts[i]==0){
                return i;
            }
        }
        return mFootLayouts.length;
    }

    /**
     * 添加头部
     */
    public void addHeadLayout(@LayoutRes int layout){
        // Finds the first free slot; when none is left the array grows to 2 slots if shorter than
        // 2, otherwise doubles, e.g. 2 to 4. No notification is sent, so the caller must refresh
        // the adapter for the row to appear.
        int i;
        for (i=0;i<mHeadLayouts.length;i++){
            if (mHeadLayouts[i]==0){
                break;
            }
        }
        if (i==mHeadLayouts.length){
            int size = mHeadLayouts.length < 2 ? 2 : mHeadLayouts.length * 2;
            mHeadLayouts= Arrays.copyOf(mHeadLayouts,size);
            for (int j=i;j<mHeadLayouts.length;j++){
                mHeadLayouts[j]=0;
            }
        }
        mHeadLayouts[i]=layout;
    }
    /**
     * 添加底部
     */
    public void addFootLayout(@LayoutRes int layout){
        // Same slot search and growth as addHeadLayout, and likewise sends no notification.
        int i;
        for (i=0;i<mFootLayouts.length;i++){
            if (mFootLayouts[i]==0){
                break;
            }
        }
        if (i==mFootLayouts.length){
            int size = mFootLayouts.length < 2 ? 2 : mFootLayouts.length * 2;
            mFootLayouts= Arrays.copyOf(mFootLayouts,size);
            for (int j = i; j< mFootLayouts.length; j++){
                mFootLayouts[j]=0;
            }
        }
        mFootLayouts[i]=layout;
    }
    public void setEmptyLayout(@LayoutRes int emptyLayout) {
        mEmptyLayout = emptyLayout;
    }
    /**
     * 只显示一个视图，其余视图全部隐藏
     */
    public void showErrorView(){
        // The flag holds until the next setData clears it; meanwhile getItemCount reports only the
        // error row plus any always-shown headers and footers.
        mShowErrorView=true;
        notifyDataSetChanged();
    }
    public void setErrorLayout(@LayoutRes int errorLayout) {
        mErrorLayout = errorLayout;
    }


    /****************无数据逻辑********************/

    /**
     * 创建空数据视图时调用
     * 默认是什么都没做
     */
    protected void bindEmpty(BaseViewHolder holder){
    }

    /**
     * 创建错误视图时调用
     * 默认什么都没做
     */
    protected void bindError(BaseViewHolder holder){
    }

/********************addData & setData********************/
    /**
     * 覆盖原有数据
     */
    public void setData(@Nullable final List<? extends IMultiItem> data){
        //移除数据时，设置状态为初始值
        if (mOpenAutoLoadMore){
            mLoadState=0;
            mIsLoading=false;
        }
        // Remembered before clearing, because leaving error mode changes the whole row layout and
        // needs a full refresh instead of a diff.
        boolean showedErrorView=mShowErrorView;
        mShowErrorView=false;
        // A diff is only attempted between two non-empty lists with a callback; otherwise the
        // empty or error row appears or goes away, which item-level updates would not describe.
        if (mCallback==null||showedErrorView||mData.isEmpty()||data==null||data.isEmpty()){//不根据DiffUtil，刷新数据
            mData.clear();
            if (data!=null){
                mData.addAll(data);
            }
            notifyDataSetChanged();
            return;
        }
        // Copy of the old top-level list so the diff can still walk it after mData is refilled.
        final List<IMultiItem> oldData=new ArrayList<>(mData);
        mData.clear();
        if (data!=null){
            mData.addAll(data);
        }
        // Both lists are compared in flattened form: sizes come from getShowSize and positions
        // resolve through getData, so visible sub-items take part as separate rows.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return getShowSize(oldData);
            }

            @Override
            public int getNewListSize() {
                return getShowSize(mData);
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                IMultiItem oldMultiItem = getData(oldData, oldItemPosition);
                IMultiItem newMultiItem = getData(mData, newItemPosition);
                return mCallback.areItemsTheSame(oldMultiItem,newMultiItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                IMultiItem oldMultiItem = getData(oldData, oldItemPosition);
                IMultiItem newMultiItem = getData(mData, newItemPosition);
                return mCallback.areContentsTheSame(oldMultiItem,newMultiItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                IMultiItem oldMultiItem = getData(oldData, oldItemPosition);
                IMultiItem newMultiItem = getData(mData, newItemPosition);
                return mCallback.getChangePayload(oldMultiItem,newMultiItem);
            }
        },mDetectMoves);
        // DiffUtil reports positions within the data only, so each update is shifted by the header
        // count; with 2 headers an insert at 0 becomes notifyItemRangeInserted(2, count).
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                int headSize = getHeadSize();
                notifyItemRangeInserted(position+headSize,count);
            }

            @Override
            public void onRemoved(int position, int count) {
                int headSize = getHeadSize();
                notifyItemRangeRemoved(position+headSize,count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                int headSize = getHeadSize();
                notifyItemMoved(fromPosition+headSize,toPosition+headSize);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                int headSize = getHeadSize();
                notifyItemRangeChanged(position+headSize,count,payload);
            }
        });

    }
    /**
     * Leaves mDetectMoves at its current value, true unless changed by the two-argument overload.
     */
    public void setCallback(DiffUtilCallback<IMultiItem>callback){
        mCallback = callback;
    }
    public void setCallback(DiffUtilCallback<IMultiItem>callback,boolean detectMoves){
        mCallback = callback;
        mDetectMoves=detectMoves;
    }
    /**
     * Returns the flattened index of item, matched by reference, or -1. size sums the visible rows
     * under earlier expanded siblings: in [A expanded with 2 children, B], B sits at i=1 plus size
     * 2, index 3. Collapsed branches are not searched, so hidden items are not found.
     */
    private int findData(List<? extends IMultiItem>data,IMultiItem item){
        int size=0;
        for (int i=0;i<data.size();i++){
            IMultiItem multiItem = data.get(i);
            if (multiItem==item){
                return i+size;
            }
            if (!(multiItem instanceof IExpandable)||!((IExpandable) multiItem).isExpandable()){
                continue;
            }
            int index=findData(((IExpandable) multiItem).getSubItems(),item);
            if (index!=-1){
                return i+1+index+size;
            }
            size+=getShowSize(((IExpandable) multiItem).getSubItems());
        }
        return -1;
    }
    /**
     * Removes by reference through the flattened index; a missing item, or one hidden under a
     * collapsed parent, is ignored.
     */
    public void removeData(IMultiItem data){
        if (data==null){
            return;
        }
        int index=findData(mData,data);
        if (index!=-1){
            removeData(index+getHeadSize());
        }
    }
    /**
     * Takes an adapter position; the reported row count includes the item's visible descendants,
     * which vanish with it.
     */
    public void removeData(int position){
        int i=position-getHeadSize();
        if (i<0||i>=getDataSize()){
            return;
        }
        int size=removeData(mData,i);
        // 0 means the index resolved to no item, so nothing was removed and no notification is
        // sent.
        if (size==0){
            Log.d("ExpandableAdapter","有异常");
            return;
        }
        // Once the last top-level item is gone the empty row takes over and headers, footers or
        // the load-more row may hide, so a full refresh is used.
        if (mData.isEmpty()){
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeRemoved(position,size);
    }
    /**
     * Same walk as getData(List, int), but removes the found item from the list that holds it and
     * returns 1 plus its visible descendants, or 0 when i runs past the end. Returning right after
     * remove keeps the for-each from resuming over the changed list.
     */
    private int removeData(List<? extends IMultiItem>data,int i){
        for (IMultiItem multiItem:data){
            if (i==0){
                int item=1;
                if (multiItem instanceof IExpandable){
                    if (((IExpandable) multiItem).isExpandable()){
                        item+=getShowSize(((IExpandable) multiItem).getSubItems());
                    }
                }
                data.remove(multiItem);
                return item;
            }
            i--;
            if (!(multiItem instanceof IExpandable)){
                continue;
            }
            if (!((IExpandable) multiItem).isExpandable()){
                continue;
            }
            List<IMultiItem> subItems = ((IExpandable) multiItem).getSubItems();
            int size=getShowSize(subItems);
            if (i<size){
                return removeData(subItems,i);
            }
            i-=size;
        }
        return 0;
    }
    //获取数据
    private IMultiItem getData(List<? extends IMultiItem>data,int i){
        // Pre-order walk: each item takes one index, then an expanded item's visible descendants
        // take the next getShowSize indexes. For [A expanded with [a1, a2], B], indexes 0 to 3
        // give A, a1, a2, B.
        for (IMultiItem multiItem:data){
            if (i==0){
                return multiItem;
            }
            i--;
            if (!(multiItem instanceof IExpandable)){
                continue;
            }
            if (!((IExpandable) multiItem).isExpandable()){
                continue;
            }
            List<IMultiItem> subItems = ((IExpandable) multiItem).getSubItems();
            //获取大小
            int size=getShowSize(subItems);
            if (i<size){
                return getData(subItems,i);
            }
            i-=size;
        }
        // Reached when i is negative or at least the flattened size of the list.
        throw new IndexOutOfBoundsException("index < 0 or index >= getDataSize()");
    }
    /**
     * Shifts later entries left until the 0 end marker has been copied, then clears the last slot:
     * [a, b, c, 0] without index 0 becomes [b, c, 0, 0], and a full [a, b] becomes [b, 0].
     */
    public void removeHead(int index){
        if (index<0||index>=getHeadSize()){
            return;
        }
        for (int i=index;i<mHeadLayouts.length-1;i++){
            mHeadLayouts[i]=mHeadLayouts[i+1];
            if (mHeadLayouts[i+1]==0){
                break;
            }
        }
        mHeadLayouts[mHeadLayouts.length-1]=0;
        notifyItemRemoved(index);
    }
    /**
     * Takes an adapter position and turns it into a footer slot by subtracting the header and data
     * row counts; positions outside the footers are ignored, and the shift works as in removeHead.
     */
    public void removeFoot(int position){
        int i=position-getHeadSize()-getDataSize();
        if (i<0||i>=getFootSize()){
            return;
        }
        for (int j=i;j<mFootLayouts.length-1;j++){
            mFootLayouts[j]=mFootLayouts[j+1];
            if (mFootLayouts[j+1]==0){
                break;
            }
        }
        mFootLayouts[mFootLayouts.length-1]=0;
        notifyItemRemoved(position);
    }
    /**
     * Counted before clearing, since it is the number of rows to report removed from the top.
     */
    public void removeAllHead(){
        int size = getHeadSize();
        for (int i=0;i<mHeadLayouts.length;i++){
            if (mHeadLayouts[i]==0){
                break;
            }
            mHeadLayouts[i]=0;
        }
        notifyItemRangeRemoved(0,size);
    }
    public void removeAllFoot(){
        int size = getFootSize();
        for (int i=0;i<mFootLayouts.length;i++){
            if (mFootLayouts[i]==0){
                break;
            }
            mFootLayouts[i]=0;
        }
        // Footer rows start right after the header and data rows.
        int headSize = getHeadSize();
        int dataSize = getDataSize();
        notifyItemRangeRemoved(headSize+dataSize,size);
    }
    /**
     * 获取所有数据
     */
    public List<IMultiItem> getData() {
        // Returns the live list, not a copy; changing it directly sends no notifications.
        return mData;
    }
    public boolean isAlwaysShowHead() {
        return mAlwaysShowHead;
    }
    /**
     * 设置是否一直显示头部
     */
    public void setAlwaysShowHead(boolean alwaysShowHead) {
        if (mAlwaysShowHead==alwaysShowHead){//原本和要设置的值相同，无需更新
            return;
        }
        mAlwaysShowHead = alwaysShowHead;
        // Headers appear or disappear only while the empty or error row is showing, since with
        // data they are always shown.
        if (hasHead()&&(mShowErrorView||mData.isEmpty())){
            if (mAlwaysShowHead){
                notifyItemRangeInserted(0, getHeadSize());
            }else{
                notifyItemRangeRemoved(0, getHeadSize());
            }
        }
    }
    public boolean isAlwaysShowFoot() {
        return mAlwaysShowFoot;
    }
    /**
     * 设置是否一直显示底部
     */
    public void setAlwaysShowFoot(boolean alwaysShowFoot) {
        if (mAlwaysShowFoot == alwaysShowFoot){
            return;
        }
        mAlwaysShowFoot = alwaysShowFoot;
        if (hasFoot()&&(mShowErrorView||mData.isEmpty())){
            // Read after the flag change: when turning on, the count includes the footers, which
            // end the list, so they start at count minus their number; when turning off it
            // excludes them, so their old rows began at count.
            int count = getItemCount();
            if (mAlwaysShowFoot){
                notifyItemRangeInserted(count-getFootSize(),getFootSize());
            }else{
                notifyItemRangeRemoved(count,getFootSize());
            }
        }
    }
    public DiffUtilCallback<? extends IMultiItem> getCallback() {
        return mCallback;
    }
    public void convertEmpty(BaseViewHolder holder){
    }
    public void convertError(BaseViewHolder holder){
    }
    public void convertHead(BaseViewHolder holder,@LayoutRes int layout,int position){
    }
    public void convertFoot(BaseViewHolder holder,@LayoutRes int layout,int position){
    }
    /**
     * loadMoreStatus follows mLoadState: 0 shows the progress bar and loading text, 2 the failure
     * text and icon, 1 only the completed view; any other value leaves the views untouched.
     */
    public void convertLoadMore(BaseViewHolder holder, int loadMoreStatus){
        if (loadMoreStatus==0){
            holder.setVisibility(R.id.progressBar,View.VISIBLE)
                    .setVisibility(R.id.load_tips,View.VISIBLE)
                    .setVisibility(R.id.load_completed,View.GONE)
                    .setVisibility(R.id.iv_load_tips,View.GONE)
                    .setText(R.id.load_tips,R.string.loading);
        }else if (loadMoreStatus==2){
            holder.setVisibility(R.id.progressBar,View.GONE)
                    .setVisibility(R.id.load_tips,View.VISIBLE)
                    .setVisibility(R.id.load_completed,View.GONE)
                    .setVisibility(R.id.iv_load_tips,View.VISIBLE)
                    .setText(R.id.load_tips,R.string.load_failed);
        }else if (loadMoreStatus==1){
            holder.setVisibility(R.id.progressBar,View.GONE)
                    .setVisibility(R.id.load_tips,View.GONE)
                    .setVisibility(R.id.iv_load_tips,View.GONE)
                    .setVisibility(R.id.load_completed,View.VISIBLE);
        }
    }
    /**
     * 获取在RecyclerView中的数据总量+头部底部数量
     */
    @Override
    public final int getItemCount() {
        // Error takes precedence over empty; each shows one row plus headers and footers only when
        // their always-show flags are set, and neither adds a load-more row.
        if (mShowErrorView){
            int size=1;
            if (mAlwaysShowHead){//无论有没有数据，全部显示头部
                size+=getHeadSize();
            }
            if (mAlwaysShowFoot){//无论有没有数据，全部显示底部
                size+=getFootSize();
            }
            return size;
        }
        if (mData.isEmpty()){
            int size=1;
            if (mAlwaysShowHead){//无论有没有数据，全部显示头部
                size+=getHeadSize();
            }
            if (mAlwaysShowFoot){//无论有没有数据，全部显示底部
                size+=getFootSize();
            }
            return size;
        }
        // With data, e.g. 1 header, 4 visible data rows, 2 footers and auto loading on give 8
        // rows, the last being load-more.
        return (canAutoLoadMore()?1:0)+(getHeadSize()+getDataSize()+getFootSize());
    }
    private int getDataSize(){
        return getShowSize(mData);
    }
    /**
     * Counts the list's items plus, recursively, the visible rows under each expanded IExpandable;
     * null or empty counts 0, and a collapsed item hides its whole branch whatever its
     * descendants' flags.
     */
    private int getShowSize(List<? extends IMultiItem>data){
        if (data==null||data.isEmpty()){
            return 0;
        }
        int size=data.size();
        for (IMultiItem multiItem:data){
            if (!(multiItem instanceof IExpandable)){
                continue;
            }
            if (!((IExpandable) multiItem).isExpandable()){
                continue;
            }
            size+=getShowSize(((IExpandable) multiItem).getSubItems());
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // In error mode, after any always-shown headers, row 0 is the error view and following
        // rows are footers only when they are always shown; anything else falls back to the error
        // layout.
        if (mShowErrorView){
            if (mAlwaysShowHead){
                if (position<getHeadSize()){
                    return mHeadLayouts[position];
                }
                position-=getHeadSize();
            }
            if (position==0){
                return mErrorLayout;
            }
            if (!mAlwaysShowFoot||position-1>=getFootSize()){
                return mErrorLayout;
            }
            return mFootLayouts[position-1];

        }
        if (mData.isEmpty()){
            if (mAlwaysShowHead){
                if (position<getHeadSize()){
                    return mHeadLayouts[position];
                }
                position-=getHeadSize();
            }
            if (position==0){
                return mEmptyLayout;
            }
            if (!mAlwaysShowFoot||position-1>=getFootSize()){
                return mEmptyLayout;
            }
            return mFootLayouts[position-1];

        }
        // With data the order is headers, flattened data, footers, and any position after them is
        // the load-more row.
        if (position<getHeadSize()){
            return mHeadLayouts[position];
        }
        int i=position-getHeadSize();
        if (i<getDataSize()){
            return getData(mData,i).getLayoutRes();
        }
        i=position-getHeadSize()-getDataSize();
        if (i<getFootSize()){
            return mFootLayouts[i];
        }
        return mLoadMoreLayout;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int layout) {
        // The view type is a layout id, so it is inflated as-is; the holder's role is then picked
        // by comparing it with the special layouts in load-more, empty, error order, and
        // everything else counts as data.
        BaseViewHolder holder=new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout,viewGroup,false));
        if (layout==mLoadMoreLayout){
            bindLoadMore(holder);
        }else if (layout==mEmptyLayout){
            bindEmpty(holder);
        }else if (layout==mErrorLayout){
            bindError(holder);
        }else {
            bindData(holder,layout);
        }
        return holder;
    }
    /**
     * Clicks act only after a failure: the state goes back to loading and the last row, which is
     * the load-more row, is rebound, and that bind calls the load listener again.
     */
    private void bindLoadMore(BaseViewHolder holder){
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                if (mLoadState==2){
                    //已经点击过，调到loading模式
                    mLoadState=0;
                    notifyItemChanged(getItemCount()-1);
                }
            }
        });
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Mirrors getItemViewType branch by branch, so each holder receives the hook that matches
        // the layout it was created with.
        if (mShowErrorView){
            if (mAlwaysShowHead){
                if (position<getHeadSize()){
                    convertHead(holder,mHeadLayouts[position],position);
                    return;
                }
                position-=getHeadSize();
            }
            if (position==0){
                convertError(holder);
                return;
            }
            position--;
            if (position>=getFootSize()){
                convertError(holder);
                return;
            }
            convertFoot(holder, mFootLayouts[position], position);
            return;
        }
        if (mData.isEmpty()){//没有数据，显示空视图
            if (mAlwaysShowHead){
                if (position<getHeadSize()){
                    convertHead(holder,mHeadLayouts[position],position);
                    return;
                }
                position-=getHeadSize();
            }
            if (position==0){
                convertEmpty(holder);
                return;
            }
            position--;
            if (position>=getFootSize()){
                convertEmpty(holder);
                return;
            }
            convertFoot(holder, mFootLayouts[position], position);
            return;
        }
        //有数据，先绑定头部，其次底部
        if (position<getHeadSize()){
            convertHead(holder,mHeadLayouts[position],position);
            return;
        }
        int i = position - getHeadSize();
        if (i<getDataSize()){
            // Data rows are filled by the item's own convert, not by bind.
            IMultiItem multiItem = getData(mData, i);
            multiItem.convert(holder);
            return;
        }
        i=position-getHeadSize()-getDataSize();
        int footSize = getFootSize();
        if (i<footSize){//在底部范围内。
            convertFoot(holder,mFootLayouts[i],i);
            return;
        }

        // Binding the load-more row is the load trigger: in state 0 with no load running,
        // mIsLoading is set before the callback so a rebind during the call starts no second load;
        // canAutoLoadMore guarantees the listener is non-null.
        if (canAutoLoadMore()){
            if (mLoadState==0&&!mIsLoading){
                mIsLoading=true;
                //开始加载
                mOnLoadMoreListener.onLoadMore();
            }
            convertLoadMore(holder,mLoadState);
            return;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a layout manager is already set when the adapter
        // attaches; other layout managers are left alone.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager==null){
            return;
        }
        if (layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager=(GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Error, empty, header, footer and load-more rows span the full width. Data
                    // spans are clamped: with 3 columns, getSpanSize 5 gives 3 and 0 or below
                    // gives 1.
                    if (mShowErrorView){
                        return gridLayoutManager.getSpanCount();
                    }
                    if (mData.isEmpty()){
                        return gridLayoutManager.getSpanCount();
                    }
                    if (position<getHeadSize()){
                        return gridLayoutManager.getSpanCount();
                    }
                    if (position>=getHeadSize()+getDataSize()){
                        return gridLayoutManager.getSpanCount();
                    }
                    IMultiItem data = getData(position);
                    if (data!=null){
                        int spanSize = data.getSpanSize();
                        if (spanSize>0){
                            if (spanSize>gridLayoutManager.getSpanCount()){
                                spanSize=gridLayoutManager.getSpanCount();
                            }
                        }else {
                            spanSize=1;
                        }
                        return spanSize;
                    }
                    return 1;
                }
            });
            return;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // For staggered grids the full-span choice is remade on every attach, because it depends
        // on the current mode and the row's position.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params==null){
            return;
        }
        if (params instanceof StaggeredGridLayoutManager.LayoutParams){
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
            int position = holder.getLayoutPosition();
            if (mShowErrorView){
                layoutParams.setFullSpan(true);
                return;
            }
            if (mData.isEmpty()){
                layoutParams.setFullSpan(true);
                return;
            }
            if (position<getHeadSize()){
                layoutParams.setFullSpan(true);
                return;
            }
            if (position>=getHeadSize()+getDataSize()){
                layoutParams.setFullSpan(true);
                return;
            }
            // Data items that are not IFullSpan leave the params' full-span setting unchanged.
            IMultiItem data = getData(holder.getAdapterPosition());
            if (data instanceof IFullSpan){
                boolean fullSpan = ((IFullSpan) data).isFullSpan();
                layoutParams.setFullSpan(fullSpan);
            }
        }
    }
    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Without a listener canAutoLoadMore is false, so no load-more row is shown even with auto
     * loading open.
     */
    @Override
    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }
    @Override
    public void loadCompleted() {
        // State 1 stops further automatic loads until setData or reopening auto loading sets it
        // back to 0; the load-more row is last, so getItemCount()-1 rebinds it.
        mLoadState=1;
        mIsLoading=false;
        if (canAutoLoadMore()){
            notifyItemChanged(getItemCount()-1);
        }
    }

    @Override
    public void loadFailed() {
        // State 2 shows the failure view, and a click on it retries through bindLoadMore.
        mLoadState=2;
        mIsLoading=false;
        if (canAutoLoadMore()){
            notifyItemChanged(getItemCount()-1);
        }
    }

    @Override
    public void openAutoLoadMore(boolean open) {
        // canAutoLoadMore still reads the old flag here because mOpenAutoLoadMore is assigned
        // last: turning off while effective drops the load-more row, turning on from off resets
        // the state to loading, and either way a full refresh follows.
        mIsLoading=false;
        if (canAutoLoadMore()&&!open){
            //原先开启，现在关闭，需notifyDataSetChanged
            notifyDataSetChanged();
        }
        if (!mOpenAutoLoadMore&&open){
            //原本关闭，现在打开
            mLoadState=0;
            notifyDataSetChanged();
        }
        mOpenAutoLoadMore=open;
    }

    @Override
    public boolean canAutoLoadMore() {
        // Needs both a listener and the open flag.
        return mOnLoadMoreListener!=null?mOpenAutoLoadMore:false;
    }

    @Override
    public void setLoadMoreLayout(@LayoutRes  int layout) {
        // Also changes the view type the load-more row reports, so only holders created afterwards
        // use the new layout.
        mLoadMoreLayout=layout;
    }
}
