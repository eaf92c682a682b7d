/*
 * Robolectric tests for the two web screens. WebViewActivity is started with a url and storage
 * extras, and its WebViewClient is then driven by hand to check the injected localStorage script
 * and the handling of a tel: link. WebViewLoadDataActivity is started three ways: with a Url, with
 * Content, and with no extras at all. The web helper returns the shadow of the WebView with id
 * web_url_content, which both screens use, so the same checks on the last loaded url or data work
 * for either activity.
 */
package com.galneria.jinlin.terminal;

import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 16 and 17: the two web page screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_url_content));
    }

    @Test
    public void webViewActivityLoadsTheUrlAndStoresTheDataForThePage() {
        // The extras come in pairs, Storagekey/StorageContent and userkey/userdata, with isStorage
        // set to true. The script checked after onPageFinished expects one setItem call for each
        // pair, in this order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.property.example/Cam/Index").putExtra("isStorage", true)
                .putExtra("Storagekey", "const_room").putExtra("StorageContent", "{\"RoomId\":\"r1\"}")
                .putExtra("userkey", "register").putExtra("userdata", "{\"Name\":\"张三\"}");
        // setup() runs the activity through create, start and resume, so the url must already be
        // loaded when it returns.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = web(page);
        assertEquals("https://m.property.example/Cam/Index", web.getLastLoadedUrl());
        WebView view = page.findViewById(R.id.web_url_content);
        // The shadow WebView does not run page loads, so onPageFinished is called directly with
        // the last loaded url to trigger the script injection.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        // The JSON values are escaped inside the JavaScript string literal, so each quote in
        // {"RoomId":"r1"} becomes \" in the script (\\\" in the Java source). The two setItem
        // statements are joined with no separator between them.
        assertEquals("window.localStorage.setItem(\"const_room\",\"{\\\"RoomId\\\":\\\"r1\\\"}\");"
                + "window.localStorage.setItem(\"register\",\"{\\\"Name\\\":\\\"张三\\\"}\");", web.getLastEvaluatedJavascript());

        // CALL_PHONE is granted first, so the tel: case runs with the permission present. The
        // expected result is still a dial intent, not a direct call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A true result means the client consumed the tel: url instead of letting the WebView load
        // it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0571-88880001"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getData().toString());
    }

    @Test
    public void loadDataActivityShowsItsUrlOrContentAndClosesFromThePage() throws Exception {
        // With a Url extra, the screen is expected to load it as a url and show Title in tv_title.
        Intent url = new Intent().putExtra("Title", "注册协议").putExtra("Url", "file:///android_asset/privacy_policy.html");
        WebViewLoadDataActivity agreement = Robolectric.buildActivity(WebViewLoadDataActivity.class, url).setup().get();
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html", web(agreement).getLastLoadedUrl());

        // With Content instead of Url, the HTML goes through loadData. The check uses contains
        // rather than equals, so any markup the screen wraps around the fragment is allowed.
        Intent content = new Intent().putExtra("Title", "社区义诊").putExtra("Content", "<p>周六义诊</p>");
        WebViewLoadDataActivity notice = Robolectric.buildActivity(WebViewLoadDataActivity.class, content).setup().get();
        assertTrue(web(notice).getLastLoadData().data.contains("<p>周六义诊</p>"));
        // The page calls into the activity through a JavaScript interface registered as
        // callFromJS. Its exit method is found by reflection because the interface class is not
        // named here, and calling it must finish the activity.
        Object js = web(notice).getJavascriptInterface("callFromJS");
        js.getClass().getMethod("exit").invoke(js);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void loadDataActivityWithoutExtrasSaysSoAndCloses() {
        // Built with no intent at all, the screen has neither Url nor Content. It is expected to
        // show the toast and finish during setup.
        WebViewLoadDataActivity empty = Robolectric.buildActivity(WebViewLoadDataActivity.class).setup().get();
        assertEquals("数据加载异常", toast());
        assertTrue(empty.isFinishing());
    }
}
