/*
 * Builds a mixed home-screen RecyclerView from a list of HomeData entries, where each entry's
 * mType picks one of four layouts and holder classes. onCreateViewHolder maps that type to a
 * holder. onBindViewHolder fills the holder only when both the holder class and the entry's
 * runtime class match. It binds a banner image, a container of inflated park rows sharing one
 * click listener, or a grid driven by a fresh HomeAdverAdapter. Set the click listener before data
 * is bound, because it is attached while the recommend rows are built.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnolio.api.result.HomeData;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.List;

public class HomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One listener is shared by every recommended park row. Each row carries its park object under
     * the R.id.item_data tag, so the listener can tell which park was tapped.
     */
    private  View.OnClickListener mClickListener;

    /**
     * getItemViewType returns each entry's mType directly. onCreateViewHolder builds a holder only
     * for these four values.
     */
    public static final int ITEM_TYPE_BAND = 0 ;
    public static final int ITEM_TYPE_RECOMMEND = 1 ;
    public static final int ITEM_TYPE_HELP = 2 ;
    public static final int ITEM_TYPE_ADVERT = 3 ;



    private List<HomeData.HomeDataType> mHomeDataParents ;

    public HomeDataAdapter(Context context){
        this.mContext = context ;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnClickListener(View.OnClickListener clickListener){
         mClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mHomeDataParents == null ? 0 : mHomeDataParents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry decides its own layout. onCreateViewHolder switches on this value to choose
        // the layout and holder class.
        return mHomeDataParents.get(position).mType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch checks both the holder class and the entry class before casting. An entry
        // whose runtime class does not match its holder is not bound and causes no
        // ClassCastException.
        if(holder instanceof BandnerViewHolder){
            if(mHomeDataParents.get(position) instanceof HomeData.Banner){
                HomeData.Banner bandnerData = (HomeData.Banner) mHomeDataParents.get(position);
                ImageLoaderUtils.displayImage(((BandnerViewHolder) holder).image_advert,bandnerData.mBannerUrl);
            }
        }
        if(holder instanceof RecommendViewHodler){
            if(mHomeDataParents.get(position) instanceof HomeData.Recommed){
                HomeData.Recommed recommedData = (HomeData.Recommed) mHomeDataParents.get(position);
                // Only a non-empty park list rebuilds the container. Removing all views first
                // stops a recycled holder from stacking new rows under those from an earlier
                // binding.
                if(recommedData != null && recommedData.mRecommendParkInfos != null && recommedData.mRecommendParkInfos.size()>0){
                    ((RecommendViewHodler) holder).item_container.removeAllViews();
                    for (int i = 0 ; i < recommedData.mRecommendParkInfos.size(); i++){
                        View view =  LayoutInflater.from(mContext).inflate(R.layout.item_house_info,null);
                        // Each row is inflated without a parent and tagged with its park info. The
                        // shared mClickListener reads the tag to find the tapped park.
                        view.setTag(R.id.item_data,recommedData.mRecommendParkInfos.get(i));
                        view.setOnClickListener(mClickListener);
                        ((RecommendViewHodler) holder).item_container.addView(view);
                    }
                }
            }
        }
        if(holder instanceof HelpViewHolder){
            if(mHomeDataParents.get(position) instanceof HomeData.Find){
            }
        }
        if(holder instanceof AdvertViewHolder){
            if(mHomeDataParents.get(position) instanceof HomeData.Advert){
                // A new HomeAdverAdapter is created and set on the grid at every bind, so the grid
                // never shows a prior binding's adapter. setData on it then triggers the grid's
                // redraw.
                HomeData.Advert advertData = (HomeData.Advert) mHomeDataParents.get(position);

                ((AdvertViewHolder) holder).adverAdapter = new HomeAdverAdapter(mContext);
                ((AdvertViewHolder) holder).grid_home_item_brand.setAdapter(((AdvertViewHolder) holder).adverAdapter);
                ((AdvertViewHolder) holder).adverAdapter.setData(advertData.mAdvertUrls);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating with the parent and attachToRoot false gives each item its layout params from
        // the RecyclerView without adding it yet. RecyclerView attaches the item itself.
        switch (viewType){
            case ITEM_TYPE_BAND:{
                View view = mInflater.inflate(R.layout.item_home_data_1,parent,false);
                viewHolder = new BandnerViewHolder(view);
            }
            break;
            case ITEM_TYPE_RECOMMEND:{
                View view = mInflater.inflate(R.layout.item_home_data_2,parent,false);
                viewHolder = new RecommendViewHodler(view);
            }
            break;
            case ITEM_TYPE_HELP:{
                View view = mInflater.inflate(R.layout.item_home_data_3,parent,false);
                viewHolder = new HelpViewHolder(view);
            }
            break;
            case ITEM_TYPE_ADVERT:{
                View view = mInflater.inflate(R.layout.item_home_data_4,parent,false);
                viewHolder = new AdvertViewHolder(view);
            }
            // The advert case also reaches this point, since it has no break of its own. Default
            // only breaks, so the advert holder is returned unchanged. Any other type leaves the
            // holder null.
            default:
            break;

        }
        return viewHolder;
    }
    public void setData(List<HomeData.HomeDataType> data){

        // Stores the caller's list reference and redraws everything. Later changes to that list
        // show only after another notify.
        mHomeDataParents = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the brand grid and the HomeAdverAdapter that onBindViewHolder creates and attaches to
     * it on each bind.
     */
    class AdvertViewHolder extends RecyclerView.ViewHolder {

         GridView grid_home_item_brand ;
         HomeAdverAdapter adverAdapter ;

        public AdvertViewHolder(View itemView) {
            super(itemView);
            grid_home_item_brand = (GridView)itemView.findViewById(R.id.grid_home_item_brand);
        }
    }
    class HelpViewHolder extends RecyclerView.ViewHolder {

         View view_help_find ;

        public HelpViewHolder(View itemView) {
            super(itemView);
        }
    }

     class RecommendViewHodler extends RecyclerView.ViewHolder {

        LinearLayout item_container ;

        public RecommendViewHodler(View itemView) {
            super(itemView);
            // onBindViewHolder clears and refills this container at every bind of a recommend
            // entry with parks.
            item_container = (LinearLayout)itemView.findViewById(R.id.house_container);
        }
    }

    class BandnerViewHolder extends RecyclerView.ViewHolder {

        ImageView image_advert ;
        public BandnerViewHolder(View itemView) {
            super(itemView);
            // The help holder's field stays as declared; the other holders look up their views at
            // construction.
            image_advert = (ImageView)itemView.findViewById(R.id.image_advert);

        }
    }
}
