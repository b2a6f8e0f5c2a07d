/*
 * Pager adapter that shows one banner image per HomeData.BannerItem. Each page view is tagged with
 * its item and position, and page clicks are forwarded to an optional external listener.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolio.api.result.HomeData;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements View.OnClickListener {

	private Context mContext;
	private List<HomeData.BannerItem> mData;
	private View.OnClickListener mClickListener;

	public BannerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so instantiateItem, which reads mData without a check, is
		// not reached before setData supplies items.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		HomeData.BannerItem data = mData.get(position);
		ImageView view = (ImageView) View.inflate(mContext,
				R.layout.item_warehourse_banner, null);
		// Click listeners read the item and its index back from these tags on the clicked view.
		view.setTag(R.id.item_data, data);
		view.setTag(R.id.item_data_one, Integer.valueOf(position));
		view.setOnClickListener(this);
		ImageLoaderUtils
				.displayImage(view, data.mImgUrl, R.drawable.image_banner_default);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		if (mClickListener != null)
			mClickListener.onClick(v);
	}

	public void setData(List<HomeData.BannerItem> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
	}

}
