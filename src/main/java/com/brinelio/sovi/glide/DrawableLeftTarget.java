/*
 * Shows a Glide load as a TextView's left compound drawable and keeps the top, right and bottom
 * drawables (indices 1 to 3) as they are. The placeholder sits in the same slot while loading.
 */
package com.brinelio.sovi.glide;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableLeftTarget extends SimpleTarget<Drawable> {

    private final TextView mTextView;
    /**
     * Zero means no tint, and it must be set before the image arrives to take effect.
     */
    private int mTint;

    public DrawableLeftTarget(TextView textView) {
        mTextView = textView;
    }

    public void setTint(int tintColor) {
        mTint = tintColor;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(placeholder, mTextView.getCompoundDrawables()[1], mTextView.getCompoundDrawables()[2], mTextView.getCompoundDrawables()[3]);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (mTint != 0) {
            // mutate keeps the color filter off other drawables that share this one's state.
            resource = resource.mutate();
            resource.setColorFilter(new PorterDuffColorFilter(mTint, PorterDuff.Mode.SRC_ATOP));
        }
        mTextView.setCompoundDrawablesWithIntrinsicBounds(resource, mTextView.getCompoundDrawables()[1], mTextView.getCompoundDrawables()[2], mTextView.getCompoundDrawables()[3]);
    }

    public TextView getTextView() {
        return mTextView;
    }

}
