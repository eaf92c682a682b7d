/*
 * Stand-in for the HTTPCaller download client, which no package registry serves: only the
 * download the app calls, done for real on the served loopj AsyncHttpClient.
 */
package com.ansen.http.net;

import android.os.SystemClock;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;

public class HTTPCaller {
    private static HTTPCaller instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /**
     * Downloads url into the file at destination, reporting start, progress and finish to the
     * listener on the main thread. A failed download reports nothing past its last progress.
     */
    public void downloadFile(String url, String destination, Header[] headers, final ProgressUIListener listener) {
        File file = new File(destination);
        file.getParentFile().mkdirs();
        final long startedAt = SystemClock.elapsedRealtime();
        client.get(null, url, headers, null, new FileAsyncHttpResponseHandler(file) {
            private boolean started;

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (!started) {
                    started = true;
                    listener.onUIProgressStart(totalSize);
                }
                float seconds = Math.max(1, SystemClock.elapsedRealtime() - startedAt) / 1000f;
                listener.onUIProgressChanged(bytesWritten, totalSize, totalSize > 0 ? (float) bytesWritten / totalSize : 0, bytesWritten / seconds);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                listener.onUIProgressFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
            }
        });
    }
}
