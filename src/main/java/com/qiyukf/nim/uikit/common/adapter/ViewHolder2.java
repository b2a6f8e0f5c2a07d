/*
 * Base for list item holders that ViewHolderAdapter creates: the adapter links itself through
 * setAdapter, the holder builds its view in createView, and init runs once with that view's
 * context. setPosition and setData bind the holder to one item, and release does nothing unless a
 * subclass overrides it.
 */
package com.qiyukf.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * {@link ViewHolderAdapter}的列表项holder，由适配器反射创建，须有public无参构造
 */
public abstract class ViewHolder2<T> {

    protected ViewHolderAdapter adapter;
    protected int position;

    public void setAdapter(ViewHolderAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract View createView(LayoutInflater inflater);

    /**
     * Called once after createView, with the new view's context.
     */
    public abstract void init(Context context);

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void setData(T item);

    public void release() {
    }
}
