/*
 * Filters taps on a SeekBar and adds button steps. onTouchEvent lets a gesture start only near the
 * thumb. step changes progress by one key increment between start and stop tracking calls, using
 * the listener copy kept by setOnSeekBarChangeListener.
 */
package com.brinelio.sovi.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A volume SeekBar that moves only when its thumb is dragged: a tap elsewhere on the track does not
 * make the level jump. Optional minus/plus buttons step it by the key progress increment, reported
 * to the listener as one start/stop tracking gesture.
 */
class NoSkipSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var listener: OnSeekBarChangeListener? = null

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Kept for step, as SeekBar exposes no listener getter.
        listener = l
        super.setOnSeekBarChangeListener(l)
    }

    fun setDecrementButton(button: View?) {
        button?.setOnClickListener { step(-keyProgressIncrement) }
    }

    fun setIncrementButton(button: View?) {
        button?.setOnClickListener { step(keyProgressIncrement) }
    }

    private fun step(delta: Int) {
        if (!isEnabled) return
        listener?.onStartTrackingTouch(this)
        progress += delta
        listener?.onStopTrackingTouch(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val t = thumb ?: return super.onTouchEvent(event)
            // Example: thumb bounds 100 to 140 and a height of 48 give a slop of 48, so a down
            // event is taken only from x 52 to 188, in the thumb's coordinates.
            val slop = t.bounds.width().coerceAtLeast(height)
            val x = event.x - paddingLeft + thumbOffset
            // Returning false on the down event keeps the rest of that gesture away from the bar.
            if (x < t.bounds.left - slop || x > t.bounds.right + slop) return false
        }
        return super.onTouchEvent(event)
    }
}
