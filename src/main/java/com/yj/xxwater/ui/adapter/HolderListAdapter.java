/*
 * ArrayAdapter whose rows are inflated and given holders by a HolderBuilder, keyed by view type;
 * each row keeps its holder in its tag and is rebound to every item it shows.
 */
package com.yj.xxwater.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayAdapter whose row views and holders come from a HolderBuilder.
 */
public class HolderListAdapter<T> extends ArrayAdapter<T> {
    final HolderBuilder builder;

    public HolderListAdapter(Context context, HolderBuilder builder) {
        this(context, builder, new ArrayList<T>());
    }

    public HolderListAdapter(Context context, HolderBuilder builder, List<T> list) {
        // Resource id 0 is passed because getView is overridden and never uses the parent's row
        // layout.
        super(context, 0, list);
        this.builder = builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The view type picks both the layout and the holder, and is asked for only when a new
            // view is needed.
            int type = getItemViewType(position);
            convertView = builder.inflateView(getContext(), type);
            holder = builder.createHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.onBind(getItem(position));
        return convertView;
    }
}
