/*
 * Holds one ad cell's root view and its NiceImageView, found once by id when the holder is built,
 * so HomeRecyclerAdapter can load images into it.
 */
package com.galneria.jinlin.terminal.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.othershe.library.NiceImageView;
import com.galneria.jinlin.terminal.R;

class RecyclerHolder extends RecyclerView.ViewHolder {
    NiceImageView img_ads_bg;
    View view;

    public RecyclerHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        img_ads_bg = itemView.findViewById(R.id.img_ads_bg);
    }

    public View getView() {
        return view;
    }

}
