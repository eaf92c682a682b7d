package com.galneria.jinlin.terminal.views;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style showing the given layout; callers look its views up with
 * findViewById.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
    }
}
