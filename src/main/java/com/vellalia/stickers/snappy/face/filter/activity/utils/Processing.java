package com.vellalia.stickers.snappy.face.filter.activity.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * A category's config asset is an image that its blend lays over the photo: the filter tints
 * (multiply), overlay and light brighten (screen), the frame covers (normal).
 */
public class Processing {

    /**
     * The asset folder of a category key: "filterKey" is "filter".
     */
    public static String getFolder(String key) {
        return key.replace("Key", "");
    }

    public static GPUImageFilter getGroupFilters(Context context, String key, String configName) {
        GPUImageTwoInputFilter filter;
        switch (key) {
            case "filterKey":
                filter = new GPUImageMultiplyBlendFilter();
                break;
            case "frameKey":
                filter = new GPUImageNormalBlendFilter();
                break;
            default:
                filter = new GPUImageScreenBlendFilter();
        }
        try (InputStream in = context.getAssets().open(getFolder(key) + "/config/" + configName)) {
            filter.setBitmap(BitmapFactory.decodeStream(in));
            return filter;
        } catch (IOException e) {
            return new GPUImageFilter();
        }
    }

    public static Bitmap applyFilter(Context context, Bitmap bitmap, GPUImageFilter filter) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * The original with every chosen filter applied, in the order chosen.
     */
    public static Bitmap resetFilter(Context context, Bitmap original, Map<String, GPUImageFilter> filters) {
        Bitmap result = original;
        for (GPUImageFilter filter : filters.values()) {
            result = applyFilter(context, result, filter);
        }
        return result;
    }
}
