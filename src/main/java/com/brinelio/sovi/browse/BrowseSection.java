/*
 * A Groupie section tied to one browse request, holding its BrowseOptions and two flags that
 * callers set, loading and next-link. By default it carries a LoadingItem placeholder, which
 * Groupie shows only while the section has no content.
 */
package com.brinelio.sovi.browse;

import com.xwray.groupie.Section;

public class BrowseSection extends Section {
    private final BrowseOptions browseOptions;
    private boolean mIsLoading = false;
    private boolean mIsNextLink = false;

    public BrowseSection(BrowseOptions browseOptions) {
        this(browseOptions, true);
    }

    public BrowseSection(BrowseOptions browseOptions, boolean showLoading) {
        this.browseOptions = browseOptions;

        // Passing false leaves the section without a placeholder, so it shows nothing until items
        // arrive.
        if (showLoading) {
            setPlaceholder(new LoadingItem());
        }
    }

    public BrowseOptions getBrowseOptions() {
        return browseOptions;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(final boolean state) {
        mIsLoading = state;
    }

    public boolean isNextLink() {
        return mIsNextLink;
    }

    public void setNextLink(final boolean isNextLink) {
        mIsNextLink = isNextLink;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }
}
