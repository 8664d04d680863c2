/*
 * Below API 23, the foreground drawable read from the styled attributes is kept in fg and drawn
 * after the children. From 23 on, fg stays null and every override only calls super.
 */
package com.brinelio.sovi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout that draws android:foreground (e.g. a ripple) over its children. From API 23 on
 * View does this itself; below that the drawable is kept and drawn here.
 */
class ForegroundLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var fg: Drawable? = null

    init {
        if (Build.VERSION.SDK_INT < 23) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.foreground), defStyleAttr, 0)
            // The drawable's callback is this view, so its invalidations and animations reach it;
            // verifyDrawable must then accept fg or they are ignored.
            fg = a.getDrawable(0)?.also { it.callback = this }
            a.recycle()
            // A LinearLayout without a background skips draw(), which would then never paint the
            // foreground.
            setWillNotDraw(false)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fg?.setBounds(0, 0, w, h)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        fg?.draw(canvas)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Passes pressed and focused states on, which a ripple or selector needs to show feedback.
        fg?.let { if (it.isStateful) it.state = drawableState }
    }

    override fun verifyDrawable(who: Drawable) = who === fg || super.verifyDrawable(who)

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        fg?.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        fg?.setHotspot(x, y)
    }
}
