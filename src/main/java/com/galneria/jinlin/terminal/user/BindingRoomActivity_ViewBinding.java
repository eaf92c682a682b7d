/*
 * Connects the views of BindingRoomActivity's layout to that activity's fields and later releases
 * them. The one-argument constructor uses the window's decor view as the search root and passes it
 * to the two-argument constructor, which looks up eleven views by id; unbind undoes this and can
 * succeed once per binding.
 */
package com.galneria.jinlin.terminal.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;

public class BindingRoomActivity_ViewBinding implements Unbinder {
  private BindingRoomActivity target;

  public BindingRoomActivity_ViewBinding(BindingRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingRoomActivity_ViewBinding(BindingRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not of the given
    // class, so a layout that lacks any of these ids fails here instead of leaving a null field;
    // the quoted text names the field in that error.
    target.ivParkImage = Utils.findRequiredViewAsType(source, R.id.iv_park_image, "field 'ivParkImage'", ImageView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    target.rlLoudong = Utils.findRequiredViewAsType(source, R.id.rl_loudong, "field 'rlLoudong'", RelativeLayout.class);
    target.rlShenfen = Utils.findRequiredViewAsType(source, R.id.rl_shenfen, "field 'rlShenfen'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.rlPark = Utils.findRequiredViewAsType(source, R.id.rl_park, "field 'rlPark'", RelativeLayout.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    target.tvIdentityType = Utils.findRequiredViewAsType(source, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
  }

  @Override
  public void unbind() {
    BindingRoomActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call hit this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the binding is
    // released.
    target.ivParkImage = null;
    target.tvParkName = null;
    target.tvParkAddress = null;
    target.rlLoudong = null;
    target.rlShenfen = null;
    target.etName = null;
    target.etCardNumber = null;
    target.rlPark = null;
    target.btnAuth = null;
    target.tvIdentityType = null;
    target.tvBuilding = null;
  }
}
