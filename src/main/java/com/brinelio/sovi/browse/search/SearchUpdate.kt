/*
 * Carries one search term with flags for user entry and submission.
 */
package com.brinelio.sovi.browse.search

data class SearchUpdate(
    val search: String,
    val fromUser: Boolean = false,
    val fromSubmit: Boolean = false
)
