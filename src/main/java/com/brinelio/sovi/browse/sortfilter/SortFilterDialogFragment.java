/*
 * Shows a dialog that lists sort choices and filter groups taken from a SortFilterOptions, lets
 * the user change them, and on OK writes them back and returns them. onCreate injects the
 * arguments and may replace them with saved state. onCreateDialog then turns the options into
 * adapter rows: a header and one row per sort choice, followed by a header and rows for each
 * filter group. Clicks change only the SortOption and FilterOption objects held by those rows.
 * mSortFilterOptions changes only when OK runs commitSortFilterOptions, and the result reaches the
 * target fragment through onActivityResult, where getOptions reads it back from the Intent.
 */
package com.brinelio.sovi.browse.sortfilter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.player.Element;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

/**
 * Presents a modal dialog to sort and filter a list.
 */
public class SortFilterDialogFragment extends DialogFragment {
    /**
     * Intent extra key shared by the OK handler and getOptions.
     */
    private static final String EXTRA_SORT_FILTER_OPTIONS = "sort_filter";
    private static final String ATTR_CLASS = "class";
    private static final String ATTR_REVERSE_NAME = "reverseName";

    /**
     * Set from the arguments, or from saved state on recreation. It is package-visible so
     * SortFilterDialogFragmentBuilder and SortFilterDialogFragmentState can assign it.
     */
    SortFilterOptions mSortFilterOptions;

    private final GroupAdapter<?> adapter = new GroupAdapter<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are injected first so that, on recreation, the saved copy overwrites them; the
        // restore step does nothing when savedInstanceState is null.
        SortFilterDialogFragmentBuilder.injectArguments(this);
        SortFilterDialogFragmentState.restoreInstanceState(this, savedInstanceState);

