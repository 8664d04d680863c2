/*
 * Records one-time tasks as boolean flags in SharedPreferences, keyed either by task name or by
 * task name plus a version. init must be called before any other method.
 */
package com.brinelio.sovi.helper

import android.content.SharedPreferences
import androidx.core.content.edit

object TaskManager {

    private lateinit var sharedPreferences: SharedPreferences

    @JvmStatic
    fun init(sharedPreferences: SharedPreferences) {
        this.sharedPreferences = sharedPreferences
    }

    @JvmStatic
    fun checkAndComplete(task: String): Boolean {
        // Returns the earlier state, so the first call for a task yields false and marks it done,
        // and later calls yield true.
        return completed(task).also {
            if (!it) {
                complete(task)
            }
        }
    }

    @JvmStatic
    fun completed(task: String): Boolean {
        return sharedPreferences.getBoolean(task, false)
    }

    @JvmStatic
    fun complete(task: String) {
        sharedPreferences.edit { putBoolean(task, true) }
    }

    @JvmStatic
    fun completedForVersion(task: String, version: String): Boolean {
        return completed("$task${VERSION_INFIX}$version")
    }

    @JvmStatic
    fun completeForVersion(task: String, version: String) {
        complete("$task${VERSION_INFIX}$version")
    }

}

private const val VERSION_INFIX = "_version_"
