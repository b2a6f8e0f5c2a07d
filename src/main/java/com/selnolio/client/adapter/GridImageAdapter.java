/*
 * Binds a list of LocalMedia to grid cells built from one layout and picks the cell type by
 * position. The index just past the last photo is the add tile, and that tile exists only while
 * the photo count is below mSelectMax. Clicks go to the caller's add, item and delete listeners. A
 * delete also edits the shared list in place and sends precise change notifications, so
 * RecyclerView animates the removal.
 */
package com.selnolio.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selnolio.client.comm.ImageLoaderUtils;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of AddHosueActivity: one cell per picked photo, plus an add tile at the end while
 * fewer than selectMax photos are picked. The list is the caller's own, held by reference, so a
 * delete here also removes the photo from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Only the position just past the last photo gets TYPE_ADD, and both types inflate the same
     * item layout.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * cutPath value of a photo already on the server: its path is a URL.
     */
    private static final String REMOTE = "1";

    private LayoutInflater mInflater;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * The cap stays at 9 until setSelectMax changes it; once the list holds this many photos,
     * getItemCount leaves out the add tile.
     */
    private int mSelectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener mOnDelClickListener;
    private View.OnClickListener mLastClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    /**
     * Keeps the list itself, not a copy; null shows only the add tile.
     */
    public void setList(List<LocalMedia> list) {
        mList = list == null ? new ArrayList<LocalMedia>() : list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        // Reshapes the grid at once: raising the cap from 9 to 12 while 9 photos are picked brings
        // the add tile back.
        mSelectMax = selectMax;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Called before a photo is removed, with the photo in the clicked view's tag R.id.item_data.
     */
    public void setOnDelClickListener(View.OnClickListener listener) {
        mOnDelClickListener = listener;
    }

    /**
     * Called after the last photo was removed.
     */
    public void setLastClickListener(View.OnClickListener listener) {
        mLastClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Worked example with selectMax 9: 3 photos give 4 items, with the add tile at index 3,
        // and 9 photos give 9 items and no add tile. An empty list gives 1 item, the add tile
        // alone.
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An index equal to the list size exists only when getItemCount added the add tile, so
        // this comparison alone separates the two types.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // CENTER keeps the small system add icon at its own size instead of stretching it over
            // the cell.
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
            holder.mDelete.setVisibility(View.GONE);
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // The early return matters, because the add tile's index equals the list size and
            // mList.get would go out of range there.
            return;
        }
        LocalMedia media = mList.get(position);
        holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.displayImage(holder.mImage, getImageUri(media));
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens instead of using the one passed to
                // bind, because earlier deletes shift photos down; NO_POSITION (-1) is rejected
                // inside delete.
                delete(holder.getAdapterPosition(), v);
            }
        });
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The range check drops clicks on a holder whose position is NO_POSITION (-1)
                // during layout changes, or that points past the current list.
                if (mOnItemClickListener != null && pos >= 0 && pos < mList.size()) {
                    mOnItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    /**
     * The order matters: tag the view with the photo, call the delete listener while the photo is
     * still in the list, remove it, then notify RecyclerView and, when the list is empty, the
     * last-photo listener.
     */
    private void delete(int index, View v) {
        if (index < 0 || index >= mList.size()) {
            return;
        }
        // The delete listener gets the photo only through this tag on the clicked view.
        v.setTag(R.id.item_data, mList.get(index));
        if (mOnDelClickListener != null) {
            mOnDelClickListener.onClick(v);
        }
        // At exactly selectMax there was no add tile; removing one photo brings it back.
        boolean addTileBack = mList.size() == mSelectMax;
        mList.remove(index);
        notifyItemRemoved(index);
        if (addTileBack) {
            // Example with selectMax 9: deleting index 2 from 9 photos removes item 2 and inserts
            // the add tile at the new index 8.
            notifyItemInserted(mList.size());
        }
        // Rebinds every item from index onward so each holder's click handlers see the shifted
        // photos. Deleting index 2 from 9 photos leaves 9 items, so items 2 to 8 (7 items) are
        // redrawn.
        notifyItemRangeChanged(index, getItemCount() - index);
        // Fires after the list has become empty, with the same clicked view; the add tile is then
        // the grid's only item.
        if (mList.isEmpty() && mLastClickListener != null) {
            mLastClickListener.onClick(v);
        }
    }

    /**
     * Remote photos (cutPath "1") load by URL; local paths need the file:// scheme for UIL.
     */
    private static String getImageUri(LocalMedia media) {
        String path = media.getPath();
        if (TextUtils.isEmpty(path) || REMOTE.equals(media.getCutPath()) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mDelete;

        /**
         * Both image views are looked up once per holder, so binding never searches the view tree.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image_grid_photo);
            mDelete = (ImageView) itemView.findViewById(R.id.image_grid_delete);
        }
    }
}
