package com.brinelio.sovi.bluos4.ui.nowplaying

/**
 * A top-level const, inlined wherever it is referenced.
 */
const val QBM_EDUCATION_CONTINUE = 53
