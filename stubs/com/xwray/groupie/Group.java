// Stand-in for Groupie (com.github.lisawray.groupie, not served): a run of adapter items.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Position of item within this group, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
