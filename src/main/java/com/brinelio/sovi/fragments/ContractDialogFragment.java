/*
 * A DialogFragment whose contract is found on attach through ContractFragment.findContract and
 * released on detach.
 */
package com.brinelio.sovi.fragments;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment with a contract, as ContractFragment.
 */
public abstract class ContractDialogFragment<T> extends DialogFragment {

    private T mContract;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This class is passed as the base, so the contract type is read from the way a subclass
        // binds its T.
        mContract = ContractFragment.findContract(this, ContractDialogFragment.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached dialog keeps no reference to its host; getContract returns null
        // from then on.
        mContract = null;
    }

    public T getContract() {
        return mContract;
    }
}
