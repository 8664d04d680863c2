package com.brinelio.sovi.browse

import android.animation.Animator

/**
 * Subclass of [Animator.AnimatorListener] that only requires
 * the startAnimation be overridden.
 */
abstract class AnimatorStartListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {}
    /**
     * The only callback subclasses must handle; end, cancel and repeat are ignored here.
     */
    abstract override fun onAnimationStart(animation: Animator)
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
