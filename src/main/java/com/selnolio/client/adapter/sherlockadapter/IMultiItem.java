/*
 * Each item supplies its own layout, binding and grid span, so the adapter needs no code for each
 * type.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.LayoutRes;

/**
 * An item of ExpandableAdapter that binds itself; its layout id is also its view type.
 */
public interface IMultiItem {
    @LayoutRes
    int getLayoutRes();

    void convert(BaseViewHolder holder);

    /**
     * Columns taken in a GridLayoutManager; values below 1 count as 1.
     */
    int getSpanSize();
}
