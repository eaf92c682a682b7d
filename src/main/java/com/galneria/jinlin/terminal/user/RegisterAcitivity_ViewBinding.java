/*
 * Wires RegisterAcitivity's annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set. findRequiredViewAsType fails with an error naming the field if a view is
 * missing or has another type. Unbinding can happen only once.
 */
package com.galneria.jinlin.terminal.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;

public class RegisterAcitivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private RegisterAcitivity target;

  public RegisterAcitivity_ViewBinding(RegisterAcitivity target) {
    // The decor view is the root of the whole window, so every view set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAcitivity_ViewBinding(RegisterAcitivity target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so a layout change that alters a view's class
    // fails here instead of later in use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRegisterNick = Utils.findRequiredViewAsType(source, R.id.et_register_nick, "field 'etRegisterNick'", EditText.class);
    target.etRegisterMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'etRegisterMobile'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.ivSeePwd = Utils.findRequiredViewAsType(source, R.id.iv_see_pwd, "field 'ivSeePwd'", ImageView.class);
    target.etRegisterYzm = Utils.findRequiredViewAsType(source, R.id.et_register_yzm, "field 'etRegisterYzm'", EditText.class);
    target.tvRegisterYzm = Utils.findRequiredViewAsType(source, R.id.tv_register_yzm, "field 'tvRegisterYzm'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_read_agreement, "field 'tvReadAgreement'", TextView.class);
    target.cheRead = Utils.findRequiredViewAsType(source, R.id.che_read, "field 'cheRead'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterAcitivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so even a failure partway through still
    // counts as unbound.
    this.target = null;

    target.tvTitle = null;
    target.etRegisterNick = null;
    target.etRegisterMobile = null;
    target.etRegisterPassword = null;
    target.ivSeePwd = null;
    target.etRegisterYzm = null;
    target.tvRegisterYzm = null;
    target.btnRegister = null;
    target.tvReadAgreement = null;
    target.cheRead = null;
  }
}
