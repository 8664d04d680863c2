/*
 * Adds the app's own headers to each request passing through this OkHttp interceptor: both schema
 * versions, an autofill flag, the default time zone id and, when set, a UI context. init must run
 * before the first request, because intercept reads the lateinit preferences and would otherwise
 * throw. The UI context is filled in asynchronously from a settings flow on the main thread.
 */
package com.brinelio.sovi.communication

import android.content.SharedPreferences

import com.brinelio.sovi.bluos4.ui.SDUI_SCHEMA_VERSION
import com.brinelio.sovi.helper.AppSettingsProvider
import com.brinelio.sovi.model.player.NodeService

import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Interceptor
import okhttp3.Response

object SoviHeaderInterceptor : Interceptor {

    private lateinit var sharedPreferences: SharedPreferences
    private var _uiContext = ""

    @JvmStatic
    fun init(sharedPreferences: SharedPreferences) {
        this@SoviHeaderInterceptor.sharedPreferences = sharedPreferences
        // Keep the UI context header value in sync with the app settings
        MainScope().launch {
            withContext(Dispatchers.Main) {
                AppSettingsProvider.uiContext().collect {
                    _uiContext = it
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request
            .addHeader("X-Sovi-Schema-Version", NodeService.SCHEMA_VERSION.toString())
            .addHeader("X-Sovi-Ui-Schema-Version", SDUI_SCHEMA_VERSION.toString())
            .addHeader(
                "X-Sovi-Ui-Autofill",
                if (sharedPreferences.getBoolean("auto_fill", true)) "1" else "0"
            )
            .addHeader(
                "X-Sovi-Tz", TimeZone.getDefault().id
            )

        // Stays empty until the flow first emits, so early requests go out without this header.
        if (_uiContext.isNotEmpty()) {
            request.addHeader("X-Sovi-Ui-Context", _uiContext)
        }

        return chain.proceed(request.build())
    }
}
