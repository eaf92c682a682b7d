/*
 * Supplies the cells of a menu grid from a list of MenusInfo entries. Each cell shows the entry's
 * title and loads its logo with Glide, using the request options shared through CommonUtils. The
 * count and the items come from the list given to the constructor. A ViewHolder kept in each
 * cell's tag lets a recycled cell skip the child lookups.
 */
package com.galneria.jinlin.terminal.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.MenusInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;

public class HomeGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's argument. The caller's list is stored by reference, so later
     * changes to it appear once the grid reloads.
     */
    private ArrayList<MenusInfo> menusInfos = new ArrayList<>();
    private String[] names = {"公告通知", "访客通行", "生活缴费", "维修报修", "常用电话", "鹰眼服务", "投诉表扬", "停车缴费"};
    private int[] iconIds = {R.mipmap.icon_notice, R.mipmap.icon_visitor, R.mipmap.icon_fee,
            R.mipmap.icon_repair, R.mipmap.icon_mobile, R.mipmap.icon_cam, R.mipmap.icon_praise,
            R.mipmap.icon_car};

    public HomeGridViewAdapter(Context context,ArrayList<MenusInfo> menusInfos) {
        this.context = context;
        this.menusInfos = menusInfos;
    }

    @Override
    public int getCount() {
        return menusInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return menusInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, because the entries carry no id of their own here.
        return i;
    }

    /**
     * Caches the two child views so findViewById runs only once for each inflated cell.
     */
    class ViewHolder{
        TextView tv_title;
        ImageView iv_logo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated and gets its holder as the tag, and a recycled cell gives its
        // holder back from that tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_gridview, null);
            holder.tv_title = convertView.findViewById(R.id.tv_name_grid_item);
            holder.iv_logo = convertView.findViewById(R.id.iv_grid_item);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Title and logo are set on every call, since a recycled cell may still show another
        // entry.
        MenusInfo menusInfo = menusInfos.get(position);
        holder.tv_title.setText(menusInfo.getTitle());
        Glide.with(context).load(menusInfo.getLogo()).apply(CommonUtils.getRequestOptions()).into(holder.iv_logo);


        return convertView;
    }
}
