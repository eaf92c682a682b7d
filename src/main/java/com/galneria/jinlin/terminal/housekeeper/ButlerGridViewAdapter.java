/*
 * Fixed eight-cell grid for the butler screen, where each cell shows the icon and the label at the
 * same index in iconIds and names. The count comes from names, so iconIds needs at least as many
 * entries. getItem returns null and getItemId returns 0, so a click handler can only go by
 * position, as ButlerFragment does.
 */
package com.galneria.jinlin.terminal.housekeeper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;

/**
 * 功能：管家
 */

public class ButlerGridViewAdapter extends BaseAdapter {
    private Context context;
    private String[] names = {"公告通知", "我要报修", "在线缴费", "投诉建议", "访客通行", "常用电话", "邻里话题", "鹰眼园区"};
    private int[] iconIds = {R.mipmap.icon_notice_guanjia, R.mipmap.icon_repair_guanjia,
            R.mipmap.icon_fee_guanjia,R.mipmap.icon_tousujianyi,R.mipmap.icon_visitor_guanjia,
            R.mipmap.icon_commontel,R.mipmap.icon_topic,R.mipmap.icon_cam_guanjia};

    public ButlerGridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a cell only when there is none to recycle.
        if (view == null){
            view = View.inflate(context, R.layout.item_butler_grid, null);
        }
        // A recycled cell may have shown another entry, so the icon and name are always set.
        ImageView imageView = view.findViewById(R.id.iv_grid_item);
        TextView textView = view.findViewById(R.id.tv_name_grid_item);
        // The icon is set as the background, so it stretches to the ImageView's bounds.
        imageView.setBackgroundResource(iconIds[i]);
        textView.setText(names[i]);
        return view;
    }
}
