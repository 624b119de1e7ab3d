package com.yj.xxwater.ui.listener;

import android.widget.AbsListView;

/**
 * Calls back once each time the list is scrolled so that its last item shows.
 */
public class OnScrollListener implements AbsListView.OnScrollListener {
    final OnScrollLastItemListener listener;
    // the item count when the callback last fired, so it fires again only after the list grows
    int firedCount = -1;

    public OnScrollListener(OnScrollLastItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != firedCount) {
            firedCount = totalItemCount;
            listener.onScrollLastItem(view);
        }
    }
}
