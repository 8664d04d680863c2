/*
 * One entry of the uiConfig list: an id, the URI to request, and optional withService and
 * resultType values. It can be parceled or built from SAX attributes. The parcel layout is four
 * strings in the order id, uri, withService, resultType. Because writeString accepts null, the
 * optional fields round-trip as null. As the sample XML shows, several items may share an id, such
 * as two "search" entries told apart by withService.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.util.Objects

import org.xml.sax.Attributes

/**
 <uiConfig>
 <item id="sources" URI="http://<host>:48889/sources"/>
 <item id="home" URI="http://<host>:48889/uiconfig/home"/>
 <item id="recentlyPlayed" URI="http://<host>:48889/uiconfig/media?presetType=normal"/>
 <item id="nowPlayingContextMenu" URI="http://<host>:48889/uiconfig/nowplaying/contextmenu"  />
 <item id="queueItemContextMenu" URI="http://<host>:48889/uiconfig/queueItem/contextmenu"  />

 <!--API for search. -->
 <item id="search" URI="http://<host>:48889/uiconfig/search"  withService="TIDAL" resultType='track||album||artist||mix||playlist' />
 <item id="search" URI="http://<host>:48889/uiconfig/search" withService="QOBUZ" resultType='track||album'  />
 <item id="resolveSoviURL" URI="http://<host>:48889/soviurl" />

 <item id="queue" URI="http://<host>:48889/uiconfig/nowplaying/queue" />
 <item id="favourites" URI="http://<host>:48889/uiconfig/favorites"/>
 </uiConfig>
 */
data class UIConfigurationItemModel(
    val id: String,
    val uri: String,
    val withService: String? = null,
    val resultType: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order identical to the reads in createFromParcel, or fields will land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(uri)
        dest.writeString(withService)
        dest.writeString(resultType)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<UIConfigurationItemModel> = object : Creator<UIConfigurationItemModel> {
            // The !! on id and uri fails on a parcel holding null in those positions. The two
            // optional fields pass null through.
            override fun createFromParcel(parcel: Parcel): UIConfigurationItemModel {
                return UIConfigurationItemModel(
                        id = parcel.readString()!!,
                        uri = parcel.readString()!!,
                        withService = parcel.readString(),
                        resultType = parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<UIConfigurationItemModel?>(size)
        }

        /**
         * The attribute key is the uppercase "URI". A missing id or URI throws a
         * NullPointerException. resultType is kept as the raw string, for example 'track||album',
         * and is not split.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes): UIConfigurationItemModel {
            return UIConfigurationItemModel(
                    id = Objects.requireNonNull(attrs.getValue("id")),
                    uri = Objects.requireNonNull(attrs.getValue("URI")),
                    withService = attrs.getValue("withService"),
                    resultType = attrs.getValue("resultType"),
            )
        }
    }
}
