/*
 * Takes back a list item view so its holder can let go of what it holds.
 */
package com.qiyukf.nim.uikit.common.adapter;

import android.view.View;

/**
 * 回收一个列表项视图，释放其holder
 */
public interface Recycler {

    void recycle(View convertView);
}
