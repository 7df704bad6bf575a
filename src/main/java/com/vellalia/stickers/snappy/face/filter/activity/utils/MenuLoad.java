/*
 * Turns a string array resource into the list of menu entries for the crop or edit screen.
 */
package com.vellalia.stickers.snappy.face.filter.activity.utils;

import android.content.Context;

import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.model.BottomMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom menus from their string arrays; an entry's item id is its place, from 1.
 */
public class MenuLoad {
    private Context mContext;

    public MenuLoad(Context mContext) {
        this.mContext = mContext;
    }

    public List<BottomMenuModel> getBottomMenuCropList() {
        return getBottomMenu(R.array.crop_menu);
    }

    public List<BottomMenuModel> getBottomMenuEditList() {
        return getBottomMenu(R.array.edit_menu);
    }

    /**
     * Example: a five-name array gives ids 1 to 5 in array order, which EditActivity.showCategory
     * relies on. An empty array gives an empty list.
     */
    private List<BottomMenuModel> getBottomMenu(int arrayId) {
        String[] names = mContext.getResources().getStringArray(arrayId);
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new BottomMenuModel(i + 1, names[i]));
        }
        return list;
    }
}
