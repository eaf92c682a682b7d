/*
 * List adapter that shows each ParkInfo as a row with name, address, a circular logo and a check
 * mark only for the selected park. Rows are recycled: getView inflates a row once, keeps its child
 * views in a ViewHolder stored in the view's tag, and on every call refills them from the item at
 * that position.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.ParkInfo;

import java.util.ArrayList;

public class ParkListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ParkInfo> communityList = new ArrayList<>();

    public ParkListAdapter(Context context, ArrayList<ParkInfo> list) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it show here once the adapter is
        // told to refresh; the initial empty list is discarded.
        this.communityList = list;
    }

    @Override
    public int getCount() {
        return communityList.size();
    }

    @Override
    public Object getItem(int position) {
        return communityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means no recycled row is available; otherwise the cached holder is reused
        // and the findViewById lookups are skipped.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_park_list, null);

            holder.tv_park_name = view.findViewById(R.id.tv_park_name);
            holder.tv_park_address = view.findViewById(R.id.tv_park_address);
            holder.iv_park_image= view.findViewById(R.id.iv_park_image);
            holder.img_select= view.findViewById(R.id.img_select);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ParkInfo park=communityList.get(position);

        holder.tv_park_name.setText(park.getName());
        holder.tv_park_address.setText(park.getAddress());

        // The logo is cropped to a circle, cached on disk in both original and transformed form,
        // with the default image shown until it loads.
        Glide.with(context)
                .load(park.getLogo())
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default_image))
                .into(holder.iv_park_image);

        // Both branches are needed because a recycled row may still show the previous item's check
        // mark.
        if(park.isSelect()){
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView tv_park_name, tv_park_address;
        ImageView iv_park_image, img_select;
    }
}
