package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served here):
 * only the members this app calls.
 */
public interface RefreshLayout {

    /** Ends the refresh state after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more state after delayed ms. */
    RefreshLayout finishLoadMore(int delayed);

    /** Whether reaching the end of the list by scrolling loads more without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);
}
