/*
 * Builds a PopupWindow from collected settings. The Builder stores the layout, size, animation,
 * background, dim settings and a view callback, and build inflates the layout and configures the
 * popup at once. Dimming is applied to the activity's window when the popup is built, not when it
 * is shown, and the dismiss listener undoes it, so build should come right before showAsBottom.
 */
package com.galneria.jinlin.terminal.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout through a builder. The ViewClickListener gets the inflated view to
 * wire up; with the background darkened, the activity's window dims while the popup shows.
 */
public class CommonPopWindow {
    private final PopupWindow popupWindow;

    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private CommonPopWindow(Builder builder, final Context context) {
        View view = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // Focusable, so the popup takes key input and a back press dismisses it.
        popupWindow = new PopupWindow(view, builder.width, builder.height, true);
        popupWindow.setAnimationStyle(builder.animationStyle);
        popupWindow.setBackgroundDrawable(builder.background);
        popupWindow.setOutsideTouchable(true);
        // Only an Activity has a window to dim; with any other context, darkEnable does nothing.
        if (builder.darkEnable && context instanceof Activity) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity however the popup is dismissed.
                    setWindowAlpha((Activity) context, 1f);
                }
            });
            setWindowAlpha((Activity) context, builder.alpha);
        }
        if (builder.listener != null) {
            // Runs once, after the popup is configured but before it is shown, so the callback can
            // wire up views and keep the PopupWindow to dismiss it later.
            builder.listener.getChildView(popupWindow, view, builder.layoutResId);
        }
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Shows the popup along the bottom of the window that parent is in.
     */
    public CommonPopWindow showAsBottom(View parent) {
        // Any view in the window will do, because its root view supplies the window the popup
        // attaches to.
        popupWindow.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        return this;
    }

    public static class Builder {
        private int layoutResId;
        private int animationStyle;
        private Drawable background;
        private int width;
        private int height;
        private ViewClickListener listener;
        private boolean darkEnable;
        /**
         * Defaults to 1, so darkEnable without setBackgroundAlpha leaves the window undimmed.
         * Width and height stay 0 unless setSize is called.
         */
        private float alpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            this.darkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(this, context);
        }
    }
}
