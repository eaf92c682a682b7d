/*
 * Shows the middle row of ad images and reports taps on them. Each new holder is sized from the
 * screen width and the ad count at that moment. Binding loads the ad's image with Glide and sets a
 * click handler. That handler passes the ad's index to the listener given through
 * setOnItemClickListener.
 */
package com.galneria.jinlin.terminal.home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.AdsInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Adapter for the middle row of ads. Item size depends on how many ads there are, so it is set on
 * each new holder from the list size at that moment.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
    private Context context;
    private ArrayList<AdsInfo> midAdsInfos = new ArrayList<>();

    /**
     * Must be set before any image is tapped, because onClick calls it directly.
     */
    RecylerViewOnItemClickListener mClickListener;

    public HomeRecyclerAdapter(Context context, ArrayList<AdsInfo> midAdsInfos) {
        this.context = context;
        this.midAdsInfos = midAdsInfos;
    }

    public void setOnItemClickListener(RecylerViewOnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_recycler, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // With a 1080 px wide screen, three or more ads give 480 x 240 cells, two ads give 540 x
        // 270, and one ad gives 1080 x 270.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (midAdsInfos.size() >= 3)
            layoutParams.width = width*4/9;
        else if (midAdsInfos.size() == 2)
            layoutParams.width = width/2;
        else
            layoutParams.width = width;

        // A single ad spans the full width, so its height is a quarter of that width rather than
        // half.
        if (midAdsInfos.size() == 1)
            layoutParams.height = layoutParams.width/4;
        else
            layoutParams.height = layoutParams.width/2;

        layoutParams.gravity = Gravity.LEFT;


        inflate.setLayoutParams(layoutParams);
        return new RecyclerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        // getItemCount equals the list size, so the modulo leaves the position unchanged for any
        // valid index.
        final int mPos = position % midAdsInfos.size() ;
        Glide.with(context).load(midAdsInfos.get(mPos).getImageUrl()).apply(CommonUtils.getRequestOptions()).into(holder.img_ads_bg);
        // The handler is replaced on every bind so that a recycled holder reports its current ad,
        // not the one it showed before.
        holder.img_ads_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onRecylerViewItemClick(view, mPos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return midAdsInfos.size();
    }
}
