package com.brinelio.sovi.browse

import android.animation.Animator

/**
 * Subclass of [Animator.AnimatorListener] that only requires
 * the endAnimation be overridden.
 */
abstract class AnimatorEndListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Cancelling an animation also calls onAnimationEnd, so subclasses run this after a cancel
     * too.
     */
    abstract override fun onAnimationEnd(animation: Animator)
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
