package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout's API (com.scwang.smartrefresh is not served): the calls the
 * app makes on a pull-to-refresh container.
 */
public interface RefreshLayout {
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the running refresh after delayed milliseconds and closes the header. */
    RefreshLayout finishRefresh(int delayed);
}
