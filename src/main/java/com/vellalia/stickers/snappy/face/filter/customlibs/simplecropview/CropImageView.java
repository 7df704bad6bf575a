/*
 * Shows a bitmap decoded from a content uri and outlines a centred crop frame over it. load(uri)
 * returns a request whose execute decodes the stream on the calling thread, stores the bitmap and
 * then calls the callback; rotateImage swaps in a rotated copy the same way. The ratio set by
 * setCropMode or setCustomRatio is kept in two fields and read by getFrame, which both onDraw and
 * getCroppedBitmap use, so the outline drawn is the region returned. With no bitmap, onDraw draws
 * no frame and getCroppedBitmap returns null.
 */
package com.vellalia.stickers.snappy.face.filter.customlibs.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellalia.stickers.snappy.face.filter.customlibs.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image with its crop frame over it: the largest rectangle of the chosen ratio, centred
 * on the image (the whole image when no ratio is set).
 */
public class CropImageView extends ImageView {

    public enum RotateDegrees {
        /**
         * Fed to Matrix.postRotate, where positive degrees turn the image clockwise on screen, so
         * a 400x200 bitmap becomes 200x400 with its left edge on top.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public enum CropMode {
        /**
         * Ratios are width to height. FREE and FIT_IMAGE carry 0:0, which getFrame reads as no
         * ratio, so both crop the whole image.
         */
        FREE(0, 0), SQUARE(1, 1), FIT_IMAGE(0, 0), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        private final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private Bitmap mBitmap;
    private int mRatioX, mRatioY;
    private final Paint mFramePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
        mFramePaint.setColor(Color.WHITE);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public class LoadRequest {
        private final Uri mUri;

        LoadRequest(Uri uri) {
            mUri = uri;
        }

        public void execute(LoadCallback callback) {
            try (InputStream in = getContext().getContentResolver().openInputStream(mUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    // A stream that decodes to nothing goes to onError like an unreadable uri, and
                    // the current bitmap stays as it was.
                    throw new IOException("Not an image: " + mUri);
                }
                setBitmap(bitmap);
                callback.onSuccess();
            } catch (IOException e) {
                callback.onError(e);
            }
        }
    }

    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees.degrees);
            setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
        }
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.ratioX, mode.ratioY);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        Rect frame = getFrame();
        return Bitmap.createBitmap(mBitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /**
     * The crop frame in the image's pixels.
     */
    private Rect getFrame() {
        int width = mBitmap.getWidth(), height = mBitmap.getHeight();
        if (mRatioX > 0 && mRatioY > 0) {
            // Compares cross products instead of dividing: a wider image keeps its height and
            // narrows, else it keeps its width and shortens. For 200x400 at 16:9, 1800 is not
            // above 6400, so height becomes 200*9/16 = 112 after truncation.
            if (width * mRatioY > height * mRatioX) {
                width = height * mRatioX / mRatioY;
            } else {
                height = width * mRatioY / mRatioX;
            }
        }
        // Centres the frame, and an odd leftover puts it one pixel nearer the top-left; for
        // 400x200 at 1:1, left is 100 and the frame is (100, 0, 300, 200).
        int left = (mBitmap.getWidth() - width) / 2, top = (mBitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            RectF frame = new RectF(getFrame());
            // The image matrix maps bitmap pixels into the drawable area, which starts inside the
            // padding, so the padding offset brings the frame to view coordinates.
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, mFramePaint);
        }
    }
}
