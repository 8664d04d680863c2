/*
 * Wraps a menu XML element that describes inline browse content and answers questions about it. It
 * can report the result type of its browseRequest, build BrowseOptions from that request against a
 * base URL, give the number of inline rows, or turn into a MenuEntry over the same element. It
 * parcels the element as a Bundle through ElementUtils.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.player.Element;

public class InlineEntry implements Parcelable {

    private final Element element;

    public InlineEntry(@NonNull Element element) {
        this.element = element;
    }

    InlineEntry(Parcel source) {
        element = ElementUtils.elementFromBundle(source.readBundle(getClass().getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(ElementUtils.elementToBundle(element));
    }

    public static final Parcelable.Creator<InlineEntry> CREATOR = new Parcelable.Creator<InlineEntry>() {
        @Override
        public InlineEntry createFromParcel(Parcel in) {
            return new InlineEntry(in);
        }

        @Override
        public InlineEntry[] newArray(int size) {
            return new InlineEntry[size];
        }
    };

    /**
     * Scans only the direct children and uses the first browseRequest found. Returns null when
     * there is none.
     */
    public BrowseResult getBrowseResult() {
        for (Element e : element.getChildren()) {
            if ("browseRequest".equals(e.type)) {
                return BrowseResult.fromType((e.getAttribute("resultType")));
            }
        }
        return null;
    }

    private Element getRequest() {
        return ElementUtils.findFirstElement(element, "browseRequest");
    }

    /**
     * The new MenuEntry is built on this same element object, which is not copied here.
     */
    public MenuEntry toMenuEntry() {
        return new MenuEntry(this.element);
    }

    public BrowseOptions getBrowseOptions(String browseBaseUrl) {
        return BrowseOptions.fromRequest(getRequest(), browseBaseUrl);
    }

    /**
     * Defaults to 1 when the attribute is absent; for example, "3" gives 3. A non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public int getInlineRows() {
        String inlineRows = element.getAttribute("inlineRows");
        return inlineRows != null ? Integer.parseInt(inlineRows) : 1;
    }

}
