/*
 * Creates PopupMenuDialogFragment instances with their menu items stored in an arguments Bundle
 * under "popupMenuItems", and copies them back into the fragment's field when the fragment is
 * created.
 */
package com.brinelio.sovi.browse.menu;

import android.os.Bundle;

import java.util.ArrayList;

public final class PopupMenuDialogFragmentBuilder {

    /**
     * One Bundle per builder; every build call sets this same instance as the fragment's
     * arguments.
     */
    private final Bundle mArguments = new Bundle();

    public PopupMenuDialogFragmentBuilder(ArrayList<PopupMenuItem> popupMenuItems) {
        this.mArguments.putParcelableArrayList("popupMenuItems", popupMenuItems);
    }

    public static PopupMenuDialogFragment newPopupMenuDialogFragment(ArrayList<PopupMenuItem> popupMenuItems) {
        return new PopupMenuDialogFragmentBuilder(popupMenuItems).build();
    }

    /**
     * Throws IllegalStateException when the fragment has no arguments or lacks the key, so a
     * fragment made without this builder fails in onCreate.
     */
    static final void injectArguments(PopupMenuDialogFragment target) {
        Bundle args = target.getArguments();
        if(args != null) {
            if(args.containsKey("popupMenuItems")) {
                target.popupMenuItems = args.getParcelableArrayList("popupMenuItems");
            } else {
                throw new IllegalStateException("required argument popupMenuItems is not set");
            }
        } else {
            throw new IllegalStateException("No arguments set");
        }
    }

    public PopupMenuDialogFragment build() {
        PopupMenuDialogFragment fragment = new PopupMenuDialogFragment();
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    /**
     * Lets a subclass instance receive the same arguments while the caller keeps its own type.
     */
    public <F extends PopupMenuDialogFragment> F build(F fragment) {
        fragment.setArguments(this.mArguments);
        return fragment;
    }
}
