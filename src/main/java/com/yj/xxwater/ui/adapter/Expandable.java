/*
 * Lets a group item expose its children by position and by count.
 */
package com.yj.xxwater.ui.adapter;

public interface Expandable<C> {
    C getChild(int childPosition);

    int getChildrenCount();
}
