/*
 * Holds the navigation arguments for the song collection screen and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. The writers and readers must use the same
 * keys. contextSourceItem, browseContext and title are required, and subtitle, description and
 * imageUrl default to null. Each path decides at runtime whether ContextSourceItem is stored as
 * Parcelable or Serializable, and throws if it is neither. The readers also reject a required key
 * that is missing or mapped to null.
 */
package com.brinelio.sovi.bluos4.ui.browse.songcollection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.model.content.ContextSourceItem
import java.io.Serializable

/**
 * browseContext is an opaque Int that is copied through unchanged. The three nullable strings may
 * be left out on construction.
 */
data class SongCollectionFragmentArgs(
    val contextSourceItem: ContextSourceItem,

    val browseContext: Int,

    val title: String,

    val subtitle: String? = null,

    val description: String? = null,

    val imageUrl: String? = null
) : NavArgs {
    /**
     * Writes every key, including null optional strings. fromBundle then finds the key, reads null
     * back and keeps it, so the round trip gives the same value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.putParcelable("contextSourceItem", this.contextSourceItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.putSerializable("contextSourceItem", this.contextSourceItem as Serializable)
        } else {
            throw UnsupportedOperationException(ContextSourceItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("browseContext", this.browseContext)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        result.putString("description", this.description)
        result.putString("imageUrl", this.imageUrl)
        return result
    }

    /**
     * Uses the same keys and branch order as toBundle. browseContext is stored boxed, which
     * fromSavedStateHandle reads back as Int?.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.set("contextSourceItem", this.contextSourceItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.set("contextSourceItem", this.contextSourceItem as Serializable)
        } else {
            throw UnsupportedOperationException(ContextSourceItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("browseContext", this.browseContext)
        result.set("title", this.title)
        result.set("subtitle", this.subtitle)
        result.set("description", this.description)
        result.set("imageUrl", this.imageUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SongCollectionFragmentArgs {
            // Sets the class loader so the stored Parcelable or Serializable class can be resolved
            // when the value is read back from the bundle.
            bundle.classLoader = SongCollectionFragmentArgs::class.java.classLoader
            val __contextSourceItem : ContextSourceItem?
            if (bundle.containsKey("contextSourceItem")) {
                if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
                    // bundle.get is untyped, so a value of another type under this key fails the
                    // cast here instead of returning null.
                    __contextSourceItem = bundle.get("contextSourceItem") as ContextSourceItem?
                } else {
                    throw UnsupportedOperationException(ContextSourceItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key being present is not enough: a stored null is rejected like a missing
                // key.
                if (__contextSourceItem == null) {
                    throw IllegalArgumentException("Argument \"contextSourceItem\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contextSourceItem\" is missing and does not have an android:defaultValue")
            }
            val __browseContext : Int
            if (bundle.containsKey("browseContext")) {
                // Only the key's presence is checked. Android's getInt returns 0 instead of
                // failing when the stored value is not an Int.
                __browseContext = bundle.getInt("browseContext")
            } else {
                throw IllegalArgumentException("Required argument \"browseContext\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                // Unlike the optional strings, a null title is an error. For example, a bundle
                // with only contextSourceItem, browseContext=3 and title "Jazz" yields args whose
                // subtitle, description and imageUrl are null.
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __subtitle : String?
            if (bundle.containsKey("subtitle")) {
                // Optional strings treat a missing key and a stored null the same way, and both
                // give null.
                __subtitle = bundle.getString("subtitle")
            } else {
                __subtitle = null
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
            } else {
                __description = null
            }
            val __imageUrl : String?
            if (bundle.containsKey("imageUrl")) {
                __imageUrl = bundle.getString("imageUrl")
            } else {
                __imageUrl = null
            }
            return SongCollectionFragmentArgs(__contextSourceItem, __browseContext, __title,
                    __subtitle, __description, __imageUrl)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SongCollectionFragmentArgs {
            val __contextSourceItem : ContextSourceItem?
            if (savedStateHandle.contains("contextSourceItem")) {
                if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
                    // Same Parcelable/Serializable gate as fromBundle. The generic get does not
                    // check the type at this point.
                    __contextSourceItem = savedStateHandle.get<ContextSourceItem?>("contextSourceItem")
                } else {
                    throw UnsupportedOperationException(ContextSourceItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__contextSourceItem == null) {
                    throw IllegalArgumentException("Argument \"contextSourceItem\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contextSourceItem\" is missing and does not have an android:defaultValue")
            }
            val __browseContext : Int?
            if (savedStateHandle.contains("browseContext")) {
                // SavedStateHandle can hold a null under a present key, so the Int needs its own
                // null check, which the Bundle path does not have.
                __browseContext = savedStateHandle.get<Int?>("browseContext")
                if (__browseContext == null) {
                    throw IllegalArgumentException("Argument \"browseContext\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"browseContext\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle.get<String?>("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __subtitle : String?
            if (savedStateHandle.contains("subtitle")) {
                __subtitle = savedStateHandle.get<String?>("subtitle")
            } else {
                __subtitle = null
            }
            val __description : String?
            if (savedStateHandle.contains("description")) {
                __description = savedStateHandle.get<String?>("description")
            } else {
                __description = null
            }
            val __imageUrl : String?
            if (savedStateHandle.contains("imageUrl")) {
                __imageUrl = savedStateHandle.get<String?>("imageUrl")
            } else {
                __imageUrl = null
            }
            return SongCollectionFragmentArgs(__contextSourceItem, __browseContext, __title,
                    __subtitle, __description, __imageUrl)
        }
    }
}
