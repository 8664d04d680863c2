/*
 * Sets one shared click listener on each item view a RecyclerView attaches and forwards clicks
 * with the item's adapter position. addTo keeps one instance per RecyclerView in a weak map, and
 * setOnItemClickListener can replace the listener at any time.
 */
package com.brinelio.sovi.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click listener for a RecyclerView: sets a click listener on each attached item view and
 * reports the item's adapter position. One instance per RecyclerView.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Weak keys let a RecyclerView be garbage-collected without its entry being removed.
     */
    private static final Map<RecyclerView, ItemClickSupport> INSTANCES = new WeakHashMap<>();

    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = v -> {
        // Item views are direct children of the RecyclerView, so their parent is the list itself.
        RecyclerView recyclerView = (RecyclerView) v.getParent();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        // A click is dropped when the position is NO_POSITION, as during an adapter update or
        // removal, or when no listener is set.
        if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Set on every attach because item views are recycled; a view keeps the listener
                // after it detaches.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        // Returns the existing instance, so a second call adds no second attach listener.
        ItemClickSupport support = INSTANCES.get(view);
        if (support == null) {
            support = new ItemClickSupport(view);
            INSTANCES.put(view, support);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
