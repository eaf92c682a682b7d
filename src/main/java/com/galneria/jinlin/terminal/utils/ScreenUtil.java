package com.galneria.jinlin.terminal.utils;

import android.content.Context;
import android.provider.Settings;

public class ScreenUtil {
    /**
     * The system brightness on the window scale, 0 to 1 (the setting runs 0 to 255).
     */
    public static float getBrightness(Context context) {
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return value / 255f;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
