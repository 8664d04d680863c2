/*
 * Builds a ViewPump whose Calligraphy interceptor applies a bundled default font and per-view
 * fonts from the fontPath attribute. It installs the pump globally and keeps it in viewPump, which
 * is unset until init runs.
 */
package com.brinelio.sovi.helper

import com.brinelio.sovi.bluesound.R
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

object ViewPumpProvider {

    lateinit var viewPump: ViewPump
        private set

    @JvmStatic
    fun init() {
        val calligraphyConfig = CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/uni_neue_regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        viewPump = ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(calligraphyConfig))
                .build()
        ViewPump.init(viewPump)
    }

}
