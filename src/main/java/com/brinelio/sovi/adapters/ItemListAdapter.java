/*
 * Flattens an ItemsResult into one scrolling list: each category becomes a header row followed by
 * its items, and the result's top-level items come after all categories. categoryOffsets holds the
 * position of each header and mMaxOffset the number of rows the categories take, and
 * getItemViewType, getCount and getItem all derive positions from these two, so they must be built
 * before the list asks for anything. getView inflates one of two layouts by view type and binds an
 * item row's text, image, quality and explicit markers and overflow button, asking the Contract
 * whether an overflow menu exists and reporting taps on it. Item rows of certain types are
 * reported as disabled so they cannot be clicked.
 */
package com.brinelio.sovi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.glide.GlideApp;
import com.brinelio.sovi.glide.IconPaddingTransformation;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.Dimens;
import com.brinelio.sovi.helper.ExplicitUtil;
import com.brinelio.sovi.helper.OverflowMenuHelper;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.Category;
import com.brinelio.sovi.model.content.Item;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Quality;
import com.brinelio.sovi.model.player.NodeService;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {

    /**
     * Callbacks supplied by the host: the first is asked on every bind whether the item's overflow
     * button is shown, the second runs when that button is tapped.
     */
    public static interface Contract {
        boolean radioItemHasOverflowMenu(Item item);

        void radioItemOverflowMenuTapped(Item item);
    }

    /**
     * The item field keeps the item last bound to the row so getItem(View) can return it from a
     * click on that row.
     */
    public static class ViewHolder {
        ImageView image;
        TextView topText;
        TextView bottomText;
        ImageView qualityIndicator;
        ImageView explicitIndicator;
        View overflow;
        Item item;
    }

    private static class CategoryViewHolder {
        TextView name;
    }

    /**
     * ListView requires view types to lie in 0 to getViewTypeCount() - 1, which is why these are 0
     * and 1 against a count of 2.
     */
    private static final int VIEW_TYPE_CATEGORY = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Contract contract;
    private final Context context;
    private final ItemsResult itemsResult;
    private final boolean useServiceIcons;

    /**
     * Position of the first top-level item, equal to the number of rows used by category headers
     * and their items.
     */
    private int mMaxOffset = 0;

    // Used to calculate item indices and offsets.
    private List<Integer> categoryOffsets;

    // Click listener to delegate item click events.
    private View.OnClickListener clickListener;

    public ItemListAdapter(Context context, Contract contract, ItemsResult result, boolean useServiceIcons) {
        this.context = context;
        this.contract = contract;
        this.itemsResult = result;
        this.useServiceIcons = useServiceIcons;
        // The offsets are computed only here, so the adapter reflects the categories of the result
        // as they were when it was constructed.
        initCategoryOffsets();
    }

    /**
     * In the example from the comment below, the loop leaves offset at 8, so mMaxOffset is 8 and
     * top-level items start at position 8.
     */
    private void initCategoryOffsets() {
        // Example: A list with two categories with 3 songs each will have the offsets: [0, 4]
        categoryOffsets = new ArrayList<>();
        int offset = 0;
        for (Category cat : itemsResult.getCategories()) {
            categoryOffsets.add(offset);
            offset += cat.getItems().size() + 1; // +1 for the category header
        }

        // Top-level items follow all categories
        mMaxOffset = offset;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header exactly when it appears among the stored offsets; every other
        // position is an item row.
        if (categoryOffsets.contains(position)) {
            return VIEW_TYPE_CATEGORY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // With two categories of 3 items and 2 top-level items, this gives 8 + 2 = 10 rows.
        return mMaxOffset + itemsResult.getItems().size();
    }

    /**
     * Maps a fixed set of item keys to bundled icons; a blank or unrecognised key gives 0, which
     * getView treats as no icon.
     */
    private int getKeyIcon(Item item) {
        if (StringUtils.isNotBlank(item.getKey())) {
            if ("presets".equals(item.getKey())) {
                return R.drawable.radio_presets;
            } else if ("local".equals(item.getKey())) {
                return R.drawable.radio_local;
            } else if ("music".equals(item.getKey())) {
                return R.drawable.radio_music;
            } else if ("talk".equals(item.getKey())) {
                return R.drawable.radio_talk;
            } else if ("sports".equals(item.getKey())) {
                return R.drawable.radio_sports;
            } else if ("location".equals(item.getKey())) {
                return R.drawable.radio_location;
            } else if ("language".equals(item.getKey())) {
                return R.drawable.radio_language;
            } else if ("podcast".equals(item.getKey())) {
                return R.drawable.radio_podcasts;
            } else if ("settings".equals(item.getKey())) {
                return R.drawable.radio_settings;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View v = convertView;

        // With two view types, ListView only passes back a convertView of the same type, so the
        // tag cast later matches the layout inflated here.
        if (v == null) {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {

                v = LayoutInflater.from(context).inflate(R.layout.song_row, container, false);
                ViewHolder holder = new ViewHolder();

                holder.image = v.findViewById(R.id.cover_art);
                holder.topText = v.findViewById(R.id.top_text);
                holder.bottomText = v.findViewById(R.id.bottom_text);
                holder.overflow = v.findViewById(R.id.overflow);
                holder.explicitIndicator = v.findViewById(R.id.explicit_indicator);
                holder.qualityIndicator = v.findViewById(R.id.quality_indicator);

                v.setTag(holder);

                // The listener is attached only when a row is inflated, so setOnClickListener must
                // be called before rows are created to reach them.
                if (clickListener != null) {
                    v.setOnClickListener(clickListener);
                }

                // Hide the music service indicator and its width
                View musicIndicator = v.findViewById(R.id.music_service_indicator);
                ViewGroup.LayoutParams layoutParams = musicIndicator.getLayoutParams();
                layoutParams.width = 0;
                musicIndicator.setLayoutParams(layoutParams);
                musicIndicator.setVisibility(View.GONE);

            } else {
                v = LayoutInflater.from(context).inflate(R.layout.list_section_name, container, false);
                CategoryViewHolder holder = new CategoryViewHolder();

                holder.name = v.findViewById(R.id.listSectionNameTextView);

                v.setTag(holder);
            }
        }

        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            v.setBackgroundResource(R.drawable.list_item_background);

            final ViewHolder holder = (ViewHolder) v.getTag();

            Item item = (Item) getItem(position);

            holder.item = item;
            holder.topText.setText(item.getName());

            // Rows with item type 3 are drawn disabled, matching one of the two types that
            // isEnabled rejects.
            v.setEnabled(3 != item.getType());

            String subtitle = item.getSubtitle();
            holder.bottomText.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
            holder.bottomText.setText(subtitle);

            // 10dp converted to pixels for the padding around key icons, bundled service icons and
            // item artwork.
            int imagePadding = Dimens.DP.toPX(holder.image, 10.0F);

            // Clearing any pending Glide load keeps a request started for the row's previous item
            // from landing in this row; the image then starts hidden and only the branch that
            // finds something to show makes it visible.
            GlideApp.with(context).clear(holder.image);

            holder.image.setVisibility(View.GONE);
            // Image source priority is the item's own image, then an icon for its key, then, only
            // when useServiceIcons is set, the icon of the item's service.
            if (StringUtils.isNotBlank(item.getImage())) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                ArtworkUtil.loadArtwork(item.getImage(), R.drawable.list_progress_background, holder.image);
            } else if (StringUtils.isNotBlank(item.getKey())) {
                int keyIconResId = getKeyIcon(item);
                // A 0 from getKeyIcon leaves the image hidden.
                if (keyIconResId > 0) {
                    holder.image.setImageResource(keyIconResId);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                }
            } else if (useServiceIcons && StringUtils.isNotBlank(item.getService())) {
                NodeService service = NodeService.getService(item.getService());

                // A service gets an icon only when it has a non-blank small icon URL, even when a
                // bundled icon resource is used instead of that URL.
                if (service != null && StringUtils.isNotBlank(service.getSmallIconUrl())) {
                    if (service.getServiceIconResource() != 0) {
                        holder.image.setImageResource(service.getServiceIconResource());
                        holder.image.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                    } else {
                        GlideApp.with(context)
                                .load(service.getSmallIconUrl())
                                .apply(new RequestOptions()
                                        .fitCenter()
                                        .transform(new IconPaddingTransformation(context, R.dimen.dialog_menu_icon_border))
                                        .dontAnimate())
                                .into(holder.image);
                        // The remote icon gets its border from IconPaddingTransformation, so the
                        // view's own padding is zeroed to avoid doubling it.
                        holder.image.setPadding(0, 0, 0, 0);
                    }

                    holder.image.setVisibility(View.VISIBLE);
                }
            }

            Quality quality = item.getQuality();
            // A resource id of 0 means no quality indicator; when it is non-zero, quality is known
            // to be non-null, so the content description lookup below cannot hit a null quality.
            int resId = (quality != null) ? quality.getIndicatorResource() : 0;

            if (resId != 0) {
                holder.qualityIndicator.setImageResource(resId);
            }
            holder.qualityIndicator.setVisibility((resId != 0) ? View.VISIBLE : View.GONE);
            holder.qualityIndicator.setContentDescription((resId != 0) ? holder.qualityIndicator.getContext().getString(quality.getContentDescription()) : null);

            ExplicitUtil.updateExplicitView(holder.explicitIndicator, item.explicitValue());

            // The overflow view's tag is updated only when the button is shown.
            if (contract.radioItemHasOverflowMenu(item)) {
                holder.overflow.setVisibility(View.VISIBLE);
                holder.overflow.setTag(item);
            } else {
                holder.overflow.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures this row's current item rather
            // than the one a recycled view last showed.
            holder.overflow.setOnClickListener(v1 -> contract.radioItemOverflowMenuTapped(item));
            OverflowMenuHelper.expandTouchArea(holder.overflow);

        } else if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            // Category headers are drawn disabled and, through isEnabled, cannot be clicked.
            v.setEnabled(false);

            CategoryViewHolder holder = (CategoryViewHolder) v.getTag();
            Category category = (Category) getItem(position);
            holder.name.setText(category.getText());
        }

        return v;
    }

    /**
     * Returning false makes ListView ask isEnabled for each position instead of treating every row
     * as clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) != VIEW_TYPE_ITEM) {
            return false;
        }

        Item item = (Item) getItem(position);

        if (item == null) {
            return false;
        }

        int type = item.getType();

        // Item types 3 and 9 cannot be clicked; headers and null items cannot either.
        return type != 3 && type != 9;
    }

    @Override
    public Object getItem(int position) {
        // Example with offsets [0, 4] and mMaxOffset 8: position 9 is top-level item 1, and
        // position 6 falls in category 1 at index 6 - 4 - 1 = 1.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Positions past the last category belong to the top-level items
            if (position >= mMaxOffset) {
                return itemsResult.getItems().get(position - mMaxOffset);
            } else {
                // General case - we have categories.
                for (int i = categoryOffsets.size() - 1; i >= 0; i--) {
                    int catOffset = categoryOffsets.get(i);
                    if (position >= catOffset) {
                        return itemsResult.getCategories().get(i).getItems().get(position - catOffset - 1);
                    }
                }
            }
        } else if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            // A header's index in the offsets list is the index of its category.
            int idx = categoryOffsets.indexOf(position);
            return itemsResult.getCategories().get(idx);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only valid for views inflated as item rows, whose tag is a ViewHolder; a header view carries
     * a CategoryViewHolder instead.
     */
    public Item getItem(View v) {
        return ((ViewHolder) v.getTag()).item;
    }
}
