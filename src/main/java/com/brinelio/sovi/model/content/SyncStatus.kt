package com.brinelio.sovi.model.content

/**
 * Progress values on a 0 to 100 scale; -1 means indeterminate.
 */
private const val PROGRESS_INDETERMINATE = -1
private const val PROGRESS_HALF_WAY = 50
private const val PROGRESS_COMPLETE = 100
