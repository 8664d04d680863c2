/*
 * Builds the UniNeue font family that every BluOSTypography preset uses, a Material Typography
 * based on it, and a composition local that exposes the BluOSTypography object.
 */
@file:JvmName("BluOSTypographyKt")

package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.brinelio.sovi.bluesound.R

/**
 * Only a bold face has an italic variant, so the Normal-weight italic footnote style has no exact
 * matching face.
 */
val uniNeueFontFamily = FontFamily(
    Font(R.font.uni_neue_regular),
    Font(R.font.uni_neue_bold, weight = FontWeight.Bold),
    Font(R.font.uni_neue_bold_italic, weight = FontWeight.Bold, style = FontStyle.Italic),
    Font(R.font.uni_neue_book, weight = FontWeight.Light)
)

/**
 * Only body1 and button are overridden. They match BluOSTypography.copy and
 * BluOSTypography.button, except that no colour is set.
 */
val uniNeueTypography = Typography(
    defaultFontFamily = uniNeueFontFamily,
    body1 = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
    ),
    button = TextStyle(
        fontSize = 13.sp, fontWeight = FontWeight.Bold,
    )
)

/**
 * The default is the singleton itself, so reads work even without a provider.
 */
val LocalTypography: ProvidableCompositionLocal<BluOSTypography> = staticCompositionLocalOf {
    BluOSTypography
}
