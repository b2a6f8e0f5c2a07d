/*
 * Pages through a list of pictures in a ViewPager, building a zoomable PhotoView for each page and
 * removing it when the pager discards that page. Each string in the list is either a file path
 * decoded here or a value handed to ImageLoaderUtils, depending on setImgFromSD. A single tap on
 * any page finishes the hosting screen when the context is a BrowserInterPicActivity. The page
 * view itself is the key object returned to the pager, so isViewFromObject compares by identity.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.ui.BrowserInterPicActivity;
import com.selnolio.client.widget.photoview.PhotoView;
import com.selnolio.client.widget.photoview.PhotoViewAttacher;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class PhotoViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private boolean mImgFromSD = false;
    private List<String> mPicurls;

    public PhotoViewPagerAdapter(Context context, int currentIndex, int startPos, List<String> urls) {
        mContext = context;
        mPicurls = urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return mPicurls.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView bgView = new PhotoView(container.getContext());
        bgView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                if (mContext instanceof BrowserInterPicActivity) {
                    ((BrowserInterPicActivity) mContext).finishCurrentActivity((BrowserInterPicActivity) mContext);
                }
            }
        });

        // The source is chosen each time a page is built, so changing the flag affects only pages
        // built afterwards.
        if (mImgFromSD) {
            bgView.setImageBitmap(readBitMapFromFile(mPicurls.get(position)));
        } else {
            ImageLoaderUtils.displayImage(bgView, mPicurls.get(position));
        }

        container.addView(bgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return bgView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 读取本地SD卡上的图片
    public Bitmap readBitMapFromFile(String pathName) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes at half width and half height, so a 2000 by 1000 picture becomes 1000 by 500, a
        // quarter of the pixels.
        opts.inSampleSize = 2;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        FileInputStream is = null;
        try {
            is = new FileInputStream(pathName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields null, and the page then shows no bitmap.
            return null;
        }
        bitmap = BitmapFactory.decodeStream(is, null, opts);
        return bitmap;
    }

    public void setImgFromSD(boolean isOK) {
        this.mImgFromSD = isOK;
    }

}
