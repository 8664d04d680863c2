// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerfastscroll:fastscroll, not served): shows and hides a view by scaling it about a pivot.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.view.View;

public class VisibilityAnimationManager {
    private static final int DURATION = 200;
    protected final View view;
    private final float pivotXRelative;
    private final float pivotYRelative;

    protected VisibilityAnimationManager(View view, float pivotXRelative, float pivotYRelative) {
        this.view = view;
        this.pivotXRelative = pivotXRelative;
        this.pivotYRelative = pivotYRelative;
    }

    public void show() {
        setPivot();
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(DURATION).withEndAction(null);
    }

    public void hide() {
        setPivot();
        view.animate().cancel();
        // The view starts shrinking at once in this stub, with no start delay; the library's
        // manager waits a hide delay, one second by default, before running its hide animation.
        view.animate().scaleX(0f).scaleY(0f).setStartDelay(0).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }

    private void setPivot() {
        view.setPivotX(pivotXRelative * view.getMeasuredWidth());
        view.setPivotY(pivotYRelative * view.getMeasuredHeight());
    }

    public static class Builder {
        private final View view;
        private float pivotX = 0.5f;
        private float pivotY = 0.5f;

        public Builder(View view) {
            this.view = view;
        }

        /** Pivot as a fraction of the view's width. */
        public Builder withPivotX(float pivotX) {
            this.pivotX = pivotX;
            return this;
        }

        /** Pivot as a fraction of the view's height. */
        public Builder withPivotY(float pivotY) {
            this.pivotY = pivotY;
            return this;
        }

        public VisibilityAnimationManager build() {
            return new VisibilityAnimationManager(view, pivotX, pivotY);
        }
    }
}
