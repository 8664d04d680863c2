/*
 * Both values stay unset (null name, isModified false) until assigned.
 */
package com.brinelio.sovi.model.player

/**
 * The name the play queue was last saved under, and whether it changed since.
 */
class PlaylistInfo {
    var name: String? = null
    var isModified = false
}
