/*
 * Lists topic groups, showing each one's name, summary and logo, with the logo loaded by Glide
 * using the CommonUtils request options. It reads the list the caller passes in, so
 * NeighborFragment fills that list and the adapter shows it.
 */
package com.galneria.jinlin.terminal.neighbor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.TopicGroupInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 话题组
 */
public class TopicGroupAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TopicGroupInfo> TopicGroupInfos = new ArrayList<>();


    /**
     * Keeps the given list itself, so positions here match indexes into the caller's list.
     */
    public TopicGroupAdapter(Context context, ArrayList<TopicGroupInfo> topicGroupList) {
        this.context = context;
        this.TopicGroupInfos = topicGroupList;
    }

    @Override
    public int getCount() {
        return TopicGroupInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return TopicGroupInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and their three views cached in a holder kept in the view's tag.
        // Recycled rows reuse the holder, and every field is set again below, so no text or image
        // from an earlier group remains.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_topic_group, null);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.img_view = view.findViewById(R.id.img_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TopicGroupInfo topicGroupInfo = TopicGroupInfos.get(i);
        holder.tv_title.setText(topicGroupInfo.getName());
        holder.tv_content.setText(topicGroupInfo.getSummary());
        Glide.with(context)
                .load(topicGroupInfo.getLogo())
                .apply(CommonUtils.getRequestOptions())
                .into(holder.img_view);

        return view;
    }

    class ViewHolder {
        private TextView tv_title, tv_content;
        private ImageView img_view;

    }
}
