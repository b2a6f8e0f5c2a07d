/*
 * Helpers for activity transition animations and for sizing a ListView to fit all of its rows.
 * Each of the four animation methods passes an enter and an exit animation to
 * overridePendingTransition, so it takes effect only when called right after startActivity or
 * finish.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnolio.ui.R;
import com.selnolio.util.Util;

/**
 * UI 处理帮助类
 */
public class UIUtil {

	/**
	 * 设置后退的切换动画 ，水平方向
	 * @param aActivity
	 */
	public static void setBackActivityHoriAnim(Activity aActivity) {
		aActivity.overridePendingTransition(R.anim.tran_showlast_hori_in,
				R.anim.tran_showlast_hori_out);
	}

	/**
	 * 设置后退的切换动画 ，竖直方法
	 * @param aActivity
	 */
	public static void setBackActivityVertiAnim(Activity aActivity) {
		aActivity.overridePendingTransition(R.anim.tran_showlast_verti_in,
				R.anim.tran_showlast_verti_out);
	}

	/**
	 * 设置跳转动画，水平方向
	 * @param aActivity
	 */
	public static void setGoActivityHoriAnim(Activity aActivity) {
		aActivity.overridePendingTransition(R.anim.tran_shownext_hori_in,
				R.anim.tran_shownext_hori_out);
	}

	/**
	 * 设置跳转的动画，竖直方法
	 * @param aActivity
	 */
	public static void setGoActivityVertiAnim(Activity aActivity) {
		aActivity.overridePendingTransition(R.anim.tran_shownext_verti_in,
				R.anim.tran_shownext_verti_out);
	}

	/**
	 * Every row is assumed to be aItemHeightDip tall; the real row views are never measured.
	 * Example: with 3 rows, dp2px returning 96 px and a 2 px divider, the height is 3 × 96 + 2 × 2
	 * = 292 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView,
			Context context, int aItemHeightDip) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Listitem的高度，向dp转px
			totalHeight += Util.dp2px(context, aItemHeightDip);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers appear only between rows, hence the count minus 1.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
