/*
 * Fills ButlerFragment's view fields from its inflated layout, and clears them again on unbind.
 * The constructor looks up each id under source and casts it to the field's type. If a view is
 * missing or has another class, ButterKnife stops with an exception that names the field. unbind
 * works only once: it drops target first, so a second call finds null and throws
 * IllegalStateException.
 */
package com.galneria.jinlin.terminal.housekeeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.views.MyGridView;

public class ButlerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ButlerFragment target;

  public ButlerFragment_ViewBinding(ButlerFragment target, View source) {
    this.target = target;

    // Each id must exist in source with the class given, or binding fails at this point.
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.ivGuanjia = Utils.findRequiredViewAsType(source, R.id.iv_guanjia, "field 'ivGuanjia'", ImageView.class);
    target.tvGuanjiaName = Utils.findRequiredViewAsType(source, R.id.tv_guanjia_name, "field 'tvGuanjiaName'", TextView.class);
    target.rlGuanjia = Utils.findRequiredViewAsType(source, R.id.rl_guanjia, "field 'rlGuanjia'", RelativeLayout.class);
    target.lMenjin = Utils.findRequiredViewAsType(source, R.id.l_menjin, "field 'lMenjin'", LinearLayout.class);
    target.imgParkTel = Utils.findRequiredViewAsType(source, R.id.img_park_tel, "field 'imgParkTel'", ImageView.class);
    target.imgCam = Utils.findRequiredViewAsType(source, R.id.img_cam, "field 'imgCam'", ImageView.class);
    target.butlerGridview = Utils.findRequiredViewAsType(source, R.id.butler_gridview, "field 'butlerGridview'", MyGridView.class);
    target.llRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'llRepair'", LinearLayout.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.llPriase = Utils.findRequiredViewAsType(source, R.id.ll_priase, "field 'llPriase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ButlerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even while they are being
    // nulled.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.tvRoom = null;
    target.ivGuanjia = null;
    target.tvGuanjiaName = null;
    target.rlGuanjia = null;
    target.lMenjin = null;
    target.imgParkTel = null;
    target.imgCam = null;
    target.butlerGridview = null;
    target.llRepair = null;
    target.llFee = null;
    target.llPriase = null;
  }
}
