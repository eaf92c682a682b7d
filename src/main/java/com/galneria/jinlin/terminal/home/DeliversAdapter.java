/*
 * Turns a list of SignInfo entries into item_deliver rows. Each row shows the entry's theme as
 * text and its logo, loaded through Glide with the shared options from CommonUtils. Like the
 * bottom ad list, it keeps the caller's list and reuses rows through a ViewHolder stored as the
 * view tag.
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
import com.galneria.jinlin.terminal.model.SignInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;

public class DeliversAdapter extends BaseAdapter {
    private ArrayList<SignInfo> Delivers = new ArrayList<>();
    private Context context;
    public DeliversAdapter(Context context, ArrayList<SignInfo> Delivers){
        this.context = context;
        // Keeps the caller's list object, so the click handler that indexes the same list stays
        // aligned with the rows.
        this.Delivers = Delivers;
    }
    @Override
    public int getCount() {
        return Delivers.size();
    }
    @Override
    public Object getItem(int position) {
        return Delivers.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is refilled.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            //如果view==null,那么就手动创建视图
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_deliver,null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.iv_deliver = convertView.findViewById(R.id.iv_deliver);
            //获取到的新条目的View中设置ViewHodler
            //第二次执行到此处的话，convertView就不为空了，就不用再次生成新的View对象了
            convertView.setTag(holder);
        }else {
            // A reused row already carries the ViewHolder that was attached when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount reads the same list, so positions given here are always in range.
        final SignInfo signInfo = Delivers.get(position);
        holder.tv_title.setText(signInfo.getTheme());
        Glide.with(context).load(signInfo.getLogo()).apply(CommonUtils.getRequestOptions()).into(holder.iv_deliver);
        return convertView;
    }

    /**
     * Caches the title and logo views of one inflated row.
     */
    class ViewHolder {
        TextView tv_title;
        ImageView iv_deliver;
    }

}
