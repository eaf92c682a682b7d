/*
 * Binds NeighborFragment's five view fields to views found by id in the inflated layout and clears
 * them again. ButterKnife.bind in onCreateView creates it, and the Unbinder it returns is this
 * object.
 */
package com.galneria.jinlin.terminal.neighbor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.ui.PullToRefreshListView;

public class NeighborFragment_ViewBinding implements Unbinder {
  private NeighborFragment target;

  public NeighborFragment_ViewBinding(NeighborFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // of another type.
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'rbGroup'", RadioButton.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_list_view, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.lvTopics = Utils.findRequiredViewAsType(source, R.id.lv_topics, "field 'lvTopics'", ListView.class);
    target.imgAddTopic = Utils.findRequiredViewAsType(source, R.id.img_add_topic, "field 'imgAddTopic'", ImageView.class);
  }

  @Override
  public void unbind() {
    NeighborFragment target = this.target;
    // Because target is nulled the first time, a second unbind throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNew = null;
    target.rbGroup = null;
    target.pullToRefreshListView = null;
    target.lvTopics = null;
    target.imgAddTopic = null;
  }
}
