package com.galneria.jinlin.terminal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress view of a download dialog.
 */
public class DialogProgressView extends ProgressBar {
    public DialogProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
