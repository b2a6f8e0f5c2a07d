/*
 * Callback for a click on one child view, with the row's item and adapter position.
 */
package com.selnolio.client.widget.baseadapter.interfaces;

import com.selnolio.client.widget.baseadapter.ViewHolder;

/**
 * Click on one child view of a row, registered per view id with setOnItemChildClickListener.
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder viewHolder, T data, int position);
}
