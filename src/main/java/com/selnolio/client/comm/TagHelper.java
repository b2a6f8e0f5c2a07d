package com.selnolio.client.comm;

import android.content.Context;

import com.selnolio.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps tag labels, read from string resources, to a rounded background drawable id and a color
 * resource id. Labels 1 to 5 are blue, 6 red, 7 green and 8 dark green. init must run before
 * getColor or getTag, because both maps stay null until then, and each later call rebuilds them.
 */
public class TagHelper {
	private static Map<String, Integer> mTagMap;
	private static Map<String, Integer> mColorMap;

	public static int getColor(String key) {
		// An unknown label returns 0, which is never a valid resource id, so callers can test for
		// it.
		if (mColorMap.containsKey(key)) {
			return mColorMap.get(key);
		}

		return 0;
	}

	public static int getTag(String key) {
		// Same lookup as getColor, against the drawable map; an unknown label gives 0.
		if (mTagMap.containsKey(key)) {
			return mTagMap.get(key);
		}

		return 0;
	}

	public static void init(Context context) {
		mTagMap = new HashMap<String, Integer>();
		// Keys are the label text from resources, so two labels with identical text would share
		// one entry, with the later put winning.
		mTagMap.put(context.getString(R.string.tag_info_1),
				R.drawable.bg_tag_round_blue);
		mTagMap.put(context.getString(R.string.tag_info_2),
				R.drawable.bg_tag_round_blue);
		mTagMap.put(context.getString(R.string.tag_info_3),
				R.drawable.bg_tag_round_blue);
		mTagMap.put(context.getString(R.string.tag_info_4),
				R.drawable.bg_tag_round_blue);
		mTagMap.put(context.getString(R.string.tag_info_5),
				R.drawable.bg_tag_round_blue);
		mTagMap.put(context.getString(R.string.tag_info_6),
				R.drawable.bg_tag_round_red);
		mTagMap.put(context.getString(R.string.tag_info_7),
				R.drawable.bg_tag_round_green);
		mTagMap.put(context.getString(R.string.tag_info_8),
				R.drawable.bg_tag_round_dark_green);

		mColorMap = new HashMap<String, Integer>();
		mColorMap.put(context.getString(R.string.tag_info_1), R.color.tag_blue);
		mColorMap.put(context.getString(R.string.tag_info_2), R.color.tag_blue);
		mColorMap.put(context.getString(R.string.tag_info_3), R.color.tag_blue);
		mColorMap.put(context.getString(R.string.tag_info_4), R.color.tag_blue);
		mColorMap.put(context.getString(R.string.tag_info_5), R.color.tag_blue);
		mColorMap.put(context.getString(R.string.tag_info_6), R.color.tag_red);
		mColorMap.put(context.getString(R.string.tag_info_7), R.color.tag_green);
		mColorMap.put(context.getString(R.string.tag_info_8),
				R.color.tag_dark_green);

	}

}
