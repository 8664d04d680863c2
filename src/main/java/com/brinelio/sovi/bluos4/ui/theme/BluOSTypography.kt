/*
 * Holds the app's fixed set of Compose text styles as one singleton, so every screen reads the
 * same size, weight, line height and colour presets from a single place. Each style uses
 * uniNeueFontFamily, which is defined in the theme's other file and is read when this object is
 * first accessed. Styles fall into two groups. Some set a colour: plain white, or white at 50% or
 * 40% alpha for secondary text. Others (textStyleXlarge, textStyleLarge, listValue) leave colour
 * unset, so it must come from wherever they are merged or drawn. Several presets share the same
 * numbers and differ only in colour, so changing one does not change its twins.
 */
package com.brinelio.sovi.bluos4.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Type Presets for design system
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
object BluOSTypography {
    /**
     * At 32sp bold, this is the largest preset in the object. It sets neither colour nor line
     * height, so both come from the context where it is used.
     */
    val textStyleXlarge: TextStyle = TextStyle(
        fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = uniNeueFontFamily
    )
    /**
     * Same size and weight as sectionTitle (20sp bold) but with no colour, so it picks up the
     * surrounding text colour instead of forcing white.
     */
    val textStyleLarge: TextStyle = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = uniNeueFontFamily
    )
    /**
     * Same 13sp bold as button and largeThumbnailTitle, but drawn in white at alpha 0.5f. It shows
     * half-transparent over whatever background lies beneath, not as a fixed grey.
     */
    val textStyleSmall: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uniNeueFontFamily,
        color = Color.White.copy(alpha = 0.5f),
    )

    /**
     * A 20sp line height on 12sp text leaves 8sp of extra vertical space per line, which spaces
     * out wrapped subtitle lines. Its 0.4f alpha is the dimmest colour of any preset here; the
     * other dimmed styles use 0.5f.
     */
    val list2ndSubtitle: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = uniNeueFontFamily,
        lineHeight = 20.sp,
        color = Color.White.copy(alpha = 0.4f),
    )

    /**
     * 24/32 bold UniNeue
     */
    val title: TextStyle =
        TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White,
            lineHeight = 32.sp
        )

    /**
     * 22 bold UniNeue
     */
    val teaserTitle: TextStyle =
        TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * 20 bold UniNeue
     */
    val sectionTitle: TextStyle =
        TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * UniNeue 18 inactive
     */
    val searchInactive: TextStyle =
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * 18 bold UniNeue
     */
    val listTitle: TextStyle =
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White,
        )

    /**
     * 18/dp UniNeue
     */
    val listValue: TextStyle =
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = uniNeueFontFamily,
            textAlign = TextAlign.End
        )

    /**
     * 17/dp UniNeue
     */
    val textButton: TextStyle =
        TextStyle(
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = uniNeueFontFamily,
            color = Color.White,
        )

    /**
     * 13 bold UniNeue
     */
    val button: TextStyle =
        TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White,
        )

    /**
     * 14 bold UniNeue
     */
    val smallTextButton: TextStyle =
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White,
        )

    /**
     * 15/dp UniNeue 50% opacity
     */
    val descriptionCopy: TextStyle =
        TextStyle(
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = uniNeueFontFamily,
            color = Color.White.copy(alpha = 0.5f),
            lineHeight = 20.sp
        )

    /**
     * 15 bold Neue
     */
    val nowPlayingTitle: TextStyle =
        TextStyle(
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * 13 bold UniNeue
     */
    val largeThumbnailTitle: TextStyle =
        TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * 10 bold UniNeue 50% opacity
     */
    val largeThumbnailSubTitle: TextStyle =
        TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White.copy(alpha = 0.5f)
        )

    /**
     * 10 bold UniNeue
     */
    val smallThumbnailTitle: TextStyle =
        TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )

    /**
     * Description Copy
     */
    val copy: TextStyle =
        TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = uniNeueFontFamily,
            lineHeight = 20.sp,
            color = Color.White.copy(alpha = 0.5f)
        )

    /**
     * Footnote
     */
    val footnote: TextStyle =
        TextStyle(
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic,
            fontFamily = uniNeueFontFamily,
            color = Color.White.copy(alpha = 0.5f)
        )

    /**
     * Component label: 12sp bold capitals-style label on outlined chips
     */
    val componentLabel: TextStyle =
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = uniNeueFontFamily,
            color = Color.White
        )
}
