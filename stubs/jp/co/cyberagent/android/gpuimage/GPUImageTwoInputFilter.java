/*
 * Stand-in for the GPUImage 1.x renderer (jp.co.cyberagent.android.gpuimage), which no registry
 * serves and which draws with OpenGL: only the classes and members that the app calls, doing the
 * pixel work on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Blends a second image, stretched to the photo's size, over the photo by its alpha.
 */
public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * One colour channel of the blend, from 0 to 255.
     */
    abstract int blend(int base, int overlay);

    @Override
    void process(int[] pixels, int width, int height) {
        int[] overlay = new int[pixels.length];
        Bitmap.createScaledBitmap(mBitmap, width, height, true).getPixels(overlay, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int base = pixels[i], over = overlay[i], alpha = Color.alpha(over);
            pixels[i] = Color.argb(Color.alpha(base),
                    mix(Color.red(base), Color.red(over), alpha),
                    mix(Color.green(base), Color.green(over), alpha),
                    mix(Color.blue(base), Color.blue(over), alpha));
        }
    }

    private int mix(int base, int overlay, int alpha) {
        return base + (blend(base, overlay) - base) * alpha / 255;
    }
}
