/*
 * Backs an Android list with a list of items, building each row from a view holder class that the
 * factory picks per position. getView hands off to bindView. When no reusable view is given,
 * bindView creates a holder by reflection, lets it inflate its own view and stores the holder as
 * that view's tag. Every call then reads the holder back from the tag, gives it the position and
 * the item, and tracks it if it is Recyclable. recycle releases a holder and drops it from that
 * tracking set. View type ids are handed out lazily, in the order holder classes are first seen.
 */
package com.qiyukf.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qiyukf.nimlib.log.NimLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ListAdapter adapt the holder returned by factory.
 */
public class ViewHolderAdapter<T> extends BaseAdapter implements Recycler {
    protected final Context context;
    private final List<T> items;    // elements of adapter.
    private final ViewHolderFactory factory;
    private final LayoutInflater inflater;
    /**
     * Holder class to view type id, filled lazily by getItemViewType.
     */
    private final Map<Class<?>, Integer> viewTypes;
    private Set<Recyclable> recyclables;

    public ViewHolderAdapter(Context context, List<T> items, ViewHolderFactory factory) {
        this.context = context;
        this.items = items;
        this.factory = factory;
        inflater = LayoutInflater.from(context);
        // getViewTypeCount asks the factory, so the factory must already be assigned before this
        // line.
        viewTypes = new HashMap<Class<?>, Integer>(getViewTypeCount());
        recyclables = new HashSet<Recyclable>();
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    public T getItem(int position) {
        // A position at or past the count yields null; a negative position is passed straight to
        // List.get.
        return position >= getCount() ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // With a single holder type every row is type 0 and the factory is not asked.
        if (getViewTypeCount() == 1) {
            return 0;
        }

        Class<?> viewHolderClazz = factory.getViewHolderClass(position);
        if (!viewTypes.containsKey(viewHolderClazz)) {
            // The next id is the number of classes seen so far, so the third new class gets 2;
            // once ids reach the factory's count, a further class is not recorded and reports 0.
            int id = viewTypes.size();
            if (id >= getViewTypeCount()) {
                return 0;
            } else {
                viewTypes.put(viewHolderClazz, id);
                return id;
            }
        }
        return viewTypes.get(viewHolderClazz);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    @Override
    public final void recycle(View convertView) {
        if (convertView != null) {
            // The tag holds the holder that createView attached when the view was built.
            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            if (holder != null) {
                holder.release();
                recyclables.remove(holder);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return factory.getViewHolderCount();
    }

    @SuppressWarnings("rawtypes")
    private View createView(int position) {
        ViewHolder2 holder = null;
        try {
            // The holder class is instantiated through its no-argument constructor; a reflection
            // failure is printed and holder stays null.
            holder = (ViewHolder2) (factory.getViewHolderClass(position)).newInstance();
            holder.setAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = holder.createView(inflater);
        // The tag links the view to its holder so that bindView and recycle can find it on reuse.
        view.setTag(holder);
        holder.init(view.getContext());

        return view;
    }

    @SuppressWarnings("rawtypes")
    private View bindView(int position, View convertView) {
        if (convertView == null) {
            convertView = createView(position);
        }
        // A reused view keeps the holder it was created with, so the view type must match the
        // holder class for this position.
        ViewHolder2 holder = (ViewHolder2) convertView.getTag();
        // The position is set before setData so the holder can read it while binding.
        holder.setPosition(position);
        try {
            holder.setData(getItem(position));
        } catch (RuntimeException e) {
            NimLog.error("TAdapter", "refresh viewholder error. " + e.getMessage());
        }

        if (holder instanceof Recyclable) {
            // A set, so binding the same holder again does not add it twice.
            recyclables.add((Recyclable) holder);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
