/*
 * Callback for a long press on a list row, returning a boolean result.
 */
package com.jalsadex.umsremote.base.rv.listener;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View v, int position);
}
