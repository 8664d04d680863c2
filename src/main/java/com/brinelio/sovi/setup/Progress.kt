/*
 * Snapshot of one setup screen state; callers pass -1 progress before any percentage exists.
 */
package com.brinelio.sovi.setup

import android.text.Spannable

class Progress(
    val icon: Int,
    val title: String,
    val subtitle: String,
    val updateStatus: String?,
    val message: Spannable?,
    val progress: Int
)
