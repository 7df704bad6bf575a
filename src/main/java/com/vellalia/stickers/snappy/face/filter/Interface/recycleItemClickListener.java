/*
 * Click callback for a list item, given its view and position.
 */
package com.vellalia.stickers.snappy.face.filter.Interface;

import android.view.View;

public interface recycleItemClickListener {
    void onItemClick(View view, int position);
}
