/*
 * Shows a bottom-sheet context menu for one content item, with a header (name, subtitle, artwork)
 * above a list of menu entries. onCreate fills the item and entry fields from the fragment
 * arguments through ContextMenuDialogFragmentBuilder, so instances must carry arguments set by
 * that builder. onViewCreated binds the header and wraps each MenuEntry in a ContextMenuDialogItem
 * whose icon is resolved either to a drawable resource or to an icon URL, which the adapter then
 * renders. Tapping a row passes the item and entry to the contract's onMenuItemClicked and then
 * dismisses the sheet.
 */
package com.brinelio.sovi.browse.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemContextMenuBinding;
import com.brinelio.sovi.fragments.ContractBottomSheetDialogFragment;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.glide.IconPaddingTransformation;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.Song;
import com.brinelio.sovi.model.player.NodeService;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuDialogFragment extends ContractBottomSheetDialogFragment<ContextMenuControllerContract> {

    /**
     * Package-private so that the builder's injectArguments can assign it. It is the item every
     * entry acts on, and it is also used for each row's display name and for the fallback service
     * icon.
     */
    ContextSourceItem contextSourceItem;

    /**
     * Menu entries in display order, assigned by injectArguments. Each one becomes exactly one
     * list row, in the same position.
     */
    ArrayList<MenuEntry> menuEntries;

    /**
     * These header views are looked up in onViewCreated, so they are null until then; bindHeader
     * writes to them.
     */
    private ImageView coverArt;

    private LinearLayout headerContainer;

    private TextView headerTitle;

    private TextView headerSubtitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException if the arguments or either required key is missing. It also
        // runs after the fragment is recreated, when the fields are repopulated from the retained
        // arguments.
        ContextMenuDialogFragmentBuilder.injectArguments(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_context_menu_dialog, container, false);
        return view;
    }

    /**
     * Chooses the header content by the item's concrete type: Song, Album or Playlist. The header
     * is made visible only when the name is not blank; otherwise, and for any other type, its
     * visibility stays as the layout defines it. Artwork is loaded only when the image URL is
     * non-null.
     */
    private void bindHeader() {
        if (contextSourceItem instanceof Song) {
            Song song = (Song) contextSourceItem;

            if (StringUtils.isNotBlank(song.getName())) {
                headerTitle.setText(song.getName());
                headerSubtitle.setText(song.getArtistAndAlbumName());
                headerContainer.setVisibility(View.VISIBLE);

                String imageUrl = song.getImageURL();

                if (imageUrl != null) {
                    ArtworkUtil.loadArtwork(imageUrl, coverArt);
                }
            }
        } else if (contextSourceItem instanceof Album) {
            Album album = (Album) contextSourceItem;

            if (StringUtils.isNotBlank(album.getName())) {
                headerTitle.setText(album.getName());

                // When the album has no artist, the subtitle keeps whatever text the layout gave
                // it.
                if (album.getArtist() != null) {
                    headerSubtitle.setText(album.getArtist());
                }

                headerContainer.setVisibility(View.VISIBLE);

                String imageUrl = album.getImageURL();

                if (imageUrl != null) {
                    ArtworkUtil.loadArtwork(imageUrl, coverArt);
                }
            }
        } else if (contextSourceItem instanceof Playlist) {
            Playlist playlist = (Playlist) contextSourceItem;

            if (StringUtils.isNotBlank(playlist.getName())) {
                headerTitle.setText(playlist.getName());
                // Playlists have no subtitle, so the view is removed from the layout rather than
                // left empty.
                headerSubtitle.setVisibility(View.GONE);

                headerContainer.setVisibility(View.VISIBLE);

                String imageUrl = playlist.getImage();

                if (imageUrl != null) {
                    ArtworkUtil.loadArtwork(imageUrl, coverArt);
                }
            }
        } 
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView contentList = view.findViewById(R.id.content_list);
        // Stops row children from taking focus, so that taps reach the list's item click listener
        // as whole-row clicks.
        contentList.setItemsCanFocus(false);

        coverArt = view.findViewById(R.id.cover_art);
        headerContainer = view.findViewById(R.id.header_container);
        headerTitle = view.findViewById(R.id.music_title);
        headerSubtitle = view.findViewById(R.id.music_subtitle);

        // Must come after the four lookups above, because bindHeader writes to those fields.
        bindHeader();
        
        List<ContextMenuDialogItem> items = new ArrayList<>(menuEntries.size());
        for (MenuEntry menuEntry : menuEntries) {
            ContextMenuDialogItem item = new ContextMenuDialogItem(menuEntry, contextSourceItem);

            // A result of 0 means there is no built-in icon for this combination of action type,
            // subtype and result type.
            int iconResource = ContextMenuController.getMenuIconResource(menuEntry.getActionType(), menuEntry.getActionSubType(), menuEntry.getRequestResultType());
            item.setIconResource(iconResource);

            // Fallback icon resolution runs when there is no built-in icon, and also for every
            // "searchOn" entry, which prefers the icon of the service it searches. Player actions
            // use the request's "icon" attribute: if it maps to a known service, that service's
            // resource is used, otherwise the attribute is loaded as a URL. All other entries use
            // the small icon URL of the item's own service.
            if (iconResource == 0 || "searchOn".equals(menuEntry.getActionType())) {
                if ("searchOn".equals(menuEntry.getActionType())) {
                    NodeService nodeService = NodeService.getService(menuEntry.getRequestElement().getAttribute("service"));
                    if (nodeService != null) {
                        // The value is reset to 0 so that, when the service has no resource, the
                        // URL set below wins, because the adapter prefers any resource greater
                        // than 0. If the service is not found, the built-in icon from the lookup
                        // above stays in place.
                        item.setIconResource(0);

                        if (nodeService.getServiceIconResource() != 0) {
                            item.setIconResource(nodeService.getServiceIconResource());
                        } else {
                            item.setIconUrl(nodeService.getSmallIconUrl());
                        }
                    }

                } else if (menuEntry.isPlayerAction()) {
                    int serviceIconResource = NodeService.getIconResourceForIconUrl(menuEntry.getRequestElement().getAttribute("icon"));
                    if (serviceIconResource != 0)  {
                        item.setIconResource(serviceIconResource);
                    } else {
                        item.setIconUrl(menuEntry.getRequestElement().getAttribute("icon"));
                    }
                } else {
                    // Uses the service the context item itself belongs to. If that service is
                    // unknown, the row is left with no icon.
                    NodeService nodeService = NodeService.getService(contextSourceItem.getService());
                    if (nodeService != null) {
                        item.setIconUrl(nodeService.getSmallIconUrl());
                    }
                }
            }

            items.add(item);
        }

        contentList.setAdapter(new ContextMenuListAdapter(getContext(), items, getContract()));
        // The position indexes the same items list the adapter shows, so the item and entry match
        // the tapped row. The callback runs first, and the sheet is dismissed afterwards.
        contentList.setOnItemClickListener((parent, view1, position, id) -> {
            getContract().onMenuItemClicked(items.get(position).contextSourceItem, items.get(position).menuEntry);
            dismiss();
        });
    }

    /**
     * Renders ContextMenuDialogItem rows through the item_context_menu data-binding layout, using
     * each row's position as its id.
     */
    private static class ContextMenuListAdapter extends BaseAdapter {

        private final Context context;

        private final List<ContextMenuDialogItem> items;

        public ContextMenuListAdapter(Context context, List<ContextMenuDialogItem> items, ContextMenuControllerContract contract) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ContextMenuDialogItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is no view to recycle. The binding is
            // then fetched with getBinding, so new and recycled views go through the same path.
            if (convertView == null) {
                ItemContextMenuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_context_menu, parent, false);
                convertView = binding.getRoot();
            }

            ContextMenuDialogItem item = getItem(position);
            ItemContextMenuBinding binding = (ItemContextMenuBinding)DataBindingUtil.getBinding(convertView);
            if (binding != null) {
                binding.setText(item.getDisplayName());

                // Cancels any pending Glide load on a recycled view, so an image requested for an
                // earlier row cannot land in this one. The icon is hidden (INVISIBLE keeps its
                // layout space) until a resource or URL makes it visible.
                GlideApp.with(context).clear(binding.icon);
                binding.icon.setVisibility(View.INVISIBLE);

                // A resource takes precedence over a URL. For example, a searchOn row whose
                // service has resource 0 falls through to that service's small icon URL, and a row
                // with neither a resource nor a URL stays invisible.
                if (item.getIconResource() > 0) {
                    binding.icon.setImageResource(item.getIconResource());
                    binding.icon.setVisibility(View.VISIBLE);
                } else if (StringUtils.isNotBlank(item.getIconUrl())) {
                    // Shows a placeholder while loading, skips the transition animation, fits the
                    // image inside the view, and pads the bitmap by the dialog_menu_icon_border
                    // dimension.
                    GlideApp.with(context).load(item.getIconUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_dialog_icon_placeholder)
                                    .dontAnimate()
                                    .fitCenter())
                            .transform(new IconPaddingTransformation(context, R.dimen.dialog_menu_icon_border))
                            .into(binding.icon);
                    binding.icon.setVisibility(View.VISIBLE);
                }
            }

            return convertView;

        }
    }

    /**
     * Pairs one entry with the context item and its resolved icon. The icon starts as resource 0
     * and a null URL until onViewCreated sets one or the other.
     */
    private static class ContextMenuDialogItem {

        private final MenuEntry menuEntry;

        private final ContextSourceItem contextSourceItem;

        private int iconResource;

        private String iconUrl;

        public ContextMenuDialogItem(MenuEntry menuEntry, ContextSourceItem contextSourceItem) {
            this.menuEntry = menuEntry;
            this.contextSourceItem = contextSourceItem;
        }

        public int getIconResource() {
            return iconResource;
        }

        public void setIconResource(int iconResource) {
            this.iconResource = iconResource;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Without a context item, the entry's plain name is used; otherwise the entry's item-aware
         * name is used.
         */
        public String getDisplayName() {
            if (contextSourceItem == null) {
                return menuEntry.getDisplayName();
            } else {
                return menuEntry.getDisplayName(contextSourceItem);
            }
        }
    }

}
