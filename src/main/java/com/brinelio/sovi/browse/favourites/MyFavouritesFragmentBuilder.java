/*
 * Builds MyFavouritesFragment instances with the menuContext ordinal stored in their arguments
 * Bundle. injectArguments, called from the fragment's onCreate, copies it into mMenuContext.
 * Because the value lives in the arguments, it is available again after the fragment is recreated.
 */
package com.brinelio.sovi.browse.favourites;

import android.os.Bundle;

public final class MyFavouritesFragmentBuilder {

    private final Bundle mArguments = new Bundle();

       public MyFavouritesFragmentBuilder(int menuContext) {
        mArguments.putInt("menuContext", menuContext);
    }

        public static MyFavouritesFragment newMyFavouritesFragment(int menuContext) {
        return new MyFavouritesFragmentBuilder(menuContext)
                .build();
    }

    @SuppressWarnings("ResourceType")
        static final void injectArguments(MyFavouritesFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("menuContext")) {
            throw new IllegalStateException("required argument menuContext is not set");
        }
        fragment.mMenuContext = args.getInt("menuContext");
    }

    public MyFavouritesFragment build() {
        MyFavouritesFragment fragment = new MyFavouritesFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Puts the same arguments on a caller-made fragment, such as a subclass instance.
     */
    public <F extends MyFavouritesFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
