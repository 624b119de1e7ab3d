/*
 * A single callback method that receives the AbsListView it reports on.
 */
package com.yj.xxwater.ui.listener;

import android.widget.AbsListView;

public interface OnScrollLastItemListener {
    void onScrollLastItem(AbsListView absListView);
}
