/*
 * Reorders rows by drag. onInterceptTouchEvent claims a touch that lands on a visible drag handle,
 * and startDrag records the row and a bitmap of it. onTouchEvent then follows the finger and
 * auto-scrolls, and endDrag reports the drop. start doubles as the flag for a drag in progress,
 * and dispatchDraw paints the bitmap over the list while it is set.
 */
package com.brinelio.sovi.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import com.brinelio.sovi.bluesound.R

/**
 * A ListView whose rows can be reordered in drag mode by pulling their R.id.drag_handle. While the
 * finger moves, DragListener.drag(from, to) reports each step to a new position; on release
 * DropListener.drop(start, end) reports the whole move. The row is drawn under the finger.
 */
class DragListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr) {

    fun interface DragListener {
        fun drag(from: Int, to: Int)
    }

    fun interface DropListener {
        fun drop(from: Int, to: Int)
    }

    private var dragMode = false
    private var dragListener: DragListener? = null
    private var dropListener: DropListener? = null
    /**
     * Adapter position where the drag began; INVALID_POSITION whenever no drag is running.
     */
    private var start = INVALID_POSITION
    private var current = INVALID_POSITION
    /**
     * Stays true once the finger has reached another row, even if it comes back to the start, so
     * drop can get equal positions.
     */
    private var moved = false
    private var image: Bitmap? = null
    /**
     * Distance from the row's top to the finger at grab time. A touch at y 130 on a row whose top
     * is 100 gives 30, so with the finger at 400 the image is drawn from 370.
     */
    private var grabOffset = 0
    private var touchY = 0
    private val paint = Paint().apply { alpha = 200 }

    fun setDragMode(dragMode: Boolean) {
        this.dragMode = dragMode
        if (!dragMode) endDrag()
    }

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    fun setDropListener(listener: DropListener?) {
        dropListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true on the down event sends the rest of the gesture to onTouchEvent instead
        // of the rows.
        if (dragMode && ev.actionMasked == MotionEvent.ACTION_DOWN && startDrag(ev.x.toInt(), ev.y.toInt())) return true
        return super.onInterceptTouchEvent(ev)
    }

    private fun startDrag(x: Int, y: Int): Boolean {
        val position = pointToPosition(x, y)
        if (position == INVALID_POSITION) return false
        val row = getChildAt(position - firstVisiblePosition) ?: return false
        val handle = row.findViewById<View>(R.id.drag_handle) ?: return false
        if (handle.visibility != View.VISIBLE) return false
        val r = Rect()
        handle.getDrawingRect(r)
        offsetDescendantRectToMyCoords(handle, r)
        // Only the horizontal span of the handle is checked; the row was already picked from the y
        // coordinate.
        if (x < r.left || x > r.right) return false
        start = position
        current = position
        moved = false
        grabOffset = y - row.top
        touchY = y
        // Sizes are forced to at least 1 because createBitmap rejects zero.
        image = Bitmap.createBitmap(row.width.coerceAtLeast(1), row.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                .also { row.draw(Canvas(it)) }
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (start == INVALID_POSITION) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                touchY = ev.y.toInt()
                val position = pointToPosition(width / 2, touchY.coerceIn(0, height - 1))
                if (position != INVALID_POSITION && position != current) {
                    dragListener?.drag(current, position)
                    current = position
                    moved = true
                }
                // Example: at height 800, a finger above y 100 scrolls 50 px up over 50 ms and one
                // below 700 scrolls 50 px down. Each move event repeats the scroll.
                if (touchY < height / 8) smoothScrollBy(-height / 16, 50)
                else if (touchY > height * 7 / 8) smoothScrollBy(height / 16, 50)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> endDrag()
        }
        return true
    }

    private fun endDrag() {
        if (start == INVALID_POSITION) return
        if (moved) dropListener?.drop(start, current)
        start = INVALID_POSITION
        image = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        image?.let { canvas.drawBitmap(it, 0f, (touchY - grabOffset).toFloat(), paint) }
    }
}
