/*
 * Holds three lists that start empty and are filled in place; they are never replaced.
 */
package com.brinelio.sovi.model.content

/**
 * What a search in a service found, by kind.
 */
class SearchResult : AbstractErrorResult() {
    val artists = ArrayList<Artist>()
    val albums = ArrayList<Album>()
    val songs = ArrayList<Song>()
}
