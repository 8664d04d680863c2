// Stand-in for Groupie (com.github.lisawray.groupie, not served).
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
