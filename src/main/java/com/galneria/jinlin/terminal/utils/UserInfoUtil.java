package com.galneria.jinlin.terminal.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galneria.jinlin.terminal.model.UserInfo;

import cz.msebera.android.httpclient.HttpEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtil {

    /**
     * The stored user, or null when no one has signed in.
     */
    public static UserInfo getUser(Context context) {
        String data = SharedPreferenceUtils.getInstance(context).getUserData();
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return null;
        }
        return new Gson().fromJson(data, UserInfo.class);
    }

    /**
     * Signs in again with the token (entity carries Type 2 and the AccessToken), stores the user
     * that comes back, then hands the reply on to handler in the usual what convention.
     */
    public static void UpdateUserInfo(final Context context, String token, HttpEntity entity, final Handler handler) {
        Handler store = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Integer.MAX_VALUE) {
                    try {
                        String user = new JSONObject(msg.getData().getString("data")).getString("ReObj");
                        SharedPreferenceUtils.getInstance(context).setUserData(user);
                        SharedPreferenceUtils.getInstance(context).setUserToken(new Gson().fromJson(user, UserInfo.class).getAccessToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Message forward = Message.obtain(handler, msg.what);
                forward.setData(msg.getData());
                forward.sendToTarget();
            }
        };
        HttpRequestUtils.post(context, store, "https://api.app.example/api/v1/", "accesstoken/login", null, entity, null, false);
    }
}
