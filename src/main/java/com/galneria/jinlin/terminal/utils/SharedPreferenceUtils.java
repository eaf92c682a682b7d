/*
 * Keeps the sign-in token, the user's JSON and a first-use flag in one private preferences file.
 * Every instance reads and writes that same named file through the application context, so callers
 * can create one wherever needed and see each other's writes.
 */
package com.galneria.jinlin.terminal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token and data (the user's JSON as the server sent it), and whether the
 * app is on its first use.
 */
public class SharedPreferenceUtils {
    private static final String NAME = "jinlin_terminal";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_FIRST_USE = "first_use";
    private final SharedPreferences preferences;

    private SharedPreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; an instance holds no state of its own beyond the
     * preferences it reads.
     */
    public static SharedPreferenceUtils getInstance(Context context) {
        return new SharedPreferenceUtils(context);
    }

    public String getUserToken() {
        // Gives an empty string, not null, when no token has been stored.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setUserToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean getFirstUse() {
        // Stays true until setFirstUse(false) has been stored.
        return preferences.getBoolean(KEY_FIRST_USE, true);
    }

    public void setFirstUse(boolean firstUse) {
        preferences.edit().putBoolean(KEY_FIRST_USE, firstUse).apply();
    }

    public String getUserData() {
        return preferences.getString(KEY_USER_DATA, "");
    }

    public void setUserData(String userData) {
        preferences.edit().putString(KEY_USER_DATA, userData).apply();
    }
}
