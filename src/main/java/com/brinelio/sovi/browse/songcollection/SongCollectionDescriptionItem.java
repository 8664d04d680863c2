/*
 * Shows a song collection's description as a list item that can be collapsed and expanded, with
 * colors that can be changed at any time. bind keeps the data binding, sets the text and the
 * read-more state, and installs the toggle; setColors stores three colors and reapplies them
 * through bindColors. Because bindColors does nothing until a binding exists, colors set before
 * bind are kept in the fields and applied when bind runs. A one-shot layout listener decides after
 * measuring whether the read-more control is needed at all.
 */
package com.brinelio.sovi.browse.songcollection;

import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemSongCollectionDescriptionBinding;
import com.brinelio.sovi.helper.StringUtils;
import com.xwray.groupie.databinding.BindableItem;

public class SongCollectionDescriptionItem extends BindableItem<ItemSongCollectionDescriptionBinding> {

    /**
     * Full description text; it is compared against the text the layout actually shows to tell
     * whether any of it was cut off.
     */
    private final String description;

    private ItemSongCollectionDescriptionBinding binding;

    /**
     * Tracks the expanded or collapsed state that the toggle listener flips; starts collapsed to
     * match the view bound in bind.
     */
    private boolean collapsed = true;

    /**
     * Zero in any of these colors means "not set", and bindColors substitutes a default for it.
     */
    private int backgroundColor;
    private int titleTextColor;
    private int bodyTextColor;

    public SongCollectionDescriptionItem(String description) {
        this.description = description;
    }

    @Override
    public void bind(ItemSongCollectionDescriptionBinding binding, int position) {
        this.binding = binding;
        if (StringUtils.isNotBlank(description)) {
            // The check must wait for a layout pass, because before measuring there is no Layout
            // to read the shown text from.
            binding.descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the check runs once per bind and not on every later layout
                    // pass.
                    binding.descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String currentText = binding.descriptionText.getLayout().getText().toString();
                    // If entire text is visible
                    if (description.equalsIgnoreCase(currentText)) {
                        binding.setReadMoreVisible(false);
                    }
                }
            });
        }
        // Set visible right away so the control shows by default; the layout listener can only
        // hide it later, and only when the description is not blank.
        binding.setReadMoreVisible(true);

        binding.setDescription(description);
        binding.setCollapsed(true);

        // Flips the field and pushes the new value into the binding, so each tap alternates
        // between collapsed and expanded.
        binding.setListener(() -> binding.setCollapsed(collapsed = !collapsed));

        bindColors();
    }

    public void setColors(int backgroundColor, int titleTextColor, int bodyTextColor) {
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.bodyTextColor = bodyTextColor;

        bindColors();
    }

    /**
     * For each color, a nonzero value is used as is, otherwise the fallback is transparent for the
     * background, title_color for the title and text_color_primary for the body.
     */
    private void bindColors() {
        if (binding != null) {
            if (backgroundColor != 0) {
                binding.setBackgroundColor(backgroundColor);
            } else {
                binding.setBackgroundColor(ContextCompat.getColor(binding.getRoot().getContext(), android.R.color.transparent));
            }

            if (titleTextColor != 0) {
                binding.setTitleTextColor(titleTextColor);
            } else {
                binding.setTitleTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.title_color));
            }

            if (bodyTextColor != 0) {
                binding.setBodyTextColor(bodyTextColor);
            } else {
                binding.setBodyTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.text_color_primary));
            }

            // Applies the new values at once instead of waiting for the next frame, so a color
            // change shows up right away.
            binding.executePendingBindings();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_song_collection_description;
    }

    public interface ToggleReadMoreLessListener {

        void onToggleReadMoreLess();

    }

}
