/*
 * Wraps a RoomSelector's view in a dialog pinned to the bottom edge at full width. init must run
 * before setOnRoomSelectedListener, which hands the listener straight to the stored selector.
 */
package com.galneria.jinlin.terminal.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.user.OnRoomSelectedListener;
import com.galneria.jinlin.terminal.user.RoomSelector;

/**
 * Shows a RoomSelector's wheels along the bottom of the screen.
 */
public class BottomDialog extends Dialog {
    private RoomSelector selector;

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public void init(Context context, RoomSelector selector) {
        this.selector = selector;
        setContentView(selector.getView());
        // The window is sized after the content is set, so its height wraps to the selector's
        // view.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnRoomSelectedListener(OnRoomSelectedListener listener) {
        selector.setOnRoomSelectedListener(listener);
    }
}
