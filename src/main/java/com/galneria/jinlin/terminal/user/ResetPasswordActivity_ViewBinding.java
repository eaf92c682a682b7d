/*
 * Wires ResetPasswordActivity's annotated fields to views found by id under the given root and
 * clears them on unbind. The one-argument form uses the window's decor view, so the content view
 * must be set first. A missing or mistyped view fails with the field's name in the error.
 */
package com.galneria.jinlin.terminal.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.jinlin.terminal.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what blocks a second unbind.
   */
  private ResetPasswordActivity target;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.etMoblie = Utils.findRequiredViewAsType(source, R.id.et_moblie, "field 'etMoblie'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'etPassAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    target.btnSummit = Utils.findRequiredViewAsType(source, R.id.btn_summit, "field 'btnSummit'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoblie = null;
    target.etPass = null;
    target.etPassAgain = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btnSummit = null;
  }
}
