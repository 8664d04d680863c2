/*
 * Widens a view's touch target to the left by 24 dp through a TouchDelegate on its parent, or
 * clears that delegate. Both work inside view.post so the view has been laid out and has a parent
 * before its hit rect is read.
 */
package com.brinelio.sovi.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class OverflowMenuHelper {
    private static float mPadding;

    public static void expandTouchArea(final View view) {
        view.post(() -> {
            if (view.getParent() == null) {
                return;
            }

            final Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.left -= getPadding(view.getContext());
            ((View) view.getParent()).setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    public static void removeTouchDelegate(final View view) {
        view.post(() -> {
            if (view.getParent() == null) {
                return;
            }
            ((View) view.getParent()).setTouchDelegate(null);
        });
    }

    private static float getPadding(Context context) {
        // Zero marks "not yet computed"; the value is computed once from the first context's
        // resources and reused after that.
        if (mPadding == 0) {
            mPadding = Dimens.DP.toPX(context.getResources(), 24);
        }
        return mPadding;
    }
}
