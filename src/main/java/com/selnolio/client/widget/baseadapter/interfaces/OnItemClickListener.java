/*
 * Callback for a whole-row click, with the row's item and adapter position.
 */
package com.selnolio.client.widget.baseadapter.interfaces;

import com.selnolio.client.widget.baseadapter.ViewHolder;

/**
 * Row click of a CommonBaseAdapter; data is the row's item and position its adapter position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
