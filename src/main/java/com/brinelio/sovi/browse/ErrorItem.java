/*
 * Non-clickable error row that shows a detail text and, when given a callback, connects the
 * layout's retry action to it.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseErrorBinding;
import com.xwray.groupie.databinding.BindableItem;

public class ErrorItem extends BindableItem<ItemBrowseErrorBinding> {
    private final Runnable retryListener;
    private final String details;

    public ErrorItem(String details, Runnable retryListener) {
        this.retryListener = retryListener;
        this.details = details;
    }

    @Override public void bind(ItemBrowseErrorBinding binding, int position) {
        // With a null callback, no retry listener is set on the binding.
        if (retryListener != null) {
            // Wraps the Runnable so that a view click calls it without passing the view.
            binding.setRetryListener(view -> retryListener.run());
        }
        binding.setDetail(details);
    }

    @Override public int getLayout() {
        return R.layout.item_browse_error;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
