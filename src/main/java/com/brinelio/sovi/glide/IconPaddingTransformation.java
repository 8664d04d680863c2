/*
 * Glide bitmap transformation that keeps the image's own size but scales the image down into an
 * inset area. This leaves a transparent border of mPadding pixels on each side.
 */
package com.brinelio.sovi.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class IconPaddingTransformation extends BitmapTransformation {

    private final int mPadding;

    public IconPaddingTransformation(Context context, int padding) {
        // padding is a dimension resource id, converted here to whole pixels.
        mPadding = context.getResources().getDimensionPixelSize(padding);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("icon-padding-transform4.12.0".getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        // outWidth and outHeight are not used. A 100x100 source with padding 10 is drawn into the
        // rectangle (10,10)-(90,90), so the image shrinks to 80x80.
        canvas.drawBitmap(toTransform, null, new Rect(mPadding, mPadding, toTransform.getWidth()-mPadding,
                toTransform.getHeight()-mPadding), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

}
