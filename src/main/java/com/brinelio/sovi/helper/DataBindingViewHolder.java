/*
 * RecyclerView holder that inflates a data-binding layout for the parent without attaching it, and
 * lets callers get the binding back from itemView, typed as the caller expects.
 */
package com.brinelio.sovi.helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    public DataBindingViewHolder(int layoutId, ViewGroup container) {
        super(DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), layoutId, container, false).getRoot());
    }
    public <T extends ViewDataBinding> T binding() {
        return DataBindingUtil.getBinding(itemView);
    }
}
