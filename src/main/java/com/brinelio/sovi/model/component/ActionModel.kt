/*
 * Holds one action a screen component can trigger, built either from SAX XML attributes by
 * fromAttributes or as an app link to a package by packageAction, and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the same fields in
 * the same order, with booleans as 0/1 ints and the inputs list as a count followed by each
 * FormInputModel's own parcel data. Adding or reordering a field means changing both sides
 * together, or every later read lands on the wrong value.
 */
package com.brinelio.sovi.model.component

import android.os.Parcel
import android.os.Parcelable
import org.xml.sax.Attributes

data class ActionModel(
        val type: String,
        val uri: String? = null,
        val refreshScreen: Boolean = false,
        val closeScreen: Boolean = false,
        val resultType: String? = null,
        val title: String? = null,
        val service: String? = null,
        val androidPackage: String? = null,
        val androidAction: String? = null,
        val itunesUrl: String? = null,
        val inputs: ArrayList<FormInputModel> = arrayListOf(),
        val haptic: Boolean = false,
        val event: String? = null,
        val notification: String? = null,
        val notificationIcon: String? = null
    ): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(uri)
        dest.writeInt(if (refreshScreen) 1 else 0)
        dest.writeInt(if (closeScreen) 1 else 0)
        dest.writeString(resultType)
        dest.writeString(title)
        dest.writeString(service)
        dest.writeString(androidPackage)
        dest.writeString(androidAction)
        dest.writeString(itunesUrl)
        // The count tells createFromParcel how many FormInputModel records to read before haptic,
        // and an empty list writes just 0.
        dest.writeInt(inputs.size)

        inputs.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(if (haptic) 1 else 0)
        dest.writeString(event)
        dest.writeString(notification)
        dest.writeString(notificationIcon)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionModel> {
            override fun createFromParcel(parcel: Parcel): ActionModel {
                // type is never null on write, so the !! holds for parcels written here, and a
                // parcel whose first string is null throws.
                val type = parcel.readString()!!
                val uri = parcel.readString()
                val refreshScreen = parcel.readInt() != 0
                val closeScreen = parcel.readInt() != 0
                val resultType = parcel.readString()
                val title = parcel.readString()
                val service = parcel.readString()
                val androidPackage = parcel.readString()
                val androidAction = parcel.readString()
                val itunesUrl = parcel.readString()
                val inputsSize = parcel.readInt()

                val inputs = ArrayList<FormInputModel>(inputsSize)

                // Each element is read with FormInputModel's CREATOR, which has to consume exactly
                // what its writeToParcel wrote so the following fields stay aligned.
                for (i in 0 until inputsSize) {
                    inputs.add(i, FormInputModel.CREATOR.createFromParcel(parcel))
                }

                val haptic = parcel.readInt() != 0
                val event = parcel.readString()
                val notification = parcel.readString()
                val notificationIcon = parcel.readString()

                return ActionModel(type, uri, refreshScreen, closeScreen, resultType,
                    title, service, androidPackage, androidAction, itunesUrl, inputs, haptic, event,
                    notification, notificationIcon)
            }

            override fun newArray(size: Int): Array<ActionModel?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        @JvmOverloads
        fun fromAttributes(attrs: Attributes, id: String? = null): ActionModel {
            val uri = attrs.getValue("URI")
            val type = attrs.getValue("type")!!

            return ActionModel(
                type,
                if ("deep-link" == type && "/customise-screen" == uri && id != null) {
                    "$uri?$id"
                } else {
                    uri
                },
                "true" == attrs.getValue("refreshScreen"),
                "true" == attrs.getValue("closeScreen"),
                attrs.getValue("resultType"),
                attrs.getValue("title"),
                attrs.getValue("service"),
                attrs.getValue("androidPackage"),
                attrs.getValue("androidAction"),
                attrs.getValue("itunesUrl"),
                haptic = "true" == attrs.getValue("haptic"),
                event = attrs.getValue("event"),
                notification = attrs.getValue("notification"),
                notificationIcon = attrs.getValue("notificationIcon")
            )
        }

        @JvmStatic
        fun packageAction(packageName: String): ActionModel {
            return ActionModel("app-link", androidPackage = packageName)
        }
    }
}
