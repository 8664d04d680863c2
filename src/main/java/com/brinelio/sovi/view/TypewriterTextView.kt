/*
 * typer reveals one more character of fullText per run and reposts itself until the whole text
 * shows. animateText restarts it from nothing, and detaching cancels it and puts the full text
 * back. Example: "Hi" at 100 ms shows "H" at 100 ms and "Hi" at 200 ms.
 */
package com.brinelio.sovi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that types its text out one character at a time, characterDelay ms apart. */
class TypewriterTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var characterDelay = 100L
    private var fullText: CharSequence = ""
    private var shown = 0
    private var typing = false

    private val typer = object : Runnable {
        override fun run() {
            text = fullText.subSequence(0, ++shown)
            typing = shown < fullText.length
            if (typing) postDelayed(this, characterDelay)
        }
    }

    /** Types out the text set so far (e.g. android:text) from the start. */
    fun animateText() {
        removeCallbacks(typer)
        // Mid-animation the text holds only a prefix, so the full text kept earlier is reused.
        if (!typing) fullText = text
        shown = 0
        text = ""
        typing = fullText.isNotEmpty()
        if (typing) postDelayed(typer, characterDelay)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(typer)
        if (typing) text = fullText
        typing = false
        super.onDetachedFromWindow()
    }
}
