/*
 * Click callback for a sticker menu item, given view and position.
 */
package com.vellalia.stickers.snappy.face.filter.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
