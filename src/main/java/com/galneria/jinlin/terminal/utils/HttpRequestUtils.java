/*
 * Each call builds a new AsyncHttpClient with a 20-second timeout, the client credentials and,
 * when one is available, an access token. It then sends a GET, POST or PUT and turns the reply
 * into a Message for the caller's Handler. Because one Handler may serve several requests, callers
 * tell replies apart by the what code and by the path stored under method. The Handler processes
 * each message on its own looper's thread.
 */
package com.galneria.jinlin.terminal.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galneria.jinlin.terminal.model.UserInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/**
 * Sends the app's requests and hands each reply to the caller's handler: what Integer.MAX_VALUE
 * with the body under "data" on success, Integer.MIN_VALUE with the body (or the error's text)
 * under "error" on failure, and the request path under "method" in both.
 */
public class HttpRequestUtils {
    private static final String JSON = "application/json";

    public static void Get(Context context, Handler handler, String baseUrl, String path, RequestParams params, UserInfo userInfo) {
        // GET hands params to the client, which appends them as the query string. Since needToken
        // is false, only a token from userInfo is sent.
        client(context, userInfo, false).get(context, baseUrl + path, params, reply(handler, path));
    }

    public static void post(Context context, Handler handler, String baseUrl, String path, RequestParams params, HttpEntity entity, UserInfo userInfo, boolean needToken) {
        // For POST and PUT the params go into the query string through url(), and the entity is
        // sent as the JSON body.
        client(context, userInfo, needToken).post(context, url(baseUrl, path, params), entity, JSON, reply(handler, path));
    }

    public static void Put(Context context, Handler handler, String baseUrl, String path, RequestParams params, HttpEntity entity, UserInfo userInfo, boolean needToken) {
        client(context, userInfo, needToken).put(context, url(baseUrl, path, params), entity, JSON, reply(handler, path));
    }

    private static String url(String baseUrl, String path, RequestParams params) {
        // true asks the library to URL-encode the combined address, so spaces and similar
        // characters in the path or values are escaped.
        return AsyncHttpClient.getUrlWithQueryString(true, baseUrl + path, params);
    }

    /**
     * The signed-in user's token goes along as the AccessToken header; needToken sends the stored
     * one when no user is given.
     */
    private static AsyncHttpClient client(Context context, UserInfo userInfo, boolean needToken) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        // The user's own token wins. The stored token is used only when needToken is set and
        // userInfo is missing or has no token; with neither, no AccessToken header is sent.
        if (userInfo != null && userInfo.getAccessToken() != null) {
            client.addHeader("AccessToken", userInfo.getAccessToken());
        } else if (needToken) {
            client.addHeader("AccessToken", SharedPreferenceUtils.getInstance(context).getUserToken());
        }
        return client;
    }

    private static TextHttpResponseHandler reply(final Handler handler, final String path) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                send(handler, Integer.MAX_VALUE, "data", body, path);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
                // The server's body is preferred, so its error text reaches the caller; otherwise
                // the exception message is used, then a fixed message.
                String error = body != null ? body : (throwable != null ? throwable.getMessage() : "网络请求失败");
                send(handler, Integer.MIN_VALUE, "error", error, path);
            }
        };
    }

    private static void send(Handler handler, int what, String key, String value, String path) {
        // obtainMessage binds the message to this handler; the Bundle carries the reply text under
        // its key and the path under method.
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString(key, value);
        data.putString("method", path);
        message.setData(data);
        handler.sendMessage(message);
    }
}
