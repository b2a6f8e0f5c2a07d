/*
 * Pager adapter for a list of image URLs. With two or more images it reports Integer.MAX_VALUE
 * pages and maps each page back to an image by modulo, so swiping can continue far past the end of
 * the list. The first image may show a preset drawable from setFirstImageDefault. When that image
 * is loaded normally, its bitmap is passed to an ImageLoadListener, and clicks are forwarded to an
 * external listener.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BannerWareHouseAdapter extends PagerAdapter implements
        View.OnClickListener {

    public interface ImageLoadListener {
        public void onLoadFinished(Bitmap bitmap);
    }

    /**
     * Used by setData as the only image when the given list is empty.
     */
    private static final String mDefaultPicUri = "assets://icon_default.png";
    private Context mContext;
    private List<String> mData;
    private View.OnClickListener mClickListener;
    private ImageLoadListener mImageLoadListener;
    private Drawable mFirstImageDrawable;

    public BannerWareHouseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        if (mData.size() == 1)
            return 1;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the pager position into the list, e.g. with 3 images, position 7 gives 7 % 3 = 1,
        // the second image.
        int realPosition = position % mData.size();
        String data = mData.get(realPosition);
        ImageView view = (ImageView) View.inflate(mContext,
                R.layout.item_warehourse_banner, null);
        view.setTag(R.id.item_data, data);
        // Stores the list index, not the pager position, so click handlers get a value within the
        // list.
        view.setTag(R.id.item_data_one, Integer.valueOf(realPosition));
        view.setOnClickListener(this);
        // Position 0 uses the preset first drawable when one was set. Otherwise it loads through
        // mListener so the loaded bitmap reaches mImageLoadListener, while other positions use the
        // plain load.
        if (mFirstImageDrawable != null && realPosition == 0)
            ImageLoaderUtils.displayImage(view, data, mFirstImageDrawable,
                    false);
        else if (realPosition == 0) {
            ImageLoaderUtils.displayImage(view, data, mListener);
        } else
            ImageLoaderUtils.displayImage(view, data);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null)
            mClickListener.onClick(v);
    }

    public void setData(List<String> data) {
        mData = data;
        // A null list is replaced and an empty one gets the default image added, so after setData
        // getCount is at least 1; an empty list passed in is itself modified.
        if (mData == null)
            mData = new ArrayList<String>();
        if (mData.size() == 0)
            mData.add(mDefaultPicUri);
        notifyDataSetChanged();
    }

    public void setFirstImageDefault(Bitmap bitmap) {
        if (bitmap != null)
            mFirstImageDrawable = new BitmapDrawable(bitmap);
        else {
            mFirstImageDrawable = null;
        }
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        mImageLoadListener = listener;
    }

    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }

    private ImageLoadingListener mListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            if (mImageLoadListener != null) {
                mImageLoadListener.onLoadFinished(arg2);
            }
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {

        }
    };

}
