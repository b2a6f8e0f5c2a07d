/*
 * Feeds a list of image URLs into a grid. Each cell is one reusable square ImageView built in code
 * without any inflation, and ImageLoaderUtils.displayGridImage loads the URL into it. setData
 * swaps the list and refreshes the grid, and while no list is set the grid has no cells.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnolio.client.comm.ImageLoaderUtils;

import java.util.List;

/**
 * Image grid of a house row (FullGridView, via ViewHolder.setGridImage): one square cell per URL.
 */
public class HouseImageGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mUrls;

    public HouseImageGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions, not URLs, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only views this adapter created come back as convertView, so the cast holds, and a new
        // view is built only when none can be reused.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new SquareImageView(mContext);
            // Uses AbsListView.LayoutParams because the parent is an AdapterView grid; the width
            // fills the column, and onMeasure then makes the height match it.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoaderUtils.displayGridImage(imageView, mUrls.get(position));
        return imageView;
    }

    /**
     * The list is held by reference and shown at once.
     */
    public void setData(List<String> urls) {
        mUrls = urls;
        notifyDataSetChanged();
    }

    /**
     * As tall as the column is wide.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec for both dimensions makes the height follow the width, so a
            // 120 px column gives a 120 x 120 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
