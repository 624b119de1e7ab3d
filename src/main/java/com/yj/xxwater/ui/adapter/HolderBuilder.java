/*
 * Builds a row view for a given type, then wraps that view in a holder.
 */
package com.yj.xxwater.ui.adapter;

import android.content.Context;
import android.view.View;

public interface HolderBuilder {
    View inflateView(Context context, int type);

    Holder createHolder(View view, int type);
}
