/*
 * Immutable pair of an optional title and subtitle for display.
 */
package com.brinelio.sovi.model.content

data class TitleHolder(val title: String? = null, val subTitle: String? = null)
