/*
 * A Glide bitmap transformation. transform draws the source into a pooled ARGB_8888 bitmap shrunk
 * by the sampling factor and copies its pixels into an int array. It then runs boxBlur along the
 * rows and then the columns, twice, and writes the array back. The result stays at the reduced
 * size: outWidth and outHeight are not used. equals, hashCode and updateDiskCacheKey all depend on
 * radius and sampling, so Glide caches each setting as a separate result.
 */
package com.brinelio.sovi.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image: scales it down by sampling, then runs a box blur of the given radius (in
 * pixels of the scaled image) twice over rows and columns, close to a Gaussian blur.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * ID goes into both hashCode and the disk cache key, which keeps this transformation's entries
     * apart from those of other transformations.
     */
    private static final String ID = "com.brinelio.sovi.blur.BlurTransformation.1";

    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(int radius, int sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1. For example, 1000x600 with sampling 4 gives 250x150,
        // and a source 3 pixels wide with sampling 4 still gets a width of 1.
        int width = Math.max(1, toTransform.getWidth() / mSampling);
        int height = Math.max(1, toTransform.getHeight() / mSampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes a draw at the origin shrink the whole source into
        // the small bitmap. FILTER_BITMAP_FLAG smooths the result instead of picking single source
        // pixels.
        canvas.scale(1f / mSampling, 1f / mSampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, 1, width);
            boxBlur(pixels, height, width, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within mRadius along lines of length n, stepping
     * step between pixels and lineStep between the count lines.
     */
    private void boxBlur(int[] pixels, int n, int count, int step, int lineStep) {
        // The radius is capped at n-1, so the window never extends past the length of the line.
        int r = Math.min(mRadius, n - 1);
        // Each line is copied before it is averaged, so every output reads unblurred neighbours
        // rather than values already written earlier in the same line.
        int[] line = new int[n];
        for (int l = 0; l < count; l++) {
            int start = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, green = 0, blue = 0;
                // The window is clipped at the line ends, so edge pixels average fewer neighbours.
                // With r=2, pixel 0 averages pixels 0..2 (k=3), while pixel 5 averages pixels 3..7
                // (k=5).
                int from = Math.max(0, i - r), to = Math.min(n - 1, i + r);
                for (int j = from; j <= to; j++) {
                    int c = line[j];
                    // The unsigned shift keeps alpha in 0..255. A signed shift of an opaque pixel
                    // such as 0xFF000000 would give -1.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                }
                int k = to - from + 1;
                // Each channel's sum is divided by the window size with truncation, then the four
                // channels are packed back into ARGB.
                pixels[start + i * step] = (a / k) << 24 | (red / k) << 16 | (green / k) << 8 | (blue / k);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        // Objects that are equal have the same radius and sampling, so they always get the same
        // hash.
        return ID.hashCode() + mRadius * 1000 + mSampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest is fed the UTF-8 bytes of ID followed by the radius and sampling digits.
        messageDigest.update((ID + mRadius + mSampling).getBytes(StandardCharsets.UTF_8));
    }
}
