/*
 * Holds a teaser's title, body, background image, closable flag and optional id, plus optional
 * action, button and menu-action children, and carries it across Android Parcels or builds it from
 * SAX XML attributes. writeToParcel and CREATOR.createFromParcel must stay in step field by field.
 * Each nullable child is preceded by an int presence flag, followed by the three strings, closable
 * as an int, and id. fromAttributes fills only the attribute-backed fields, so the three children
 * start as null and can be set later through their mutable properties.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import java.util.Objects

import org.xml.sax.Attributes

/**
 * <teaser title="info from title xml tag" body="info from body xml tag" backgroundImage="info from backgroundImage xml tag"
closable="info from closable xml tag" id="id">
<action .../>
<button .../>
<menuAction .../>
</teaser>
 */
data class TeaserModel(
    var action: ActionModel? = null,
    var button: ButtonModel? = null,
    var menuAction: MenuActionModel? = null,
    val title: String,
    val body: String,
    val backgroundImage: String,
    val closable: Boolean,
    val id: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag means the child is absent and nothing else is written. A 1 flag means its own
        // fields follow. For example, a null action and a present button write 0, then 1 and the
        // button's fields.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action!!.writeToParcel(dest, flags)
        }
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button!!.writeToParcel(dest, flags)
        }
        if (menuAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            menuAction!!.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(backgroundImage)
        // This is read back as readInt() != 0, so any non-zero value restores true.
        dest.writeInt(if (closable) 1 else 0)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TeaserModel> = object : Creator<TeaserModel> {
            override fun createFromParcel(parcel: Parcel): TeaserModel {
                // Reads must follow the exact write order: three flag-guarded children, three
                // required strings, closable, then id. The !! calls fail if the parcel holds null
                // where a required string is expected.
                return TeaserModel(
                        parcel.readInt().let { action -> if (action == 0) null else ActionModel.CREATOR.createFromParcel(parcel) },
                        parcel.readInt().let { button -> if (button == 0) null else ButtonModel.CREATOR.createFromParcel(parcel) },
                        parcel.readInt().let { menu -> if (menu == 0) null else MenuActionModel.CREATOR.createFromParcel(parcel) },
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<TeaserModel?>(size)
        }

        /**
         * Missing title, body or backgroundImage attributes make requireNonNull throw a
         * NullPointerException. closable is true only for the exact, case-sensitive value "true",
         * so "True" or an absent attribute gives false. id stays null when the attribute is
         * absent.
         */
        @JvmStatic
        fun fromAttributes(attrs: Attributes): TeaserModel {
            return TeaserModel(
                    title = Objects.requireNonNull(attrs.getValue("title")),
                    body = Objects.requireNonNull(attrs.getValue("body")),
                    backgroundImage = Objects.requireNonNull(attrs.getValue("backgroundImage")),
                    closable = "true" == attrs.getValue("closable"),
                    id = attrs.getValue("id"),
            )
        }
    }

}
