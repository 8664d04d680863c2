/*
 * Parcelable item that reports its service, name, context name and named attributes.
 */
package com.brinelio.sovi.model.content;

import android.os.Parcelable;

public interface ContextSourceItem extends Parcelable {

    String getService();

    String getName();

    String getContextName();

    String getAttribute(String attributeName);

}
