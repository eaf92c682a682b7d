/*
 * ButterKnife view binding for MainActivity. The constructor looks up every @BindView id in a
 * source view and stores each view in its matching field, and unbind clears those fields again.
 * ButterKnife.bind(activity) builds it with the activity's decor view as the source, so the layout
 * must already be set. Each lookup is required: a missing view, or one of the wrong type, makes
 * the constructor throw with the field named in the message.
 */
package com.galneria.jinlin.terminal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets it to null, which marks the binding as
     * cleared.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the window's decor view, which contains the whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The string argument is used only to name the field in the error message when the lookup
        // fails.
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
        target.imgButler = Utils.findRequiredViewAsType(source, R.id.img_butler, "field 'imgButler'", ImageView.class);
        target.tvButler = Utils.findRequiredViewAsType(source, R.id.tv_butler, "field 'tvButler'", TextView.class);
        target.flButler = Utils.findRequiredViewAsType(source, R.id.fl_butler, "field 'flButler'", FrameLayout.class);
        target.imgDoor = Utils.findRequiredViewAsType(source, R.id.img_door, "field 'imgDoor'", ImageView.class);
        target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tv_door, "field 'tvDoor'", TextView.class);
        target.flDoor = Utils.findRequiredViewAsType(source, R.id.fl_door, "field 'flDoor'", FrameLayout.class);
        target.imgNeighbor = Utils.findRequiredViewAsType(source, R.id.img_neighbor, "field 'imgNeighbor'", ImageView.class);
        target.tvNeighbor = Utils.findRequiredViewAsType(source, R.id.tv_neighbor, "field 'tvNeighbor'", TextView.class);
        target.flNeighbor = Utils.findRequiredViewAsType(source, R.id.fl_neighbor, "field 'flNeighbor'", FrameLayout.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws rather than doing nothing, because target is nulled below before
        // the fields are cleared, so any repeated call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so no code that touches them may run
        // after unbind.
        target.imgHome = null;
        target.tvHome = null;
        target.flHome = null;
        target.imgButler = null;
        target.tvButler = null;
        target.flButler = null;
        target.imgDoor = null;
        target.tvDoor = null;
        target.flDoor = null;
        target.imgNeighbor = null;
        target.tvNeighbor = null;
        target.flNeighbor = null;
        target.imgUser = null;
        target.tvUser = null;
        target.flUser = null;
        target.fragmentContent = null;
    }
}
