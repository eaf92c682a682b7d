/*
 * Callback for a tapped ad cell, where position is the ad's index in the adapter's list.
 */
package com.galneria.jinlin.terminal.home;

import android.view.View;

public interface RecylerViewOnItemClickListener {
    void onRecylerViewItemClick(View view, int position);
}
