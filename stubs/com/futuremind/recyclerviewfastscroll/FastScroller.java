// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerfastscroll:fastscroll, not served): a vertical fast-scroll handle beside a RecyclerView, with a section bubble.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

/**
 * Unlike the library, this stub reads none of the fastscroll__ style attributes and scrolls
 * vertically only. It also starts with no view provider, so the handle and bubble exist only after
 * setViewProvider, whereas the library installs DefaultScrollerViewProvider in its constructor.
 */
public class FastScroller extends LinearLayout {
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int oldState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateHandlePosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (viewProvider != null) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE && oldState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewProvider.onScrollStarted();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && oldState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewProvider.onScrollFinished();
                }
            }
            oldState = newState;
        }
    };
    private RecyclerView recyclerView;
    private ScrollerViewProvider viewProvider;
    private View handle;
    private View bubble;
    private TextView bubbleTextView;
    private boolean manuallyChangingPosition;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    /**
     * The library also hides the scroller when the list is empty or fits on screen; this stub
     * never changes its visibility.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        bubble = viewProvider.provideBubbleView(this);
        handle = viewProvider.provideHandleView(this);
        bubbleTextView = viewProvider.provideBubbleTextView();
        addView(bubble);
        addView(handle);
        handle.setOnTouchListener(this::onHandleTouch);
    }

    private boolean onHandleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                manuallyChangingPosition = true;
                viewProvider.onHandleGrabbed();
                // fall through: the grab point is a move too
            case MotionEvent.ACTION_MOVE:
                int[] location = new int[2];
                getLocationOnScreen(location);
                float range = getHeight() - handle.getHeight();
                float relative = range <= 0 ? 0 : (event.getRawY() - location[1] - handle.getHeight() / 2f) / range;
                relative = Math.max(0f, Math.min(1f, relative));
                setScrollerPosition(relative);
                setRecyclerViewPosition(relative);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                manuallyChangingPosition = false;
                viewProvider.onHandleReleased();
                return true;
            default:
                return false;
        }
    }

    /** Scrolls the list to the item at a fraction of its length and shows that item's section in the bubble. */
    private void setRecyclerViewPosition(float relative) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.min(adapter.getItemCount() - 1, (int) (relative * adapter.getItemCount()));
        recyclerView.scrollToPosition(target);
        if (bubbleTextView != null && adapter instanceof SectionTitleProvider) {
            bubbleTextView.setText(((SectionTitleProvider) adapter).getSectionTitle(target));
        }
    }

    private void setScrollerPosition(float relative) {
        float handleY = relative * (getHeight() - handle.getHeight());
        handle.setY(handleY);
        if (bubble != null) {
            float bubbleY = handleY + viewProvider.getBubbleOffset();
            bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), bubbleY)));
        }
    }

    /** Moves the handle to match the list's scroll position. */
    private void updateHandlePosition() {
        if (handle == null || recyclerView == null || manuallyChangingPosition) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float relative = range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
        setScrollerPosition(Math.max(0f, Math.min(1f, relative)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateHandlePosition();
    }
}
