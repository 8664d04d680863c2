/*
 * Inline section header for the folder browse list; it binds a title and a "has more" flag, and it
 * carries a type code that the fragment reads back when the header is clicked.
 */
package com.brinelio.sovi.browse.folders;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseInlineHeaderBinding;
import com.xwray.groupie.databinding.BindableItem;

public class FolderSectionHeaderItem extends BindableItem<ItemBrowseInlineHeaderBinding> {

    /**
     * Set by FoldersBrowseFragment to 6 for folders, 4 for playlists or 7 for songs, and passed on
     * to onShowTypeForFolder.
     */
    private final int mType;
    private final String mTitle;
    private final boolean mHasMore;

    FolderSectionHeaderItem(int type, String title, boolean more) {
        mType = type;
        this.mTitle = title;
        this.mHasMore = more;
    }

    @Override
    public void bind(ItemBrowseInlineHeaderBinding binding, int i) {
        binding.setTitle(mTitle);
        binding.setHasMoreItems(mHasMore);
    }

    public int getType() {
        return mType;
    }

    @Override
    public int getLayout() {
        return R.layout.item_browse_inline_header;
    }
}
