/*
 * Wraps one page as the very list instance it was given. It also carries the link for fetching the
 * following page and the error fields inherited from AbstractErrorResult.
 */
package com.brinelio.sovi.model.content;

import java.util.List;

/**
 * One page of a browse list, with the link to the next page (null on the last) and any error.
 */
public class ResultListWithError<T> extends AbstractErrorResult {
    private final List<T> list;
    private String nextSectionLink;

    public ResultListWithError(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public String getNextSectionLink() {
        return nextSectionLink;
    }

    public void setNextSectionLink(String nextSectionLink) {
        this.nextSectionLink = nextSectionLink;
    }
}
