/*
 * Binds each menu name into a TextView row. A tap highlights that row, rebinds every row so the
 * old highlight clears, then passes the tapped position to the listener.
 */
package com.vellalia.stickers.snappy.face.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.stickers.snappy.face.filter.Interface.bottomMenuItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.model.BottomMenuModel;

import java.util.List;

/**
 * Row of bottom menu labels; the selected entry shows in the accent colour.
 */
public class BottomMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BottomMenuModel> mList;
    private bottomMenuItemClickListener mListener;
    /**
     * -1 means no row is highlighted until the first tap.
     */
    private int selected = -1;

    public BottomMenuAdapter(Context mContext, List<BottomMenuModel> mList, bottomMenuItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    public void setSel(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous holder with no fields. onBindViewHolder casts itemView, so item_menu's root
        // must be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_menu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(mList.get(position).getName());
        label.setTextColor(mContext.getResources().getColor(position == selected ? R.color.colorAccent : R.color.white));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than captured at bind, since the row may have moved
                // since then.
                int position = holder.getAdapterPosition();
                // Unlike FilterProcessFragAdapter, this sets the highlight before the listener
                // runs.
                setSel(position);
                mListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
