/*
 * Shows either a web page or a block of HTML text in a WebView, under a title taken from the
 * launching Intent. initView reads the extras and sets up the WebView with a progress bar client,
 * a link-routing client and a download listener. It then loads Url when it is non-empty, and
 * otherwise loads Content after passing it through CommonUtils.HtmlForImage. Page scripts can
 * close the screen through the "callFromJS" bridge.
 */
package com.galneria.jinlin.terminal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.PermissionsManager;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;

public class WebViewLoadDataActivity extends BaseActivity{

    private Context context;
    private String token;
    private Bundle bundle;
    /**
     * These are read from the Intent extras in initView. Url decides which load path runs at the
     * end of initView: when it is null or empty, Content is shown as HTML instead.
     */
    String Content;
    String Title;
    String Url ;
    private WebView web_content;
    private ProgressBar bar;
    private TextView topbase_center_text;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_html);

        initView();

    }

    public void initView(){
        context = this;
        topbase_center_text = findViewById(R.id.tv_title);
        token = SharedPreferenceUtils.getInstance(context).getUserToken();

        bundle = getIntent().getExtras();
        // With no extras, a toast is shown and finish() is called. finish() does not return from
        // this method, so the rest of the setup still runs with Content and Url left null.
        if (bundle != null) {
            Content = getIntent().getStringExtra("Content");
            Url = getIntent().getStringExtra("Url");
        }else{
            CommonUtils.showToast(context,"数据加载异常");
            finish();
        }

        Title = getIntent().getStringExtra("Title");
        topbase_center_text.setText(Title == null ? "" : Title);
        web_content = findViewById(R.id.web_url_content);
        bar = findViewById(R.id.myProgressBar);
        web_content.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        web_content.getSettings().setDefaultTextEncodingName("UTF-8");
        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory set on the next lines.
        web_content.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        web_content.getSettings().setAppCachePath(appCachePath);
        web_content.getSettings().setAppCacheEnabled(true);
        web_content.getSettings().setBuiltInZoomControls(false);
        web_content.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        web_content.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        web_content.getSettings().setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        web_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        web_content.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        web_content.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // LOAD_NO_CACHE makes each load go to the network instead of using a cached response.
        web_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        // Exposes a CallFromJS instance to page scripts as callFromJS. Only its
        // @JavascriptInterface methods can be called from the page.
        web_content.addJavascriptInterface(new CallFromJS(), "callFromJS");
        web_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets its progress,
                // so a new navigation after a finished load brings the bar back.
                if (newProgress == 100) {
                    // 网页加载完成
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    // 加载中
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
       web_content. setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the WebView never navigates on its own: another app
            // takes the URL, or the URL is reloaded here with view.loadUrl.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.contains("tel:")) {
                        // Takes the text after the last colon, so "tel:12345" gives "12345".
                        // Without the call-phone permission nothing is dialed, but the link is
                        // still consumed.
                        String mobile = url.substring(url.lastIndexOf(":") + 1, url.length());
                        if (PermissionsManager.Get_CALL_PHONE(WebViewLoadDataActivity.this)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + mobile));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("mqqwpa://im/chat?")) {
                        if (!CommonUtils.isAvailable(context, "com.tencent.mobileqq")) {
                            CommonUtils.showToast(context,"请先安装qq应用");
                            return true;
                        } else {
                            String url1 = url.contains("version") ? url.substring(0, url.indexOf("version") - 1) : url;
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the other app fails, the navigation is dropped rather than
                    // loaded here.
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            // Any certificate error stops the load, because the handler is cancelled rather than
            // told to proceed.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

        });
        web_content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file is not saved here; the download URL is handed to whichever app can view
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        if (TextUtils.isEmpty(Url)) {
            web_content.loadData(CommonUtils.HtmlForImage(Content), "text/html; charset=UTF-8", null);
        } else {
            web_content.loadUrl(Url);
        }
    }
    /**
     * Bridge object registered as callFromJS. Its exit() lets a page close this activity.
     */
    public class CallFromJS {
        @JavascriptInterface
        public void HtmlcallJava(String param) {
        }
        @JavascriptInterface
        public void exit() {
            WebViewLoadDataActivity.this.finish();
        }
    }
}
