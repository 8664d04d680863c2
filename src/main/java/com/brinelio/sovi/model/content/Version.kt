/*
 * Represents a three-part numeric version that orders by major, then minor, then patch. It also
 * parses dotted strings into a Version, using zero for absent or non-numeric parts.
 */
package com.brinelio.sovi.model.content

data class Version(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0,
) : Comparable<Version> {

    /**
     * Comparison is numeric per part, so 1.10.0 sorts above 1.9.5 because minor 10 beats 9.
     */
    override fun compareTo(other: Version): Int {
        if (major > other.major) {
            return 1
        } else if (major < other.major) {
            return -1
        }

        if (minor > other.minor) {
            return 1
        } else if (minor < other.minor) {
            return -1
        }

        if (patch > other.patch) {
            return 1
        } else if (patch < other.patch) {
            return -1
        }

        return 0
    }
}

val VERSION_UNKNOWN = Version()

fun String?.toVersion(): Version {
    if (this == null) return VERSION_UNKNOWN

    val split = split(".")
    val patch = if (split.size >= 3) try {
        Integer.parseInt(split[2])
    } catch (e: NumberFormatException) {
        0
    } else 0
    val minor = if (split.size >= 2) try {
        Integer.parseInt(split[1])
    } catch (e: NumberFormatException) {
        0
    } else 0
    val major = if (split.isNotEmpty()) try {
        Integer.parseInt(split[0])
    } catch (e: NumberFormatException) {
        0
    } else 0

    return Version(major, minor, patch)
}
