/*
 * Names the attribute and key strings shared by the code that reads SAX attributes and string
 * maps, so every reader spells them the same way. Each entry is a compile-time constant inlined at
 * its use sites. Changing a value changes the name looked up everywhere at once, while renaming a
 * constant changes nothing that is read. In the code here, PlaylistList.fromAttributes reads
 * ATTR_SERVICE and ATTR_DISABLE from SAX attributes, and BaseStringMap uses ATTR_NAME and
 * ATTR_SERVICE as map keys.
 */
package com.brinelio.sovi.model.content

object Attributes {
    /**
     * The type attribute.
     */
    const val ATTR_TYPE = "type"

    const val ATTR_ID = "id"
    const val ATTR_PARAMETER_NAME = "parameterName"
    const val ATTR_URL = "url"
    const val ATTR_IMAGE_URL = "imageURL"
    const val ATTR_GENRE_FILTER = "genreFilter"
    const val ATTR_BACKGROUND_IMAGE = "backgroundImage"
    const val ATTR_BACKGROUND_COLOR = "backgroundColor"
    const val ATTR_TEXT_COLOR = "textColor"

    const val ATTR_SUBTITLE = "subtitle"
    /**
     * BaseStringMap.put redirects this key to the subclass's nameAttribute, so no plain entry
     * under this string is stored unless nameAttribute equals it.
     */
    const val ATTR_NAME = "name"
    /**
     * Serves as both the XML attribute read for a PlaylistList and BaseStringMap's key for the
     * service, so a change here affects both.
     */
    const val ATTR_SERVICE = "service"

    const val ATTR_SCHEMA_VERSION = "schemaVersion"
    const val ATTR_DEFAULTS = "defaults"

    const val ATTR_ALBUM = "album"
    const val ATTR_ALBUMID = "albumid"
    const val ATTR_INLINE = "inline"
    const val ATTR_INLINE_ROWS = "inlineRows"
    const val ATTR_MINIMUM_SCHEMA_VERSION = "minimumSchemaVersion"
    const val ATTR_MAXIMUM_SCHEMA_VERSION = "maximumSchemaVersion"
    const val ATTR_ARTIST = "artist"
    const val ATTR_ARTISTID = "artistid"
    const val ATTR_COMPOSER = "composer"
    const val ATTR_COMPOSERID = "composerid"
    const val ATTR_SONGID = "songid"
    const val ATTR_PLAYLISTID = "playlistid"
    const val ATTR_DATE = "date"
    const val ATTR_EXPLICIT = "explicit"
    const val ATTR_TRACK = "track"
    const val ATTR_INTERVAL = "interval"
    const val ATTR_FILENAME = "filename"

    const val ATTR_DAY = "day"
    const val ATTR_HOUR = "hour"
    const val ATTR_MINUTE = "minute"
    const val ATTR_QUALITY = "quality"
    const val ATTR_SLEEP = "sleep"
    const val ATTR_DISPLAY_NAME = "displayName"
    const val ATTR_VOLUME = "volume"

    const val ATTR_CLASS = "class"
    const val ATTR_ICON_ACTIVE = "iconActive"
    const val ATTR_ENABLED = "enabled"

    const val ATTR_TITLE = "title"

    const val ATTR_TEXT = "text"
    const val ATTR_HELP_URL = "helpUrl"

    const val ATTR_IMAGE = "image"

    const val ATTR_REFRESH = "refresh"

    const val ATTR_PROMPT = "prompt"
    const val ATTR_VALUE = "value"
    const val ATTR_DESCRIPTION = "description"
    const val ATTR_STYLE = "style"
    const val ATTR_REQUIRED = "required"
    const val ATTR_MIN = "min"
    const val ATTR_MAX = "max"
    const val ATTR_STEP = "step"
    const val ATTR_MIN_RANGE = "minRange"
    const val ATTR_PATTERN = "pattern"
    const val ATTR_PATTERN_ERROR = "patternError"
    const val ATTR_UNITS = "units"
    /**
     * fromAttributes sets the flag only when this attribute's value is exactly "1".
     */
    const val ATTR_DISABLE = "disable"
    const val ATTR_OPTIONAL = "optional"
    const val ATTR_READONLY = "readonly"
    const val ATTR_GROUPED = "grouped"

    const val ATTR_HIDE_IF_DISABLED = "hideIfDisabled"
    const val ATTR_EXPLANATION = "explanation"
    const val ATTR_COUNT = "count"
    const val ATTR_CONTEXT = "context"
    const val ATTR_SOURCE = "source"
    const val ATTR_RESULT_TYPE = "resultType"

    const val ATTR_STATIONIMAGE = "stationImage"
    const val ATTR_PRESET_ID = "preset_id"
    const val ATTR_PRESET_NAME = "preset_name"

    const val ATTR_XML_REQUEST_PARAMETER = "xmlRequestParameter"
    const val ATTR_URI = "URI"

    const val ATTR_ICON = "icon"
}
