/*
 * Paging scroll listener: on each scroll it first clears the loading flag once the list has grown
 * past its last size, then asks subclasses for the next page when the visible end comes within
 * visibleThreshold rows of the total.
 */
package com.meltelin.urdusadsongs.Utilities;

import android.widget.AbsListView;

/**
 * Calls loadMore once the last visibleThreshold rows come into view, and again only after the
 * list has grown.
 */
public abstract class InfiniteScroll implements AbsListView.OnScrollListener {

    private int visibleThreshold;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts as true so nothing fires until the first rows arrive.
     */
    private boolean loading = true;

    public InfiniteScroll(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With threshold 5 and five rows shown, total 5 exceeds 0, so the flag clears and 5
        // becomes the size to beat.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // 0 + 4 + 5 >= 5 holds, so loadMore(1, 5) runs once; it cannot run again until the total
        // passes 5.
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true;
            currentPage++;
            loadMore(currentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void loadMore(int page, int totalItemsCount);
}
