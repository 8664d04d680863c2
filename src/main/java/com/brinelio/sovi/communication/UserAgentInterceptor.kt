/*
 * An OkHttp interceptor that replaces any User-Agent on each request with one string. The string
 * is built once from the device's Android release, manufacturer and model.
 */
package com.brinelio.sovi.communication

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent header on every request.
 */
object UserAgentInterceptor : Interceptor {

    /**
     * Built when the object is first used, then reused for every request.
     */
    private val userAgent = "Sovi (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
