/*
 * Return true to consume the long click; false lets the view handle it as usual.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Row listener hooked by BaseViewHolder on itemView; position is the adapter position.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull View view, int position);
}
