/*
 * Renders each newest topic as a row with the group name, like and comment counts, time, author,
 * short text, community, a round head image and a nested image grid. Rows are recycled through a
 * holder. Each bind builds a new ImgGridAdapter from the topic's comma-separated image URLs and
 * sets a click listener that opens the topic's detail page in WebViewActivity. The list is the one
 * NeighborFragment fills, so its changes show after notifyDataSetChanged.
 */
package com.galneria.jinlin.terminal.neighbor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.model.NewTopicInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.views.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListAdapter extends BaseAdapter {
    private ArrayList<NewTopicInfo> TopicInfos = new ArrayList<>();
    private Context context;


    /**
     * Stores the caller's list, not a copy.
     */
    public TopicListAdapter(Context context, ArrayList<NewTopicInfo> topicInfos) {
        this.TopicInfos = topicInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return TopicInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The ten views are looked up once per new row; recycled rows take them from the holder in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_topic_new, null);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_praise_count = view.findViewById(R.id.tv_praise_count);
            holder.tv_comment_count = view.findViewById(R.id.tv_comment_count);
            holder.tv_community_name = view.findViewById(R.id.tv_community_name);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.img_head = view.findViewById(R.id.img_head);
            holder.gv_gridview = view.findViewById(R.id.gv_gridview);
            holder.ll_main = view.findViewById(R.id.ll_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final NewTopicInfo newTopicInfo = TopicInfos.get(i);
        String imgs = newTopicInfo.getImagesUrl();
        // ImagesUrl is comma-separated: "a.jpg,b.jpg" gives two cells, and so does "a.jpg,b.jpg,"
        // because split drops trailing empty parts; none (null or empty) gives no cells.
        // Arrays.asList returns a fixed-size list.
        List<String> urls = TextUtils.isEmpty(imgs) ? new ArrayList<String>() : Arrays.asList(imgs.split(","));
        // A new grid adapter is built on each bind, so a recycled row never keeps the images of
        // the topic it showed before.
        ImgGridAdapter adapter = new ImgGridAdapter(context, urls);
        holder.gv_gridview.setAdapter(adapter);
        holder.tv_title.setText(newTopicInfo.getGroupName());
        // Appending "" makes each value a string, so setText shows it as text.
        holder.tv_praise_count.setText(newTopicInfo.getLaud() + "");
        holder.tv_comment_count.setText(newTopicInfo.getComment() + "");
        holder.tv_time.setText(CommonUtils.FormatTime(newTopicInfo.getAddTime()));
        holder.tv_name.setText(newTopicInfo.getOwnerName());
        holder.tv_content.setText(newTopicInfo.getShortContent() + "");
        holder.tv_community_name.setText(newTopicInfo.getCommunityName());
        Glide.with(context)
                .load(newTopicInfo.getHeadUrl())
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head))
                .into(holder.img_head);
        // The listener is set again on every bind and captures this row's topic, so a recycled row
        // opens the topic it now shows.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The context is the application context NeighborFragment passes in, and starting
                // an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "https://m.community.example/PostBar/Detail" + "?TopicId=" + newTopicInfo.getId());
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);


            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tv_title, tv_praise_count, tv_comment_count, tv_community_name, tv_time, tv_name, tv_content;
        private ImageView img_head;
        private MyGridView gv_gridview;
        private LinearLayout ll_main;
    }
}
