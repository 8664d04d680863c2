/*
 * Converts the arguments for a browse menu screen to and from a Bundle and a SavedStateHandle,
 * with each value stored under a key equal to its property name. The two writers and the two
 * readers work in pairs and must agree on those key names. The writers put the values in, and the
 * readers rebuild the class from them, requiring service and menus and reading every other key as
 * optional. For each optional object type, a runtime check on the class decides whether it is
 * handled as Parcelable or Serializable, and the readers throw UnsupportedOperationException when
 * the type is neither.
 */
package com.brinelio.sovi.bluos4.ui.browse

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.menu.InlineEntry
import com.brinelio.sovi.browse.menu.Menu
import com.brinelio.sovi.model.content.ContextSourceItem
import com.brinelio.sovi.model.content.Genre
import java.io.Serializable

/**
 * Only service and menus lack defaults. Both factory methods call this constructor positionally in
 * the declared order, so reordering or inserting parameters means updating both return statements.
 */
data class BrowseMenuFragmentArgs(
    val service: String,
    val menus: Array<Menu>,
    val title: String? = null,
    val browseOptions: BrowseOptions? = null,
    val inlineEntry: InlineEntry? = null,
    val genre: Genre? = null,
    val contextSourceItem: ContextSourceItem? = null
) : NavArgs {
    /**
     * Title is always written, even when null, so fromBundle finds the key and getString returns
     * null, which is the same result as a missing key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("service", this.service)
        // The cast assumes every Menu is Parcelable, and fromBundle relies on the same assumption
        // when it casts each element back to Menu.
        result.putParcelableArray("menus", this.menus as Array<out Parcelable>)
        // The check inspects the declared class, not the value, so a null browseOptions is still
        // stored under its key. If the class is neither Parcelable nor Serializable, no key is
        // written, and fromBundle then yields null instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putParcelable(
                "browseOptions",
                this.browseOptions as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result.putSerializable(
                "browseOptions",
                this.browseOptions as Serializable?
            )
        }
        // The inlineEntry, genre and contextSourceItem blocks repeat the same class-based choice
        // between putParcelable and putSerializable.
        if (Parcelable::class.java.isAssignableFrom(InlineEntry::class.java)) {
            result.putParcelable(
                "inlineEntry",
                this.inlineEntry as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(InlineEntry::class.java)) {
            result.putSerializable(
                "inlineEntry",
                this.inlineEntry as Serializable?
            )
        }
        if (Parcelable::class.java.isAssignableFrom(Genre::class.java)) {
            result.putParcelable("genre", this.genre as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Genre::class.java)) {
            result.putSerializable("genre", this.genre as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.putParcelable(
                "contextSourceItem",
                this.contextSourceItem as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result.putSerializable(
                "contextSourceItem",
                this.contextSourceItem as Serializable?
            )
        }
        return result
    }

    /**
     * Here menus is stored as the typed array with no Parcelable cast, and fromSavedStateHandle
     * reads it back as Array<Parcelable> before casting each element.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["title"] = this.title
        result["service"] = this.service
        result["menus"] = this.menus
        // The assignment operator on SavedStateHandle accepts any value, so the Parcelable or
        // Serializable cast here only documents the type and does not change what is stored.
        if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(BrowseOptions::class.java)) {
            result["browseOptions"] = this.browseOptions as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(InlineEntry::class.java)) {
            result["inlineEntry"] = this.inlineEntry as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(InlineEntry::class.java)) {
            result["inlineEntry"] = this.inlineEntry as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(Genre::class.java)) {
            result["genre"] = this.genre as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(Genre::class.java)) {
            result["genre"] = this.genre as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result["contextSourceItem"] = this.contextSourceItem as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ContextSourceItem::class.java)) {
            result["contextSourceItem"] = this.contextSourceItem as Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowseMenuFragmentArgs {
            // Bundle needs an app class loader to instantiate app-defined Parcelable types such as
            // Menu when it unparcels. Without one, reading menus or the optional objects can fail
            // with a class-not-found error.
            bundle.classLoader = BrowseMenuFragmentArgs::class.java.classLoader

            val title: String? = if (bundle.containsKey("title")) bundle.getString("title") else null
            // A missing key and a present-but-null value both throw IllegalArgumentException, with
            // different messages so the caller can tell the two cases apart.
            val service: String = if (bundle.containsKey("service")) {
                val service = bundle.getString("service")
                if (service != null) {
                    service
                } else {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val menus: Array<Menu> = if (bundle.containsKey("menus")) {
                // If the array is absent or null, the result is null and the exception below is
                // thrown. If any element is not a Menu, the cast inside map throws
                // ClassCastException instead.
                val menus = bundle.getParcelableArray("menus")?.map { it as Menu }?.toTypedArray()
                if (menus != null) {
                    menus
                } else {
                    throw IllegalArgumentException("Argument \"menus\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menus\" is missing and does not have an android:defaultValue")
            }
            val browseOptions: BrowseOptions?
            if (bundle.containsKey("browseOptions")) {
                // The type check runs only when the key is present, so an unsupported class goes
                // unnoticed until some caller actually supplies a value for it.
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) || Serializable::class.java.isAssignableFrom(
                        BrowseOptions::class.java
                    )
                ) {
                    // Bundle.get returns an untyped value, and the nullable cast lets a stored
                    // null through. For example, toBundle with browseOptions = null comes back
                    // here as null.
                    browseOptions = bundle.get("browseOptions") as BrowseOptions?
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                browseOptions = null
            }
            val inlineEntry: InlineEntry?
            if (bundle.containsKey("inlineEntry")) {
                if (Parcelable::class.java.isAssignableFrom(InlineEntry::class.java) || Serializable::class.java.isAssignableFrom(
                        InlineEntry::class.java
                    )
                ) {
                    inlineEntry = bundle.get("inlineEntry") as InlineEntry?
                } else {
                    throw UnsupportedOperationException(InlineEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                inlineEntry = null
            }
            val genre: Genre?
            if (bundle.containsKey("genre")) {
                if (Parcelable::class.java.isAssignableFrom(Genre::class.java) || Serializable::class.java.isAssignableFrom(
                        Genre::class.java
                    )
                ) {
                    genre = bundle.get("genre") as Genre?
                } else {
                    throw UnsupportedOperationException(Genre::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                genre = null
            }
            val contextSourceItem: ContextSourceItem?
            if (bundle.containsKey("contextSourceItem")) {
                if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java) || Serializable::class.java.isAssignableFrom(
                        ContextSourceItem::class.java
                    )
                ) {
                    contextSourceItem = bundle.get("contextSourceItem") as ContextSourceItem?
                } else {
                    throw UnsupportedOperationException(ContextSourceItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                contextSourceItem = null
            }
            // The arguments are passed positionally in constructor order: service, menus, title,
            // then the four optional objects.
            return BrowseMenuFragmentArgs(service, menus, title, browseOptions, inlineEntry, genre, contextSourceItem)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseMenuFragmentArgs {
            // No class loader setup is needed here because SavedStateHandle holds the objects
            // themselves. The exception messages differ from fromBundle only by the missing
            // trailing period.
            val title: String? = if (savedStateHandle.contains("title")) {
                savedStateHandle["title"]
            } else {
                null
            }
            val service : String = if (savedStateHandle.contains("service")) {
                val service = savedStateHandle.get<String?>("service")
                if (service != null) {
                    service
                } else {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val menus: Array<Menu> = if (savedStateHandle.contains("menus")) {
                // The generic get is an unchecked cast, so a mismatched stored value surfaces as a
                // ClassCastException during map rather than at this call.
                val menus = savedStateHandle.get<Array<Parcelable>>("menus")?.map { it as Menu }?.toTypedArray()
                if (menus != null) {
                    menus
                } else {
                    throw IllegalArgumentException("Argument \"menus\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menus\" is missing and does not have an android:defaultValue")
            }
            val browseOptions: BrowseOptions?
            if (savedStateHandle.contains("browseOptions")) {
                if (Parcelable::class.java.isAssignableFrom(BrowseOptions::class.java) || Serializable::class.java.isAssignableFrom(
                        BrowseOptions::class.java
                    )
                ) {
                    // Only this read names its type argument explicitly. The later reads infer the
                    // type from the declared variable, which gives the same result.
                    browseOptions = savedStateHandle.get<BrowseOptions?>("browseOptions")
                } else {
                    throw UnsupportedOperationException(BrowseOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                browseOptions = null
            }
            val inlineEntry: InlineEntry?
            if (savedStateHandle.contains("inlineEntry")) {
                if (Parcelable::class.java.isAssignableFrom(InlineEntry::class.java) || Serializable::class.java.isAssignableFrom(
                        InlineEntry::class.java
                    )
                ) {
                    inlineEntry = savedStateHandle["inlineEntry"]
                } else {
                    throw UnsupportedOperationException(InlineEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                inlineEntry = null
            }
            val genre: Genre?
            if (savedStateHandle.contains("genre")) {
                if (Parcelable::class.java.isAssignableFrom(Genre::class.java) || Serializable::class.java.isAssignableFrom(
                        Genre::class.java
                    )
                ) {
                    genre = savedStateHandle["genre"]
                } else {
                    throw UnsupportedOperationException(Genre::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                genre = null
            }
            val contextSourceItem: ContextSourceItem?
            if (savedStateHandle.contains("contextSourceItem")) {
                if (Parcelable::class.java.isAssignableFrom(ContextSourceItem::class.java) || Serializable::class.java.isAssignableFrom(
                        ContextSourceItem::class.java
                    )
                ) {
                    contextSourceItem = savedStateHandle["contextSourceItem"]
                } else {
                    throw UnsupportedOperationException(ContextSourceItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                contextSourceItem = null
            }
            // A title that is absent or null gives the same object, so round-tripping through
            // toSavedStateHandle preserves every field.
            return BrowseMenuFragmentArgs(service, menus, title, browseOptions, inlineEntry, genre, contextSourceItem)
        }
    }
}
