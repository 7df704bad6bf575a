/*
 * Receives the end of a CropImageView load: onSuccess once the new bitmap is set, otherwise
 * onError with the IOException.
 */
package com.vellalia.stickers.snappy.face.filter.customlibs.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
