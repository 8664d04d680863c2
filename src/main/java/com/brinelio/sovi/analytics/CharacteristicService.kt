/*
 * Keeps usage counters and the first-launch time in SharedPreferences and compares them with
 * remote config thresholds to decide whether an in-app review may be offered. init must run before
 * any other member, since the lateinit preferences field throws if read uninitialized. Counters
 * and the launch date are written with apply, so disk writes are asynchronous. inAppReviewAllowed
 * reads every counter, the launch date, the feature flag and four remote integers, logs each rule
 * at debug level and requires all of them to pass.
 */
package com.brinelio.sovi.analytics

import android.content.SharedPreferences
import com.brinelio.sovi.featureflags.FeatureFlag
import com.brinelio.sovi.featureflags.RemoteConfigService
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

private const val TAG = "CharacteristicService"
private const val KEY_APP_LAUNCH_COUNT = "C_APP_LAUNCH_COUNT"
private const val KEY_SUPPORT_REQUEST_CLICK = "C_SUPPORT_REQUEST_CLICK"
private const val KEY_APP_CRASH_COUNT = "C_APP_CRASH_COUNT"
private const val KEY_FIRST_APP_LAUNCH = "C_FIRST_APP_LAUNCH"

object CharacteristicService {
    private lateinit var sharedPreferences: SharedPreferences

    @JvmStatic
    fun init(sharedPreferences: SharedPreferences) {
        CharacteristicService.sharedPreferences = sharedPreferences
    }

    @JvmStatic
    fun countAppLaunch() {
        increaseCounter(KEY_APP_LAUNCH_COUNT)
    }

    @JvmStatic
    val appLaunchCount: Int
        get() = sharedPreferences.getInt(KEY_APP_LAUNCH_COUNT, 0)

    @JvmStatic
    fun countSupportRequestClick() {
        increaseCounter(KEY_SUPPORT_REQUEST_CLICK)
    }

    @JvmStatic
    val supportRequestClickCount: Int
        get() = sharedPreferences.getInt(KEY_SUPPORT_REQUEST_CLICK, 0)

    @JvmStatic
    fun countAppCrash() {
        increaseCounter(KEY_APP_CRASH_COUNT)
    }

    /**
     * A missing key reads as 0, so the first call for a key stores 1.
     */
    private fun increaseCounter(key: String) {
        val counter = sharedPreferences.edit()
        counter.putInt(key, sharedPreferences.getInt(key, 0) + 1)
        counter.apply()
    }

    /**
     * Sets the characteristic C_FIRST_APP_LAUNCH
     * Can be triggered always, will only set the value for the first call
     */
    @JvmStatic
    fun setFirstLaunchDate() {
        // The contains check keeps the first stored timestamp, in epoch milliseconds, on all later
        // calls.
        if (!sharedPreferences.contains(KEY_FIRST_APP_LAUNCH)) {
            val counter = sharedPreferences.edit()
            counter.putLong(KEY_FIRST_APP_LAUNCH, Date().time)
            counter.apply()
        }
    }

    /**
     * Gets the characteristic C_APP_CRASH_COUNT
     */
    @JvmStatic
    val appCrashCount: Int
        get() = sharedPreferences.getInt(KEY_APP_CRASH_COUNT, 0)

    @JvmStatic
    val inAppReviewAllowed: Boolean
        get() {
            val isFeatureEnabled = RemoteConfigService.isFeatureFlagEnabled(FeatureFlag.IN_APP_REVIEW)
            // Support requests and crashes are upper bounds (<=) while launches and days are lower
            // bounds (>=); with iar_at_least_app_launches = 5, a launch count of 5 passes.
            val passedSupportRequestRule =
                supportRequestClickCount <=
                        RemoteConfigService.getInt("iar_at_most_support_requests")
            val passedAppCrashRule =
                appCrashCount <=
                        RemoteConfigService.getInt("iar_at_most_crashes")
            val passedAppLaunchesRule =
                appLaunchCount >=
                        RemoteConfigService.getInt("iar_at_least_app_launches")
            val daysSinceFirstUsage = getDaysSinceFirstUsage()
            val passedDaysSinceFirstUsageRule =
                daysSinceFirstUsage >=
                        RemoteConfigService.getInt("iar_at_least_days_usage")

            Timber.d("In-app feature flag is enabled: $isFeatureEnabled")
            Timber.d("Support request rule met: $passedSupportRequestRule [supportRequestClickCount=$supportRequestClickCount]")
            Timber.d("App crash rule met: $passedAppCrashRule [appCrashCount=$appCrashCount]")
            Timber.d("App launches rule met: $passedAppLaunchesRule [appLaunchCount=$appLaunchCount]")
            Timber.d("App used nr of days rule met: $passedDaysSinceFirstUsageRule [daysSinceFirstUsage=${daysSinceFirstUsage}]")

            return isFeatureEnabled &&
                    passedSupportRequestRule &&
                    passedAppCrashRule &&
                    passedAppLaunchesRule &&
                    passedDaysSinceFirstUsageRule
        }

    private fun getDaysSinceFirstUsage(): Int {
        val currentTime: Long = Date().time
        // A missing first-launch value defaults to now and yields 0 days; Long division truncates,
        // so 47 hours since first launch counts as 1 day.
        return ((currentTime - sharedPreferences.getLong(KEY_FIRST_APP_LAUNCH, currentTime)) /
                TimeUnit.DAYS.toMillis(1)).toInt()
    }
}
