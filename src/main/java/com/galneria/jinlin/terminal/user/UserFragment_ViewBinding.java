/*
 * Implements ButterKnife's Unbinder for UserFragment. The constructor looks up each view in source
 * by id and assigns it to the matching fragment field. unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or has another type, and uses the quoted
 * field description in its message. One instance serves one inflated view and can be unbound once;
 * a second unbind throws IllegalStateException.
 */
package com.galneria.jinlin.terminal.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private UserFragment target;

  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlLoginBefore = Utils.findRequiredViewAsType(source, R.id.rl_login_before, "field 'rlLoginBefore'", RelativeLayout.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    // The requested class must match the layout's view type; here that is LinearLayout, whatever
    // the field name suggests.
    target.rlLoginAfter = Utils.findRequiredViewAsType(source, R.id.rl_login_after, "field 'rlLoginAfter'", LinearLayout.class);
    target.tvLoginMobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'tvLoginMobile'", TextView.class);
    target.rlMyRoom = Utils.findRequiredViewAsType(source, R.id.rl_my_room, "field 'rlMyRoom'", RelativeLayout.class);
    target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.rlMyRepair = Utils.findRequiredViewAsType(source, R.id.rl_my_repair, "field 'rlMyRepair'", RelativeLayout.class);
    target.rlDongtai = Utils.findRequiredViewAsType(source, R.id.rl_dongtai, "field 'rlDongtai'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.rlCustomerService = Utils.findRequiredViewAsType(source, R.id.rl_customer_service, "field 'rlCustomerService'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a second unbind for the same view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard holds even if nulling the fields is interrupted.
    this.target = null;

    // Nulling the fields lets the fragment, which can outlive its view, stop holding the old
    // views.
    target.tvLogin = null;
    target.rlLoginBefore = null;
    target.ivUserImage = null;
    target.tvLoginName = null;
    target.rlLoginAfter = null;
    target.tvLoginMobile = null;
    target.rlMyRoom = null;
    target.rlMyOrder = null;
    target.rlMyRepair = null;
    target.rlDongtai = null;
    target.rlComment = null;
    target.rlPraise = null;
    target.rlSetting = null;
    target.rlAddress = null;
    target.rlIntegral = null;
    target.rlCoupon = null;
    target.rlCustomerService = null;
  }
}
