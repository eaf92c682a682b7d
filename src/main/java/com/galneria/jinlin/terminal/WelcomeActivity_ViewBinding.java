/*
 * Fills WelcomeActivity's imgAds and tvWelcome from a root view in the constructor and sets them
 * back to null in unbind, which may run only once.
 */
package com.galneria.jinlin.terminal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // With no view given, the window's decor view is searched for both IDs.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.imgAds = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'imgAds'", ImageView.class);
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAds = null;
        target.tvWelcome = null;
    }
}
