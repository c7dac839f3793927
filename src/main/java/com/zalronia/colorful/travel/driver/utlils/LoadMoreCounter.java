package com.zalronia.colorful.travel.driver.utlils;

/**
 * Counts a paged list's load-more requests that are still unanswered, so that the answers to those
 * sent before the latest refresh can be told apart and dropped.
 */
public class LoadMoreCounter {
    // Load-more requests sent and not yet answered.
    private int pending = 0;
    // Of those, how many were sent before the latest refresh; their answers are dropped.
    private int stale = 0;

    public void sent() {
        pending++;
    }

    /** A refresh starts: every load-more still unanswered becomes stale. */
    public void refreshed() {
        stale = pending;
    }

    /**
     * Counts one load-more answer in and tells whether it belongs to a request made before the
     * latest refresh.
     */
    public boolean isStale() {
        pending = Math.max(0, pending - 1);
        if (stale > 0) {
            stale--;
            return true;
        }
        return false;
    }
}
