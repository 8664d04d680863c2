/*
 * Provides a WebView that asks its parent views not to intercept its touches, so enclosing
 * scrolling containers leave gestures to the web content.
 */
package com.brinelio.sovi.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class TouchWebView : WebView {

    @Suppress("unused")
    constructor (context: Context) : this(context, null)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The request is repeated on each event because a parent resets the disallow flag when a
        // new gesture starts.
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
