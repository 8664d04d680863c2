/*
 * Makes BaseMenuGroup concrete and parcelable: groups are built inside the package from a depth,
 * an XML element and a filter, and restored from a Parcel through CREATOR, with the reading and
 * writing of state left to BaseMenuGroup.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinelio.sovi.model.player.Element;

public class MenuGroup extends BaseMenuGroup {

    MenuGroup(int depth, Element menuGroup, Menu.MenuFilter filter) {
        super(depth, menuGroup, filter);
    }

    protected MenuGroup(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<MenuGroup> CREATOR = new Parcelable.Creator<MenuGroup>() {

        @Override
        public MenuGroup createFromParcel(Parcel source) {
            return new MenuGroup(source);
        }


        @Override
        public MenuGroup[] newArray(int size) {
            return new MenuGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
