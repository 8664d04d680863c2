// Stand-in for Groupie's resource ids (com.github.lisawray.groupie, not served): the same ids in the app's R.
package com.xwray.groupie;

public final class R {
    public static final class id {
        public static final int info = com.brinelio.sovi.bluesound.R.id.info;
        public static final int title = com.brinelio.sovi.bluesound.R.id.title;
    }
}
