/*
 * Extension functions that turn nullable content objects into a TitleHolder, returning null for a
 * null receiver.
 */
@file:JvmName("TitleHolderKt")

package com.brinelio.sovi.model.content

/**
 * Context items give only a title, with no subtitle.
 */
fun ContextSourceItem?.toInfoTitle(): TitleHolder? = this?.let { TitleHolder(it.name) }

// A name of the form "subTitle:title" is split at the first colon
fun Work?.toInfoTitle(): TitleHolder? =
        if (this != null) {
            if (name?.contains(":") == true) {
                // Only the first colon splits, so "a:b:c" gives title "b:c" and subtitle "a", and
                // ":x" gives an empty subtitle.
                val title = name!!.substring(name!!.indexOf(":") + 1)
                val subTitle = name!!.substring(0, name!!.indexOf(":"))
                TitleHolder(title, subTitle)
            } else {
                TitleHolder(name, composer)
            }
        } else {
            null
        }

fun Playlist?.toInfoTitle(): TitleHolder? =
        if (this != null) {
            if (name?.contains(":") == true) {
                val title = name!!.substring(name!!.indexOf(":") + 1)
                val subTitle = name!!.substring(0, name!!.indexOf(":"))
                TitleHolder(title, subTitle)
            } else {
                // Same split as for Work; without a colon the subtitle is whatever get returns for
                // the composer key.
                TitleHolder(name, get("composer"))
            }
        } else {
            null
        }
