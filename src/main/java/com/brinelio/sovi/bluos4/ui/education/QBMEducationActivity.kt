package com.brinelio.sovi.bluos4.ui.education

/**
 * Top-level constant, so other code in this package uses it unqualified.
 */
const val TRY_QBM_CLICKED = 37
