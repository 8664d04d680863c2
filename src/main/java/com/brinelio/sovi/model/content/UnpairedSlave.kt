/*
 * Parcelable record of brand, model, model name, version, MAC and a pair URL, all required
 * non-null strings.
 */
package com.brinelio.sovi.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnpairedSlave(
        val brand: String,
        val model: String,
        val modelName: String,
        val version: String,
        val mac: String,
        val pairUrl: String
) : Parcelable
