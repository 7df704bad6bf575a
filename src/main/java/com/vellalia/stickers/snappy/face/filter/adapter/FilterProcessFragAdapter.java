/*
 * Lists thumbnail file names and loads each one through ImageLoader from the assets folder given
 * as thumbPath. A tap reports its position to the listener and then moves the highlight. setSel
 * rebinds every row.
 */
package com.vellalia.stickers.snappy.face.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellalia.stickers.snappy.face.filter.Interface.recycleItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.constants.Constants;

import java.util.List;

/**
 * Row of thumbnails from the asset folder thumbPath; the highlighted entry has an accent border.
 */
public class FilterProcessFragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private recycleItemClickListener mListener;
    private String mThumbPath;
    /**
     * -1: no thumbnail is highlighted at first.
     */
    private int selected = -1;

    public FilterProcessFragAdapter(Context mContext, List<String> mList, recycleItemClickListener mListener, String mThumbPath) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
        this.mThumbPath = mThumbPath;
    }

    public void setSel(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * True only for the last position given to setSel.
     */
    public boolean isSelected(int position) {
        return position == selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts itemView, so item_thumb's root must be an ImageView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView thumb = (ImageView) holder.itemView;
        ImageLoader.getInstance().displayImage("assets://" + mThumbPath + "/" + mList.get(position), thumb, Constants.options);
        // Rows that are not highlighted get a transparent background, so a recycled row drops any
        // old highlight.
        thumb.setBackgroundColor(isSelected(position) ? mContext.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, since the row may have moved after binding.
                int position = holder.getAdapterPosition();
                // The listener runs first, so it can still tell whether the entry was highlighted.
                mListener.onItemClick(view, position);
                setSel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
