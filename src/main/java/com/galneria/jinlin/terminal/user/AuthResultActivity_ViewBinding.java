/*
 * Binds the twelve view fields of AuthResultActivity by looking each one up by id under a source
 * view, and clears them again on unbind. The one-argument constructor takes the window's decor
 * view as its source, so it only finds the views once setContentView has run, which is what the
 * activity does before ButterKnife.bind(this).
 */
package com.galneria.jinlin.terminal.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws when an id is absent or its view is not of the given
   * class; the quoted field name is what its error message reports.
   */
  public AuthResultActivity_ViewBinding(AuthResultActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvShenfen = Utils.findRequiredViewAsType(source, R.id.tv_shenfen, "field 'tvShenfen'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    target.rlServices = Utils.findRequiredViewAsType(source, R.id.rl_services, "field 'rlServices'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.flTopBg = Utils.findRequiredViewAsType(source, R.id.fl_top_bg, "field 'flTopBg'", FrameLayout.class);
  }

  /**
   * target is nulled before the fields, so a second call finds null and throws instead of clearing
   * twice; afterwards the activity holds no view references from this binding.
   */
  @Override
  public void unbind() {
    AuthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvParkName = null;
    target.tvRoom = null;
    target.tvShenfen = null;
    target.tvTel = null;
    target.tvRemark = null;
    target.btnAuth = null;
    target.rlServices = null;
    target.imgStatus = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.flTopBg = null;
  }
}
