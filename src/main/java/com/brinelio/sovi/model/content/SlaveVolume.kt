/*
 * Parcelable value holding a volume range, a step size and a current volume, all defaulting to
 * zero.
 */
package com.brinelio.sovi.model.content

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class SlaveVolume @JvmOverloads constructor(
        val min: Int = 0,
        val max: Int = 0,
        val step: BigDecimal = BigDecimal.ZERO,
        var volume: Float = 0f
) : Parcelable
