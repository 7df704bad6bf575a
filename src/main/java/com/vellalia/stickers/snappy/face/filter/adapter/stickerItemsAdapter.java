package com.vellalia.stickers.snappy.face.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of one category: file names in the asset folder path.
 */
public class stickerItemsAdapter extends BaseAdapter {
    private EditActivity mInstance;
    /**
     * addList copies the names in, so later changes to the caller's list do not reach the grid.
     * addList does not notify, so the caller must call notifyDataSetChanged.
     */
    private List<String> mList = new ArrayList<>();
    private String path;

    public stickerItemsAdapter(EditActivity mInstance) {
        this.mInstance = mInstance;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void addList(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }

    public List<String> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the grid passes one. item_thumb's root must be an ImageView for
        // the cast.
        ImageView sticker = (ImageView) (convertView != null ? convertView
                : mInstance.getLayoutInflater().inflate(R.layout.item_thumb, parent, false));
        ImageLoader.getInstance().displayImage("assets://" + path + "/" + mList.get(position), sticker, Constants.options);
        return sticker;
    }
}
