/*
 * Creates group and child row views and their holders by position, so each group or child can have
 * its own layout and holder.
 */
package com.yj.xxwater.ui.adapter;

import android.content.Context;
import android.view.View;

public interface HolderExpandableBuilder {

    View inflateGroupView(Context context, int groupPosition);

    View inflateChildView(Context context, int groupPosition, int childPosition);

    HolderExpandable createGroupHolder(View view, int groupPosition);

    HolderExpandable createChildHolder(View view, int groupPosition, int childPosition);
}
