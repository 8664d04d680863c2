/*
 * Joins the decoded path and raw query, e.g. "/a?b=1"; a null path counts as empty.
 */
@file:JvmName("UriUtil")

package com.brinelio.sovi.communication

import java.net.URI

fun URI.getPathAndQuery(): String {
    var request =
        if (rawQuery != null) (path ?: "") + "?" + rawQuery
        else path ?: ""
    return request
}
