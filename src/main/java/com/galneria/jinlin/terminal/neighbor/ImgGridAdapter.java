/*
 * Feeds a grid with one image cell per URL string, and Glide loads each URL into that cell's
 * ImageView using the request options that CommonUtils supplies.
 */
package com.galneria.jinlin.terminal.neighbor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题图片九宫格
 */
public class ImgGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes to that list show after
     * notifyDataSetChanged; the constructor replaces the empty list set here.
     */
    private List<String> Urls = new ArrayList<>();

    public ImgGridAdapter(Context context, List<String> Urls) {
        this.context = context;
        this.Urls = Urls;
    }


    @Override
    public int getCount() {
        return Urls.size();
    }

    @Override
    public Object getItem(int position) {
        return Urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and searched for its ImageView; a recycled cell carries its
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_grid_img, null);
            holder.img_view = convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = Urls.get(position);

        Glide.with(context)
                .load(url)
                .apply(CommonUtils.getRequestOptions())
                .into(holder.img_view);

        return convertView;
    }

    /**
     * Caches the found ImageView so that reusing a cell skips findViewById.
     */
    class ViewHolder {
        private ImageView img_view;
    }

}
