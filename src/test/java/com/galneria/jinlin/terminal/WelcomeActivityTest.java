/*
 * Robolectric tests for the launch screen. They cover the first-use privacy dialog, the countdown
 * to login, the agreement link, the upgrade download and routing by a stored token. start() builds
 * and sets up a fresh WelcomeActivity, and privacyDialog() takes the latest dialog and asserts
 * that it is a showing PrivacyDialog. State lives in shared preferences through
 * SharedPreferenceUtils and in the map returned by backend(). Tests that change that map restore
 * it in a finally block so later tests see the same data. Time is moved on by idling the main
 * looper, and AppHost.await waits on work that finishes asynchronously.
 */
package com.galneria.jinlin.terminal;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.cleartext;
import static com.galneria.jinlin.terminal.AppTestSupport.signIn;
import static com.galneria.jinlin.terminal.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galneria.jinlin.terminal.user.AuthResultActivity;
import com.galneria.jinlin.terminal.user.BindingRoomActivity;
import com.galneria.jinlin.terminal.user.LoginActivity;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;
import com.galneria.jinlin.terminal.views.PrivacyDialog;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Jobs 1 to 3: first use, the version check and sign-in by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * The assertion fails the test straight away when the dialog is missing or hidden, so later
     * lookups on its window never run against a null or closed dialog.
     */
    private PrivacyDialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    @Test
    public void firstUseAgreeCountsDownThenOpensLogin() {
        // The returned map is unused here. The call only runs whatever set-up backend() performs
        // before the screen starts.
        backend();
        WelcomeActivity welcome = start();
        // Agreeing must clear the first-use flag at once, before any countdown tick has run.
        AppHost.click(AppHost.find(privacyDialog().getWindow().getDecorView(), "同意"));
        assertEquals(false, SharedPreferenceUtils.getInstance(welcome).getFirstUse());
        // After 1.1 s at least one tick has passed. The pattern accepts 1 or 2 followed by 跳过, so
        // the check does not depend on exactly when the first tick lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView countdown = welcome.findViewById(R.id.tv_welcome);
        assertTrue(countdown.getText().toString().matches("[12]跳过"));
        // Three more seconds run out the countdown. It must then start LoginActivity and finish
        // the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitStarted(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsIt() {
        WelcomeActivity welcome = start();
        AppHost.click(AppHost.find(privacyDialog().getWindow().getDecorView(), "同意"));
        // Tapping tv_welcome during the countdown must start login with no time idled before the
        // tap.
        AppHost.click(welcome.findViewById(R.id.tv_welcome));
        awaitStarted(welcome, LoginActivity.class);
    }

    @Test
    public void agreementLinkOpensTheBundledPage() throws Exception {
        WelcomeActivity welcome = start();
        // The dialog text is found by its full string, so any change of wording in the layout or
        // resources breaks this lookup.
        TextView text = AppHost.find(privacyDialog().getWindow().getDecorView(),
                "在使用近邻+，请您认真阅读并了解《注册协议和隐私政策》，点击“同意”即表示您已阅读并同意全部条款");
        Spanned content = (Spanned) text.getText();
        // Indexes 16 to 27 cover the bracketed title: 《 sits at 16 and 》 at 26. The first
        // ClickableSpan in that range is clicked directly with the TextView as its widget.
        content.getSpans(16, 27, ClickableSpan.class)[0].onClick(text);
        Intent page = awaitStarted(welcome, WebViewLoadDataActivity.class);
        assertEquals("file:///android_asset/privacy_policy.html", page.getStringExtra("Url"));
        // Opening the asset checks that privacy_policy.html is really bundled, because a missing
        // file throws and fails the test.
        welcome.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void disagreeingFinishesEveryActivity() {
        // An earlier LoginActivity is built first so the test can see that disagreeing finishes
        // activities other than the welcome screen itself.
        Activity earlier = Robolectric.buildActivity(LoginActivity.class).setup().get();
        start();
        AppHost.click(AppHost.find(privacyDialog().getWindow().getDecorView(), "不同意并退出APP"));
        assertTrue(earlier.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // The clientVersion entry is the version the backend reports: code 8, no forced upgrade,
        // and a PackageSize of 300000 bytes that the downloaded file must match.
        Map<String, Object> store = backend();
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("VersionCode", 8L);
        version.put("VersionName", "1.8");
        version.put("Description", "修复了已知问题");
        version.put("DownloadUrl", "http://api.app.example/download/jinlin-1.8.apk");
        version.put("IsUpgrade", false);
        version.put("PackageSize", 300000L);
        store.put("clientVersion", version);
        try {
            // First use is switched off so the privacy dialog is skipped and the version check is
            // reached. Storage permission is granted so the download can be written.
            SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setFirstUse(false);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            WelcomeActivity welcome = start();
            AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复了已知问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
            AppHost.click(update.findViewById(R.id.btn_update));
            // The installer intent is looked for on the application's shadow rather than the
            // activity's, so it is found whichever context starts it.
            AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            Uri apk = install.getData();
            // The APK is handed to the installer through a content URI under the app's own
            // fileprovider authority.
            assertEquals("com.galneria.jinlin.terminal.fileprovider", apk.getAuthority());
            assertEquals("100%", ((TextView) update.findViewById(R.id.text_progress)).getText().toString());
            // getSaveFilePath is called with another url that ends in the same file name. The test
            // relies on both urls giving the same path, and the file's length must equal
            // PackageSize.
            assertEquals(300000L, new File(com.galneria.jinlin.terminal.utils.CommonUtils.getSaveFilePath("http://x/jinlin-1.8.apk")).length());
            // The update dialog must close itself once the download finishes and the installer has
            // been started.
            assertTrue(!update.isShowing());
        } finally {
            // Resetting clientVersion to null keeps the upgrade dialog out of other tests that
            // share this map.
            store.put("clientVersion", null);
        }
    }

    @Test
    public void storedTokenRoutesByTheReturnedUser() {
        // Each row pairs a test user's mobile with the screen that a valid token for that user
        // must lead to. The mobile is used as the assertion message, so a failing row names
        // itself.
        String[][] cases = {{"13800000001", MainActivity.class.getName()}, {"13800000002", AuthResultActivity.class.getName()},
                {"13800000004", BindingRoomActivity.class.getName()}};
        for (String[] c : cases) {
            signIn(user(c[0]));
            WelcomeActivity welcome = start();
            // peekNextStartedActivity leaves the intent queued, so the assertion can still take it
            // with getNextStartedActivity.
            AppHost.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            assertEquals(c[0], c[1], shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        }
        // After all three sign-ins, no entry of cleartext() may contain accesstoken/login.
        assertFalse("the token goes over TLS", cleartext().contains("accesstoken/login"));
    }

    @Test
    public void refusedOrMissingTokenEndsOnLogin() {
        // A copy of a known user with an unknown token covers the refused case, and null covers
        // the missing case by storing an empty token. Both must end on LoginActivity.
        Map<String, Object> stranger = new LinkedHashMap<>(user("13800000001"));
        stranger.put("AccessToken", "no-such-token");
        for (Map<String, Object> who : new Map[]{stranger, null}) {
            if (who != null) {
                signIn(who);
            } else {
                SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserToken("");
            }
            awaitStarted(start(), LoginActivity.class);
        }
    }
}
