// Stand-in for Groupie (com.github.lisawray.groupie, not served): a list of items replaced as a whole, the changes worked out by diff.
package com.xwray.groupie;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UpdatingGroup extends NestedGroup {
    private final List<Item> items = new ArrayList<>();

    public void update(Collection<? extends Item> newItems) {
        DiffUtil.DiffResult result = diff(new ArrayList<>(items), new ArrayList<Item>(newItems));
        super.removeAll(items);
        items.clear();
        items.addAll(newItems);
        super.addAll(newItems);
        dispatchDiff(result, 0);
    }

    @Override
    public Group getGroup(int position) {
        return items.get(position);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getPosition(Group group) {
        return items.indexOf(group);
    }
}
