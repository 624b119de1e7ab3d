/*
 * Base view holder: binds the subclass's ButterKnife-annotated fields to the given view, then
 * onBind fills them per item.
 */
package com.yj.xxwater.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

public abstract class Holder<T> {
    protected final View view;

    public Holder(@NonNull View view) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    abstract
    public void onBind(T value);
}
