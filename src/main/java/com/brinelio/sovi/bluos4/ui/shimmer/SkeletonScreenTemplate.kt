package com.brinelio.sovi.bluos4.ui.shimmer

/**
 * A List keeps order and allows duplicates, so one type may appear several times.
 */
data class SkeletonScreenTemplate(val components: List<SkeletonScreenComponentType>)
