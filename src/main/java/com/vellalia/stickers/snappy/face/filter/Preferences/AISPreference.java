/*
 * Keeps a folder named aisPreferece in the app's external files directory, and converts bitmaps to
 * and from PNG bytes. remove deletes one key.txt file per key in that folder, and clear deletes
 * every file in it. getInstance creates a single shared instance on first use. It then re-resolves
 * the folder and recreates it on every call, using the latest context. The folder and the context
 * are static, so the constructor and getInstance both overwrite the same state that all instances
 * read.
 */
package com.vellalia.stickers.snappy.face.filter.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference;

    private static Context context;
    static File prefFile;

    public AISPreference(Context ctx) {
        context = ctx;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context ctx) {
        context = ctx;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();

        return aisPreference;
    }

    /**
     * PNG is lossless and ignores the quality argument, so deserializeBitmap decodes these bytes
     * back to the same pixels.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
        return outstr.toByteArray();
    }

    /**
     * Null input gives a null bitmap instead of failing in decodeByteArray.
     */
    public Bitmap deserializeBitmap(byte[] data) {
        if (data != null)
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        else
            return null;
    }

    /**
     * Keys without a file are skipped silently, so removing a key twice is harmless.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        for (File f : prefFile.listFiles()) {
            f.delete();
        }
    }
}
