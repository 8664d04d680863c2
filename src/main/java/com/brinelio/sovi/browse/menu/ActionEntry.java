/*
 * Wraps a player Element as a Parcelable so an action entry can travel through Android bundles. On
 * write, ElementUtils flattens the element into a Bundle, and on read it rebuilds the element from
 * that Bundle. toMenuEntry hands the same element to a MenuEntry.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.player.Element;

public class ActionEntry implements Parcelable {

    private final Element element;

    public ActionEntry(Element element) {
        this.element = element;
    }

    /**
     * Must read exactly the one Bundle that writeToParcel writes.
     */
    ActionEntry(Parcel in) {
        element = ElementUtils.elementFromBundle(in.readBundle(getClass().getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(ElementUtils.elementToBundle(element));
    }

    private Element getRequest() {
        return ElementUtils.findFirstElement(element, "request");
    }

    public MenuEntry toMenuEntry() {
        return new MenuEntry(element);
    }

    public static final Creator<ActionEntry> CREATOR = new Creator<ActionEntry>() {
        @Override
        public ActionEntry createFromParcel(Parcel in) {
            return new ActionEntry(in);
        }

        @Override
        public ActionEntry[] newArray(int size) {
            return new ActionEntry[size];
        }
    };
}
