/*
 * Hosts a WebView showing the page named by the intent, with JavaScript and DOM storage switched
 * on. A chrome client drives the progress bar, and a view client keeps followed links inside the
 * WebView. tel: links open the dialer when the call permission is already held; otherwise the
 * permission request starts and that tap is dropped. After each page load the optional storage
 * pairs are written through evaluateJavascript. Back walks the WebView's history before it leaves
 * the activity.
 */
package com.galneria.jinlin.terminal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galneria.jinlin.terminal.utils.PermissionsManager;

import org.json.JSONObject;

/**
 * Shows the page at the "url" extra. With "isStorage", the page's localStorage gets
 * StorageContent under Storagekey and userdata under userkey once it has loaded.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_html);
        final Intent intent = getIntent();
        bar = findViewById(R.id.myProgressBar);
        webView = findViewById(R.id.web_url_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage must be on, or the localStorage items written in onPageFinished have nowhere
        // to live.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100, so a value such as 40 keeps it visible and
                // filled to 40.
                bar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                bar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    if (PermissionsManager.Get_CALL_PHONE(WebViewActivity.this)) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    }
                    // Returns true even without the permission, so the WebView never tries to load
                    // the tel: URL itself.
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs for every page loaded here, including followed links, so the
                // items are written again on each one.
                if (intent.getBooleanExtra("isStorage", false)) {
                    view.evaluateJavascript(setItem(intent.getStringExtra("Storagekey"), intent.getStringExtra("StorageContent"))
                            + setItem(intent.getStringExtra("userkey"), intent.getStringExtra("userdata")), null);
                }
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    private static String setItem(String key, String value) {
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal, so a
        // key such as a"b becomes "a\"b" and cannot break the script.
        return "window.localStorage.setItem(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ");";
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
