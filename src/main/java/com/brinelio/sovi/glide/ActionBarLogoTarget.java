/*
 * Puts images into an ActionBar's logo slot, either from a Glide load at a fixed square size or
 * from a drawable resource. Each logo is color-filtered with ICON_TINT_COLOR unless told not to,
 * then wrapped for DrawableCompat tinting. It is placed inside MarginDrawable, which reserves
 * margin pixels of blank space to its right. MarginDrawable's doNotTint flag makes later tint
 * calls clear the tint instead of applying it, so the filter set here is not overridden.
 */
package com.brinelio.sovi.glide;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ActionBarLogoTarget extends SimpleTarget<Drawable> {

    private static final int ICON_TINT_COLOR = 0xfffffffe;
    private final ActionBar actionBar;
    private final int margin;

    /**
     * logoSize is passed as both the width and the height of the Glide request.
     */
    public ActionBarLogoTarget(ActionBar actionBar, int margin, int logoSize) {
        super(logoSize, logoSize);
        this.actionBar = actionBar;
        this.margin = margin;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        resource.setColorFilter(new PorterDuffColorFilter(ICON_TINT_COLOR, PorterDuff.Mode.SRC_ATOP));
        Drawable logo = DrawableCompat.wrap(resource);
        // Loaded images are always marked doNotTint, so their color filter alone decides their
        // color.
        actionBar.setLogo(new MarginDrawable(true, logo, margin));
    }

    /**
     * With donotTint true, any color filter is removed and later tints are cleared. Otherwise the
     * filter is applied and MarginDrawable passes later tints through. Nothing changes if the
     * resource cannot be loaded.
     */
    public void setIconResource(boolean donotTint, int resource) {
        Drawable d = AppCompatResources.getDrawable(actionBar.getThemedContext(), resource);
        if (d != null) {
            if (donotTint) {
                d.setColorFilter(null);
            } else {
                d.setColorFilter(new PorterDuffColorFilter(ICON_TINT_COLOR, PorterDuff.Mode.SRC_ATOP));
            }
            Drawable logo = DrawableCompat.wrap(d);
            actionBar.setLogo(new MarginDrawable(donotTint, logo, margin));
        }
    }

    private class MarginDrawable extends Drawable {
        private final boolean doNotTint;
        private final Drawable drawable;
        private final int margin;

        MarginDrawable(boolean doNotTint, Drawable drawable, int margin) {
            this.doNotTint = doNotTint;
            this.drawable = drawable;
            this.margin = margin;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Shrinks the right edge by margin so the gap stays empty: with bounds 0..56 and
            // margin 8, the image fills 0..48.
            drawable.setBounds(bounds.left, bounds.top, bounds.right - margin, bounds.bottom);
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return -2; // PixelFormat.TRANSLUCENT;
        }

        @Override
        public ConstantState getConstantState() {
            return new ConstantState() {
                @Override
                public Drawable newDrawable() {
                    // Copies are built from the wrapped drawable's own constant state, with the
                    // same flag and margin.
                    return new MarginDrawable(doNotTint, drawable.getConstantState().newDrawable(), margin);
                }

                @Override
                public int getChangingConfigurations() {
                    return drawable.getChangingConfigurations();
                }
            };
        }

        @Override
        public int getMinimumWidth() {
            return drawable.getMinimumWidth() + margin;
        }

        @Override
        public int getMinimumHeight() {
            return drawable.getMinimumHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            // Adding margin here makes the action bar allot room for the gap; the height is left
            // unchanged.
            return drawable.getIntrinsicWidth()+margin;
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void setTint(int tintColor) {
            if (doNotTint) {
                DrawableCompat.setTintList(drawable, null);
            } else {
                DrawableCompat.setTint(drawable, tintColor);
            }
        }

        @Override
        public void setTintList(ColorStateList tint) {
            DrawableCompat.setTintList(drawable, doNotTint ? null : tint);
        }

        @Override
        public void setTintMode(PorterDuff.Mode tintMode) {
            DrawableCompat.setTintMode(drawable, tintMode);
        }
    }

}
