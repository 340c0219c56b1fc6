/*
 * Callback for a tap on a list row, given its view and position.
 */
package com.jalsadex.umsremote.base.rv.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
