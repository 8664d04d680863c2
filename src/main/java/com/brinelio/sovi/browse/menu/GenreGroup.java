/*
 * Builds a menu group that also carries a browseRequest element alongside its menus. The XML
 * constructor takes the first direct browseRequest child and rejects elements without one.
 * createCompatibleGenreGroup builds such an element itself, with result type "Genre" and url
 * "/Genres", and then fills the group with the given categories. Parcelling writes the superclass
 * state first and then the browseRequest as a Bundle, and the Parcel constructor reads them in the
 * same order.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.model.player.Element;

import java.util.List;

public class GenreGroup extends BaseMenuGroup {

    private Element browseRequest;

    GenreGroup(int contextMask, @NonNull Element xmlElement, MenuFilter menuFilter) {
        super(contextMask, xmlElement, menuFilter);

        for (Element child : xmlElement.getChildren()) {
            if ("browseRequest".equals(child.type)) {
                browseRequest = child;
                break;
            }
        }

        // A genre group cannot exist without a browse request, so construction fails instead of
        // leaving the field null.
        if (browseRequest == null) {
            throw new IllegalArgumentException("browseRequest is required");
        }
    }

    public static GenreGroup createCompatibleGenreGroup(String displayName, List<Menu> categories) {
        Element element = new Element("genreGroup");
        element.putAttribute("displayName", displayName);

        Element browseRequest = new Element("browseRequest");
        browseRequest.putAttribute("resultType", "Genre");
        browseRequest.putAttribute("url", "/Genres");

        element.addChild(browseRequest);

        // The filter given to the superclass accepts every entry and every context group but
        // refuses genre groups.
        GenreGroup group = new GenreGroup(MenuContext.DEFAULT.getContextMask(), element, new MenuFilter() {
            @Override
            public boolean acceptMenuEntry(MenuEntry menuEntry) {
                return true;
            }

            @Override
            public boolean acceptMenuGroup(int context) {
                return true;
            }

            @Override
            public boolean acceptGenreGroup() {
                return false;
            }
        });

        // The categories are appended straight to the inherited mMenus list after construction, so
        // they are not passed through the filter here.
        group.mMenus.addAll(categories);

        return group;
    }


    public Element getBrowseRequest() {
        return browseRequest;
    }

    ////////////
    // Parcelable stuff
    ////////////

    protected GenreGroup(Parcel in) {
        // Must read in the same order as writeToParcel: superclass state first, then the
        // browseRequest Bundle.
        super(in);
        browseRequest = ElementUtils.elementFromBundle(in.readBundle(getClass().getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, 0);
        // The browseRequest element travels as a Bundle produced by ElementUtils, matching
        // elementFromBundle in the Parcel constructor.
        dest.writeBundle(ElementUtils.elementToBundle(browseRequest));
    }

    public static final Parcelable.Creator<GenreGroup> CREATOR = new Parcelable.Creator<GenreGroup>() {
        @Override
        public GenreGroup createFromParcel(Parcel in) {
            return new GenreGroup(in);
        }

        @Override
        public GenreGroup[] newArray(int size) {
            return new GenreGroup[size];
        }
    };
}