        adapter.setOnItemClickListener((item, view) -> {
            if (item instanceof SortOptionItem) {
                SortOption option = ((SortOptionItem) item).getOption();

                // Tapping the already-selected sort row flips it between normal and reverse order.
                // toggle returns false when there is no reverse value, and then the row is left
                // unchanged.
                if (option.isSelected()) {
                    if (option.toggle()) {
                        item.notifyChanged(SortOptionItem.SELECTION);
                    }
                } else {
                    // deselect all other options
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Item scanItem = adapter.getItem(i);

                        if (scanItem instanceof SortOptionItem) {
                            SortOption sortOption = ((SortOptionItem) scanItem).getOption();
                            // Instead of clearing flags, every sort option receives the tapped
                            // value as its selected value. isSelected then holds only for options
                            // whose own value or reverse value equals it, which deselects the
                            // others and selects the tapped one in normal order.
                            sortOption.setSelectedValue(option.getValue());
                            scanItem.notifyChanged(SortOptionItem.SELECTION);
                        }
                    }

                    view.announceForAccessibility(getString(R.string.desc_selected, option.getDisplayName()));
                }
            } else if (item instanceof FilterOptionItem) {
                FilterOption option = ((FilterOptionItem) item).getOption();

                // Tapping a selected filter always just deselects it, even in an exclusive group,
                // so a group can end up with nothing selected.
                if (option.isSelected()) {
                    option.setSelected(false);
                    item.notifyChanged(FilterOptionItem.SELECTION);

                    view.announceForAccessibility(getString(R.string.desc_deselected, option.getDisplayName()));
                } else {
                    // For exclusive groups, every option with the same group name is cleared
                    // first, including the tapped one, which is selected again below;
                    // non-exclusive groups allow several selections.
                    if (option.isExclusive()) {
                        // deselect all other options in the same group
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            Item scanItem = adapter.getItem(i);

                            if (scanItem instanceof FilterOptionItem) {
                                FilterOption filterOption = ((FilterOptionItem) scanItem).getOption();
                                if (filterOption.getName().equals(option.getName())) {
                                    filterOption.setSelected(false);
                                    scanItem.notifyChanged(FilterOptionItem.SELECTION);
                                }
                            }
                        }
                    }
                    option.setSelected(true);
                    item.notifyChanged(FilterOptionItem.SELECTION);
                    view.announceForAccessibility(getString(R.string.desc_selected, option.getDisplayName()));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        SortFilterDialogFragmentState.saveInstanceState(this, outState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the rows from the current options each time the dialog is created.
        initAdapter(mSortFilterOptions);

        // Inflated without a parent because the AlertDialog hosts the view through setView.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_sort_filter, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(recyclerView);

        // Only OK commits; any other dismissal leaves mSortFilterOptions unchanged.
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            commitSortFilterOptions();

            Intent data = new Intent();
            data.putExtra(EXTRA_SORT_FILTER_OPTIONS, mSortFilterOptions);
            // A target fragment must have been set with setTargetFragment; the result is delivered
            // by calling its onActivityResult directly.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        });

        return builder.create();
    }

    /**
     * Rebuilds the options from the rows. clear resets the sort value to the sort element's
     * default and drops all filters. Then the selected sort row sets the sort value, and each
     * selected filter row adds its name and value. If no sort row is selected, the default stays.
     */
    private void commitSortFilterOptions() {
        mSortFilterOptions.clear();

        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item scanItem = adapter.getItem(i);

            if (scanItem instanceof SortOptionItem) {
                SortOptionItem sortOptionItem = (SortOptionItem) scanItem;
                if (sortOptionItem.getOption().isSelected()) {
                    mSortFilterOptions.setSortValue(sortOptionItem.getOption().getSelectedValue());
                }
            } else if (scanItem instanceof FilterOptionItem) {
                FilterOption filterOption = ((FilterOptionItem) scanItem).getOption();
                if (filterOption.isSelected()) {
                    mSortFilterOptions.addFilter(filterOption.getName(), filterOption.getValue());
                }
            }
        }
    }

    private void initAdapter(SortFilterOptions mSortFilterOptions) {
        boolean isFirstGroup = true;

        // A sort header is added only when the sort element has children, and it is then the first
        // header, with no top margin.
        Element sortElement = mSortFilterOptions.getSortElement();
        if (!sortElement.getChildren().isEmpty()) {
            adapter.add(new SortHeaderItem(getString(R.string.sort_by_header), true));
            isFirstGroup = false;

            // displayed in the order received
            for (Element option : sortElement.getChildren()) {
                SortOption sortOption = new SortOption(
                        option.getAttribute("name"),
                        option.getAttribute(ATTR_REVERSE_NAME),
                        option.getAttribute("displayName"));

                // Every sort option gets the same current sort value, so only options whose value
                // or reverse value matches it appear selected.
                sortOption.setSelectedValue(mSortFilterOptions.getSortValue());

                adapter.add(new SortOptionItem(sortOption));
            }
        }

        Element filtersElement = mSortFilterOptions.getFiltersElement();
        if (!filtersElement.getChildren().isEmpty()) {
            for (Element group : filtersElement.getChildren()) {
                // Adds one header per filter group, labelled by the group's displayName; it counts
                // as the first header only when no sort section was added.
                adapter.add(new SortHeaderItem(group.getAttribute("displayName"), isFirstGroup));
                isFirstGroup = false;

                for (Element child : group.getChildren()) {
                    // Each option carries its group's name, which is how the exclusive click
                    // handling finds its siblings; the group's class attribute "alternative" makes
                    // them exclusive.
                    FilterOption filterOption = new FilterOption(
                            group.getAttribute("name"),
                            child.getAttribute("name"),
                            child.getAttribute("displayName"),
                            "alternative".equals(group.getAttribute(ATTR_CLASS)));

                    // Selection is restored from the filters already recorded under this group
                    // name and value.
                    filterOption.setSelected(mSortFilterOptions.isFilterActive(filterOption.getName(), filterOption.getValue()));

                    adapter.add(new FilterOptionItem(filterOption));
                }
            }
        }
    }

    /**
     * Reads the options that the OK handler put in the result Intent; returns null when the extra
     * is missing.
     */
    public static SortFilterOptions getOptions(Intent data) {
        return IntentCompat.getParcelableExtra(data, EXTRA_SORT_FILTER_OPTIONS, SortFilterOptions.class);
    }
}
