/*
 * Feeds a list of image URLs to an AdapterView. It inflates one image row per URL and loads each
 * picture through ImageLoaderUtils. setData swaps in the list and triggers a redraw; until then
 * the count is zero.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.List;

public class HomeAdverAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Null until setData is called. getCount treats null as an empty list, so the view asks for no
     * rows before data arrives.
     */
    public List<String> mImageUrl ;

    public HomeAdverAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mImageUrl == null ?  0 : mImageUrl.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageUrl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in the tag. This means findViewById runs
        // only when a row is first inflated.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_home_adver,null);
            viewHolder = new ViewHolder();
            viewHolder.item_adver_image = (ImageView) convertView.findViewById(R.id.item_adver_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtils.displayImage(viewHolder.item_adver_image, mImageUrl.get(position));
        return convertView;
    }

    public void setData (List<String> imageurl){

        // Keeps the caller's list reference as it is, then notifies observers so the AdapterView
        // rebuilds its rows from the new list.
        mImageUrl = imageurl;
        notifyDataSetChanged();

    }

    class ViewHolder {
        ImageView  item_adver_image ;
    }
}
