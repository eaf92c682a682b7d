/*
 * Supplies the rows for a list of AdsInfo ads. Each row shows the ad's title and loads the ad's
 * image through Glide into an ImageView with rounded corners. The adapter keeps the caller's list,
 * so its count and items follow whatever the caller later adds or clears. Rows are reused through
 * a ViewHolder stored in each view's tag.
 */
package com.galneria.jinlin.terminal.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.AdsInfo;
import com.galneria.jinlin.terminal.utils.GlideRoundTransform;

import java.util.ArrayList;

public class BottomAdsAdapter extends BaseAdapter {
    private ArrayList<AdsInfo> BottomImgs = new ArrayList<>();
    private Context context;

    public BottomAdsAdapter(Context context, ArrayList<AdsInfo> BottomImgs){
        this.context = context;
        // Stores the caller's list object itself, so later changes to that list show up once
        // notifyDataSetChanged runs.
        this.BottomImgs = BottomImgs;
    }
    @Override
    public int getCount() {
        return BottomImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return BottomImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row's slot. It does not name a particular ad, so it changes when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            //如果view==null,那么就手动创建视图
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_hot_topic,null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.iv_htopic = convertView.findViewById(R.id.iv_htopic);
            //获取到的新条目的View中设置ViewHodler
            //第二次执行到此处的话，convertView就不为空了，就不用再次生成新的View对象了
            convertView.setTag(holder);
        }else {
            // Only the branch above creates rows, so a recycled row's tag is always the ViewHolder
            // that was set there.
            holder = (ViewHolder) convertView.getTag();
        }
        final AdsInfo adsInfo = BottomImgs.get(position);
        holder.tv_title.setText(adsInfo.getTitle());
        // The image is cropped to fill the view. load_error shows while loading and on failure,
        // and disk caching is off. Together with skipMemoryCache below, each bind fetches the
        // image again.
        RequestOptions options=new RequestOptions().centerCrop().placeholder(R.mipmap.load_error).error(R.mipmap.load_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        options=options.transform(new GlideRoundTransform(5));
        Glide.with(context).load(adsInfo.getImageUrl()).apply(options).skipMemoryCache(true).into(holder.iv_htopic);
        return convertView;
    }

    /**
     * Holds the two child views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        TextView tv_title;
        ImageView iv_htopic;
    }
}
