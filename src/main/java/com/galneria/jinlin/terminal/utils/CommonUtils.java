/*
 * Static helpers shared across screens. They build a loading dialog, show toasts and write debug
 * logs. They format dates, times and phone numbers, and query the installed packages, the network
 * and storage paths. They also wrap HTML so its images fit the screen, and supply Glide request
 * options. No helper keeps state between calls.
 */
package com.galneria.jinlin.terminal.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galneria.jinlin.terminal.BuildConfig;
import com.galneria.jinlin.terminal.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    private static final String TAG = "jinlin";

    /**
     * A spinner with a message, not yet shown.
     */
    public static Dialog LoadingProcess(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        // 0xCC000000 is black at about 80% opacity (0xCC is 204 of 255), behind white text.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(0xFFFFFFFF);
        layout.addView(text);
        dialog.setContentView(layout);
        // Not cancelable by Back or outside taps, so the caller must dismiss it when its work
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The context goes unused; messages are logged only in debug builds, so release builds print
     * nothing.
     */
    public static void DebugLog(Context context, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static String getCurrentDate() {
        // A new formatter is made on each call; the pattern gives zero-padded year-month-day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 marks a failed lookup, since a real version code is positive.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Tells the user that there is no network and opens the system's network settings.
     */
    public static void setNetwork(Context context) {
        showToast(context, "网络不可用，请设置网络");
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Where a download of url is saved: the Download folder of the external storage, under the
     * URL's file name.
     */
    public static String getSaveFilePath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // A URL with an empty path has no last segment and falls back to update.apk; for
        // …/app-2.apk?x=1 the name is app-2.apk, because the query is not part of the path.
        return new File(dir, name == null ? "update.apk" : name).getAbsolutePath();
    }

    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps an HTML fragment in a page whose images fit the screen's width.
     */
    public static String HtmlForImage(String content) {
        // A null fragment gives an empty body. The device-width viewport and max-width:100% shrink
        // wide images to the screen, and height:auto keeps their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }

    public static RequestOptions getRequestOptions() {
        // The same image serves as placeholder and as error image; DiskCacheStrategy.ALL caches
        // both the source and the transformed images.
        return new RequestOptions().placeholder(R.mipmap.load_error).error(R.mipmap.load_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * "2026-12-01T08:05:09" (or with a space for the T) as "2026-12-01 08:05"; anything else as it
     * came.
     */
    public static String FormatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            // Replacing T lets ISO-style text parse with the single space pattern. parse reads
            // only a leading match, so a trailing fraction such as .5 after the seconds is
            // ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace('T', ' '));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            // Text that does not match the pattern comes back unchanged.
            return time;
        }
    }

    /**
     * 13812345678 as 138****5678; a number shorter than 11 digits is shown as it is.
     */
    public static String changPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Exactly four characters, indices 3 to 6, are masked whatever the length, so the
        // 12-character 861381234567 becomes 861****34567.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
