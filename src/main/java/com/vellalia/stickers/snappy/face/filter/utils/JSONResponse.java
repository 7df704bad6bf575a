package com.vellalia.stickers.snappy.face.filter.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse {

    /**
     * A new sticker: its image uri, its top-left corner in the photo's view and its side, in
     * pixels.
     */
    public static JSONObject getDefaultClipArt(String uri) {
        try {
            return new JSONObject().put("uri", uri).put("x", 20).put("y", 20).put("size", 120);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
