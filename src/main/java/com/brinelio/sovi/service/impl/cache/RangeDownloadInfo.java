/*
 * Tracks the state of one download range along with the elapsed-realtime moment it last changed. A
 * range that has sat in LOADING for more than ten seconds is then treated as not loading.
 */
package com.brinelio.sovi.service.impl.cache;

import android.os.SystemClock;

public class RangeDownloadInfo {

    public enum State {
        /**
         * For creating a new range
         */
        NEW,
        /**
         * For currently downloading ranges
         */
        LOADING,
        /**
         * For completed ranges
         */
        COMPLETE,
        /**
         * For ranges that are invalid
         */
        INVALID
    }

    private static final long TEN_SECONDS = 10 * 1000;

    private State state = State.NEW;

    private long stateChanged;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // elapsedRealtime is monotonic, so wall-clock changes don't shift staleness.
        this.stateChanged = SystemClock.elapsedRealtime();
    }

    /**
     * True for every state except LOADING, and also for LOADING once it is stale. For example, a
     * range set to LOADING at 5000 ms counts as not loading from 15001 ms.
     */
    public boolean isNotLoading() {
        return state != State.LOADING || isStale();
    }

    private boolean isStale() {
        return state == State.LOADING && (SystemClock.elapsedRealtime() - stateChanged) > TEN_SECONDS;
    }

}
