/*
 * Base class for bottom sheet dialog fragments that opens every sheet fully expanded as soon as
 * the fragment's view exists.
 */
package com.brinelio.sovi.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sheet behavior belongs to the container that wraps the fragment's view, so it is
        // looked up on the parent and not on the view itself.
        final View parentView = (View) requireView().getParent();
        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parentView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);   // always expand
    }
}
