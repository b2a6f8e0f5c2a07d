/*
 * Wraps one row view with a cache of its child views by id, plus setters that return the holder so
 * calls can be chained. The click and long-click hooks on itemView read the adapter position when
 * the event happens, so they stay correct after items move, and they skip rows that no longer have
 * a position.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.ui.R;

import java.util.List;

/**
 * ViewHolder of the sherlock adapters: cached view lookups and chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. An id that is not found caches null and is looked up again next time,
     * because null counts as not cached.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Cached findViewById; the cast is unchecked, so a wrong type fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V find(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = find(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int resId) {
        TextView textView = find(viewId);
        textView.setText(resId);
        return this;
    }

    public BaseViewHolder setVisibility(@IdRes int viewId, int visibility) {
        find(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Hidden means GONE rather than INVISIBLE, so the view gives up its space.
     */
    public void setViewVisibility(@IdRes int viewId, boolean isShow) {
        find(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Loading the image is left to ImageLoaderUtils; this method only finds the ImageView.
     */
    public void setImage(@IdRes int viewId, String url) {
        ImageView imageView = find(viewId);
        ImageLoaderUtils.displayImage(imageView, url);
    }

    /**
     * Same as widget.baseadapter.ViewHolder.setTags: one layout_type_tag per tag, styled by
     * TagHelper; no tags leaves the row INVISIBLE so the height stays.
     */
    public void setTags(@IdRes int viewId, List<String> tags, LayoutInflater inflater) {
        LinearLayout llTags = find(viewId);
        // Rows are recycled, so the old tag views are removed before the new ones are added.
        llTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            llTags.setVisibility(View.INVISIBLE);
            return;
        }
        llTags.setVisibility(View.VISIBLE);
        for (String tag : tags) {
            // Inflated without a parent, so the tag layout's root layout params are dropped and
            // addView uses the LinearLayout defaults.
            View view = inflater.inflate(R.layout.layout_type_tag, null);
            TextView textType = (TextView) view.findViewById(R.id.text_type);
            // An empty tag still adds a blank tag view with its default style.
            if (!TextUtils.isEmpty(tag)) {
                textType.setText(tag);
                // A result of 0 or less from TagHelper means no style for that tag, so the
                // defaults stay.
                if (TagHelper.getTag(tag) > 0) {
                    textType.setBackgroundResource(TagHelper.getTag(tag));
                }
                if (TagHelper.getColor(tag) > 0) {
                    textType.setTextColor(textType.getResources().getColor(TagHelper.getColor(tag)));
                }
            }
            llTags.addView(view);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener clears the click handler on itemView.
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or before layout; such clicks
                // are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        itemView.setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(@NonNull View v) {
                int position = getAdapterPosition();
                // Returns false, so the long click is not consumed, when the position is gone.
                return position != RecyclerView.NO_POSITION && listener.onItemLongClick(v, position);
            }
        });
    }
}
