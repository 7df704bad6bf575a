package com.vellalia.stickers.snappy.face.filter.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    /**
     * The entry chosen in each filterProcessFragment category; 0 is the "none" entry.
     */
    public static int selected_filter, selected_galaxy, selected_effects, selected_frame;
}
