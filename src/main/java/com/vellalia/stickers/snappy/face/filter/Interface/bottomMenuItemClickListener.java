package com.vellalia.stickers.snappy.face.filter.Interface;

import android.view.View;

/**
 * Click callback for a bottom menu item; position is the clicked item's index in the menu list.
 */
public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
