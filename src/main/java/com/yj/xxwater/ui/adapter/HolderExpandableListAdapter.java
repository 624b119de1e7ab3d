/*
 * Expandable list adapter over groups that supply their own children through Expandable, with
 * views and holders made by a HolderExpandableBuilder. A view is inflated and given a holder only
 * when no recycled view is offered. The holder rides in the view's tag and is rebound for each
 * group or child shown. addAll and clear change the group list and notify the list so it redraws.
 */
package com.yj.xxwater.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Groups that hold their own children; views and holders come from a HolderExpandableBuilder.
 */
public class HolderExpandableListAdapter<G extends Expandable<C>, C> extends BaseExpandableListAdapter {
    final Context context;
    final HolderExpandableBuilder builder;
    final List<G> groups = new ArrayList<>();

    public HolderExpandableListAdapter(Context context, HolderExpandableBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void addAll(Collection<? extends G> collection) {
        groups.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return groups.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Delegates to the group; e.g. FindListPayResponse answers 0 when its parsed lines are
        // null.
        return groups.get(groupPosition).getChildrenCount();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change whenever the groups change, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderExpandable holder;
        if (convertView == null) {
            convertView = builder.inflateGroupView(context, groupPosition);
            holder = builder.createGroupHolder(convertView, groupPosition);
            // The holder is stored in the tag so a recycled view can be rebound without inflating
            // it again.
            convertView.setTag(holder);
        } else {
            // Relies on every recycled view coming from this adapter with a holder in its tag.
            holder = (HolderExpandable) convertView.getTag();
        }
        // Group holders get isExpanded as their flag; child holders get isLastChild instead.
        holder.onBind(getGroup(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderExpandable holder;
        if (convertView == null) {
            convertView = builder.inflateChildView(context, groupPosition, childPosition);
            holder = builder.createChildHolder(convertView, groupPosition, childPosition);
            convertView.setTag(holder);
        } else {
            holder = (HolderExpandable) convertView.getTag();
        }
        holder.onBind(getChild(groupPosition, childPosition), isLastChild);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
