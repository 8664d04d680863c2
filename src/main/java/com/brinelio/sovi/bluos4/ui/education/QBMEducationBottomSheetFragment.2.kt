package com.brinelio.sovi.bluos4.ui.education

const val QBM_EDUCATION_KEY = "qbm_education"

/**
 * Fixed number of steps in the education flow.
 */
const val QBM_EDUCATION_TOTAL_STEPS = 3
