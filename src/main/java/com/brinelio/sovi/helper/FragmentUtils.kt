/*
 * Fragment and activity helpers for removing a tagged fragment, adjusting the host's support
 * action bar, and passing results between navigation destinations. Results travel through
 * SavedStateHandle: a destination writes into the previous back stack entry, and the screen below
 * reads or clears the same key on its own current entry.
 */
@file:JvmName("FragmentUtils")

package com.brinelio.sovi.helper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

fun FragmentActivity?.removeFragment(tag: String): FragmentManager? {
    this ?: return null
    // Returns the manager even when no fragment matches the tag. commit schedules the removal
    // rather than running it immediately.
    return this.supportFragmentManager?.also { fm ->
        fm.findFragmentByTag(tag)?.also { fragment ->
            fm.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }
}

/**
 * These action bar setters do nothing if the host is not an AppCompatActivity or has no support
 * action bar.
 */
fun Fragment.setSupportActionBarTitle(@StringRes title: Int) {
    (activity as? AppCompatActivity)?.supportActionBar?.setTitle(title)
}

fun Fragment.setSupportActionBarTitle(title: String) {
    (activity as? AppCompatActivity)?.supportActionBar?.setTitle(title)
}

fun Fragment.setSupportActionBarDisplayHomeAsUp(enabled: Boolean) {
    (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
}

fun Fragment.setSupportActionBarDisplayShowHomeEnabled(enabled: Boolean) {
    (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowHomeEnabled(enabled)
}

fun Fragment.setSupportActionBarNavigationIcon(@DrawableRes icon: Int) {
    (activity as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(icon)
}

fun Fragment.getNavigationResult(key: String = "result"): MutableLiveData<Any>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Any>(key)

fun Fragment.setNavigationResult(key: String = "result", value: String) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

fun Fragment.removeNavigationResult(key: String = "result") {
    findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(key)
}
