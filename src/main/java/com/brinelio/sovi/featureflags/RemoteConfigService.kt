/*
 * Reads flags and integers from a Remote Config instance that is set up on first use. The lazy
 * block applies the bundled defaults and starts a fetch and activation. Neither task is awaited,
 * so early reads may still see earlier values.
 */
package com.brinelio.sovi.featureflags

import com.brinelio.sovi.bluesound.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

/**
 * Feature flags and values from Firebase Remote Config; defaults ship in R.xml.remote_config_defaults.
 * A flag's key is its name in lower case (BLUOS4 -> "bluos4").
 */
object RemoteConfigService {

    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(R.xml.remote_config_defaults)
            fetchAndActivate()
        }
    }

    /**
     * Locale.US keeps the lower-casing the same whatever the device locale, for example under
     * Turkish rules for I.
     */
    @JvmStatic
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean =
        remoteConfig.getBoolean(featureFlag.name.lowercase(Locale.US))

    /**
     * The long value is narrowed with toInt, which keeps only its low 32 bits for values outside
     * the Int range.
     */
    @JvmStatic
    fun getInt(key: String): Int = remoteConfig.getLong(key).toInt()
}
