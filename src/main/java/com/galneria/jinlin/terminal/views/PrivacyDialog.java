/*
 * Builds the agreement dialog in code as a white vertical panel holding the title, the content,
 * the confirm button and the cancel line, in that order. Both taps go to the ClickInterface set
 * through setClickListener. The dialog itself neither dismisses nor records anything, so the
 * receiver decides what each choice does, and a tap before any listener is set does nothing.
 */
package com.galneria.jinlin.terminal.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;

/**
 * The first-use agreement: a title, the text (whose links can be tapped), a confirm button and a
 * cancel line, each reported to the ClickInterface.
 */
public class PrivacyDialog extends Dialog {
    private ClickInterface clickInterface;

    public interface ClickInterface {
        void doCofirm();

        void doCancel();
    }

    public PrivacyDialog(Context context, String title, CharSequence content, String confirm, CharSequence cancel) {
        super(context, R.style.BaseDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Padding here and in text() is in raw pixels, so it looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        TextView titleView = text(context, title, 18);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        TextView contentView = text(context, content, 15);
        // Lets clickable spans in the content respond to taps; plain text is unaffected.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(contentView);
        Button confirmButton = new Button(context);
        confirmButton.setText(confirm);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setBackgroundColor(Color.parseColor("#2BAE66"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after construction still gets the click.
                if (clickInterface != null) {
                    clickInterface.doCofirm();
                }
            }
        });
        layout.addView(confirmButton);
        TextView cancelView = text(context, cancel, 14);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    clickInterface.doCancel();
                }
            }
        });
        layout.addView(cancelView);
        setContentView(layout);
    }

    /**
     * Gives all three text lines the same look, with the size in sp and vertical padding between
     * lines.
     */
    private static TextView text(Context context, CharSequence value, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    public void setClickListener(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
}
