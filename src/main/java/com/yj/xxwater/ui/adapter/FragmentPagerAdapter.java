/*
 * Pager adapter that creates each page's fragment by reflection from the given classes, one page
 * per class, so the page count is the number of classes.
 */
package com.yj.xxwater.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * One page per fragment class, each made with its no-arg constructor.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final Class<? extends Fragment>[] classes;

    @SafeVarargs
    public FragmentPagerAdapter(FragmentManager fm, Class<? extends Fragment>... classes) {
        super(fm);
        this.classes = classes;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Each class needs a public no-argument constructor; if it lacks one or construction
            // fails, this throws with the class name.
            return classes[position].getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot make " + classes[position].getName(), e);
        }
    }

    @Override
    public int getCount() {
        return classes.length;
    }
}
