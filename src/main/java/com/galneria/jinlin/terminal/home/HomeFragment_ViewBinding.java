/*
 * Looks up each of the ten annotated views by id in the inflated layout and assigns them to the
 * matching HomeFragment fields. unbind clears those fields again and may only run once.
 */
package com.galneria.jinlin.terminal.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.views.MarqueeView;
import com.galneria.jinlin.terminal.views.MyGridView;
import com.galneria.jinlin.terminal.views.MyListView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup fails with an error naming the field,
    // so the layout must contain every id listed here.
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.homeGridview = Utils.findRequiredViewAsType(source, R.id.home_gridview, "field 'homeGridview'", MyGridView.class);
    target.coverRecycler = Utils.findRequiredViewAsType(source, R.id.cover_recycler, "field 'coverRecycler'", RecyclerView.class);
    target.rlMidAds = Utils.findRequiredViewAsType(source, R.id.rl_mid_ads, "field 'rlMidAds'", RelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.lvDelivers = Utils.findRequiredViewAsType(source, R.id.lv_delivers, "field 'lvDelivers'", MyListView.class);
    target.listBanners = Utils.findRequiredViewAsType(source, R.id.list_banners, "field 'listBanners'", MyListView.class);
    target.lvHottopic = Utils.findRequiredViewAsType(source, R.id.lv_hottopic, "field 'lvHottopic'", MyListView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views once its view is destroyed.
    target.bannerGuideContent = null;
    target.homeGridview = null;
    target.coverRecycler = null;
    target.rlMidAds = null;
    target.marqueeView = null;
    target.llMore = null;
    target.lvDelivers = null;
    target.listBanners = null;
    target.lvHottopic = null;
    target.tvCommunityName = null;
  }
}
