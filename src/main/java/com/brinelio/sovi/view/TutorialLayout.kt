package com.brinelio.sovi.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 튜토리얼 화면의 Touch 이벤트를 전달/차단하기 위한 목적의 ViewGroup 입니다.
 */
class TutorialLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 자식 뷰가 먼저 touch event 를 받도록 가로채지 않습니다.
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

    // 남은 touch event 를 소비하여 아래 화면으로 전달되지 않게 합니다.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?) = true
}
