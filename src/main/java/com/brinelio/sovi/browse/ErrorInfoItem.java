/*
 * Turns a failure into a non-clickable list row that shows a server-supplied message and detail.
 * Only a WebServiceCall.ResponseException carries these values; for any other throwable both
 * fields stay null and the row binds nulls.
 */
package com.brinelio.sovi.browse;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.bluesound.databinding.ItemBrowseErrorInfoBinding;
import com.brinelio.sovi.communication.WebServiceCall;
import com.xwray.groupie.databinding.BindableItem;

public class ErrorInfoItem extends BindableItem<ItemBrowseErrorInfoBinding> {
    private final String message;
    private final String details;

    public ErrorInfoItem(Throwable error) {
        String message = null;
        String details = null;
        // A null error fails this check too, so it gives the same empty row as any other
        // non-response failure.
        if (error instanceof WebServiceCall.ResponseException) {
            final WebServiceCall.ResponseException re = (WebServiceCall.ResponseException) error;
            message = re.getResultError().getMessage();
            details = re.getResultError().getDetail();
        }
        this.message = message;
        this.details = details;
    }

    @Override public void bind(ItemBrowseErrorInfoBinding binding, int position) {
        binding.setMessage(message);
        binding.setDetail(details);
    }

    @Override public int getLayout() {
        return R.layout.item_browse_error_info;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
