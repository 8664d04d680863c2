/*
 * Gives a bottom sheet dialog the same contract lookup as ContractFragment, resolved on attach and
 * cleared on detach.
 */
package com.brinelio.sovi.fragments;

import android.content.Context;

/**
 * An expanded bottom sheet with a contract, as ContractFragment.
 */
public abstract class ContractBottomSheetDialogFragment<T> extends BottomSheetDialogFragment {

    private T mContract;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ContractBottomSheetDialogFragment.class is the base whose type parameter names the
        // contract type.
        mContract = ContractFragment.findContract(this, ContractBottomSheetDialogFragment.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContract = null;
    }

    public T getContract() {
        return mContract;
    }
}
