/*
 * Wraps one RecyclerView item view and gives adapters id-based setters for its children. Every
 * setter resolves its child through getView, which searches the item view for an id only until
 * that child is found and then serves it from a cache. Setters overwrite the child's state on each
 * call, so a recycled holder can be rebound. Some setters also install fresh adapters on nested
 * list and grid views.
 */
package com.selnolio.client.widget.baseadapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolio.api.result.LookListResult;
import com.selnolio.client.adapter.HouseImageGridAdapter;
import com.selnolio.client.adapter.HouseLookFullAdapter;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.client.comm.TagHelper;
import com.selnolio.client.widget.FullGridView;
import com.selnolio.client.widget.FullListView;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to its child view and is filled lazily by getView. A null value behaves like
     * a missing entry, so an id that finds no view is searched again on the next call.
     */
    private SparseArray<View> mViews;
    /**
     * The item view itself and the root of every id lookup.
     */
    private View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Passing the parent supplies layout params, and attachToRoot false leaves attaching to the
     * RecyclerView.
     */
    public static ViewHolder create(Context context, int layoutID, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutID, parent, false);
        return new ViewHolder(itemView);
    }

    public static ViewHolder create(View itemView) {
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Returns the second child only when the root has exactly two children, and null for any other
     * count. A root that is not a ViewGroup fails the cast.
     */
    public View getSwipeView() {

        ViewGroup view = (ViewGroup) mConvertView;
        if (view.getChildCount() == 2) {
            return view.getChildAt(1);
        }
        return null;
    }

    /**
     * The cast is unchecked, so the caller's variable type decides the result type. A mismatch
     * surfaces as a ClassCastException at the call site.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    ///////////////////////////////////////////////////////////////////////////
    //监听
    ///////////////////////////////////////////////////////////////////////////
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    //TextView
    ///////////////////////////////////////////////////////////////////////////
    public void setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
    }

    /**
     * Here resourceId names a string resource, unlike the String overload below.
     */
    public void setText(int viewId, int resourceId) {
        TextView textView = getView(viewId);
        textView.setText(resourceId);
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        // Empty or null text clears the view, so a recycled row shows no stale content.
        textView.setText(text);
    }
    /**
     * The color argument is a color resource id, resolved through the given context.
     */
    public void setText(Context context, int viewId, String text, @ColorRes int color){

        TextView textView = getView(viewId);
        // The color is applied only together with non-empty text; empty text clears the view.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(context.getResources().getColor(color));
        } else {
            textView.setText("");
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    //ImageView
    ///////////////////////////////////////////////////////////////////////////
    public void setImage(int viewId, String resource) {
        ImageView imageView = getView(viewId);
        // Loading, and any placeholder or caching, is left to ImageLoaderUtils.
        ImageLoaderUtils.displayImage(imageView, resource);
    }

    public void setImageRes(int viewId, int resource) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resource);
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout.
     */
    public void setViewVisibility(int viewId, boolean isShow) {
        if (isShow) {
            View view = getView(viewId);
            view.setVisibility(View.VISIBLE);
        } else {
            View view = getView(viewId);
            view.setVisibility(View.GONE);
        }
    }

    public void setTags(int viewId, List<String> Tags, LayoutInflater inflater) {
        LinearLayout llTags = getView(viewId);
        // Old chips are removed first so that a recycled row does not pile up tags from earlier
        // binds.
        llTags.removeAllViews();
        if (Tags != null && Tags.size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            for (int index = 0; index < Tags.size(); index++) {
                View view = inflater.inflate(R.layout.layout_type_tag, null);
                TextView textType = (TextView) view.findViewById(R.id.text_type);
                if (!TextUtils.isEmpty(Tags.get(index))) {
                    textType.setText(Tags.get(index));

                    // A positive value from TagHelper is used as a resource id, and otherwise the
                    // chip keeps its layout's default style. An empty tag string still adds a
                    // blank chip.
                    if (TagHelper.getTag(Tags.get(index)) > 0) {
                        textType.setBackgroundResource(TagHelper.getTag(Tags.get(index)));
                    }
                    if (TagHelper.getColor(Tags.get(index)) > 0) {
                        textType.setTextColor(textType.getResources().getColor(TagHelper.getColor(Tags.get(index))));
                    }
                }

                llTags.addView(view);
            }

        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not there are
            // tags.
            llTags.setVisibility(View.INVISIBLE);
        }
    }

    public void setLookList(final Context context, int viewId, List<LookListResult.IntentionItem> items) {
        FullListView list = getView(viewId);
        // A new adapter is created and set on every bind.
        HouseLookFullAdapter adapter = new HouseLookFullAdapter(context);
        list.setAdapter(adapter);
        adapter.setData(items);
    }

    /**
     * 加载图片网格，最多显示前6张
     */
    public void setGridImage(final Context context, int viewId, List<String> items) {
        FullGridView gridView = getView(viewId);
        HouseImageGridAdapter adapter = new HouseImageGridAdapter(context);
        // Copies at most the first six items, because the break fires after index 5 is added. For
        // example, ten URLs yield indexes 0 to 5, and a null list yields an empty grid.
        List<String> rei = new ArrayList<>();
        if (items != null) {
            for (int index = 0; index < items.size(); index++) {
                rei.add(items.get(index));
                if (index == 5) {
                    break;
                }
            }
        }
        gridView.setAdapter(adapter);
        adapter.setData(rei);
    }

    public void setBgRes(int viewId, int resource) {
        View view = getView(viewId);
        view.setBackgroundResource(resource);
    }

    public void setBgColor(int viewId, int color) {
        View view = getView(viewId);
        // The color argument is a color value, not a resource id.
        view.setBackgroundColor(color);
    }
}
