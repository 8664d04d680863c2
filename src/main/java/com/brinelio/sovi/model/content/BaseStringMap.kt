/*
 * String map whose name is kept under a key chosen by each subclass. Any put of the generic "name"
 * key is redirected there, so getName, setName and plain puts all meet on one entry.
 */
package com.brinelio.sovi.model.content

import android.os.Parcel

abstract class BaseStringMap : AbstractParcelableStringMap, ContextSourceItem {
    constructor()
    constructor(parcel: Parcel) : super(parcel)

    // the generic "name" key is stored under the subclass's own name attribute
    override fun put(key: String, value: String?) {
        super.put(if (Attributes.ATTR_NAME == key) nameAttribute else key, value)
    }

    override fun getName(): String? = get(nameAttribute)

    fun setName(name: String) = put(nameAttribute, name)

    override fun getService(): String? = get(Attributes.ATTR_SERVICE)

    fun setService(service: String) = put(Attributes.ATTR_SERVICE, service)

    override fun getAttribute(name: String?): String? = get(name)

    abstract val nameAttribute: String
}
