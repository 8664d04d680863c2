/*
 * Gesture listener that calls onSwipeDown when a fling moves downward faster than 20% of the
 * device's maximum fling velocity.
 */
package com.brinelio.sovi.bluos4.ui.nowplaying

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

class SwipeDownGestureDetector(context: Context, private val onSwipeDown: () -> Unit) : GestureDetector.SimpleOnGestureListener() {

  private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()

  override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
    // A positive velocityY means downward; with a maximum of 8000 px/s, a fling must exceed 1600
    // px/s. Returning false leaves the fling unconsumed.
    if (velocityY/maxFlingVelocity > 0.2f) {
      onSwipeDown()
    }

    return false
  }

}
