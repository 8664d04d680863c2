/*
 * Header row for one service's favourites in a data-bound list: bind pushes the title, the "has
 * more" flag and a spoken description into the layout binding, then loads the service icon through
 * Glide into the left drawable of the header's text view, tinted and sized from resources. The row
 * is clickable only when more items exist, and its title and browse options can be read back by
 * whoever handles the click.
 */
package com.brinelio.sovi.browse.favourites;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemMyFavouritesHeaderBinding;
import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.glide.DrawableLeftTarget;
import com.brinelio.sovi.glide.GlideApp;
import com.xwray.groupie.databinding.BindableItem;

class MyFavouritesServiceHeaderItem extends BindableItem<ItemMyFavouritesHeaderBinding> {

    private final BrowseOptions browseOptions;

    private final String mServiceIconUrl;
    private final String mTitle;
    private final boolean mHasMore;

    MyFavouritesServiceHeaderItem(BrowseOptions browseOptions, String title, String serviceIconUrl, boolean hasMore) {
        this.browseOptions = browseOptions;
        this.mServiceIconUrl = serviceIconUrl;
        this.mTitle = title;
        this.mHasMore = hasMore;
    }

    @Override
    public void bind(ItemMyFavouritesHeaderBinding binding, int i) {
        binding.setHasMoreItems(mHasMore);
        binding.setTitle(mTitle);

        Context context = binding.getRoot().getContext();

        // The spoken description is the service description followed by the title, with "BluOS"
        // rewritten as "Blue O S", so the name is read as separate words.
        binding.setContentDescription(browseOptions.getServiceContentDescription(context) + " " + mTitle.replace("BluOS", "Blue O S"));

        DrawableLeftTarget target = new DrawableLeftTarget(binding.textview);
        target.setTint(ResourcesCompat.getColor(binding.getRoot().getResources(), R.color.my_playlists_icon_tint, null));
        // The same pixel size is used for width and height, so the icon is loaded as a square of
        // that dimension.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.my_playlists_header_icon);
        // If starting the Glide load throws IllegalStateException, the exception is dropped and
        // the header keeps its text without an icon.
        try {
            GlideApp.with(context).load(mServiceIconUrl)
                    .apply(new RequestOptions().override(iconSize, iconSize))
                    .into(target);
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public boolean isClickable() {
        // Clicks follow the hasMore flag, so a header for a complete list does not react to taps.
        return mHasMore;
    }

    public String getTitle() {
        return mTitle;
    }

    public BrowseOptions getBrowseOptions() {
        return browseOptions;
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_favourites_header;
    }
}
