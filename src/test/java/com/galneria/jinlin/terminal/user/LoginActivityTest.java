/*
 * Drives LoginActivity under Robolectric: each test builds the activity, fills the phone and
 * password fields, taps a control, then checks a toast, the next started activity or the stored
 * token. Tests that reach the server call backend() first. The login helper only fills the fields
 * and taps once, so each caller waits for the outcome itself.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.awaitToast;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.cleartext;
import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.galneria.jinlin.terminal.MainActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: login with mobile and password, and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Returns right after the tap, while the server reply may still be on its way, so callers must
     * await a toast or a started activity before asserting.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        AppHost.click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void mobileAndPasswordSignInReachesMain() {
        backend();
        LoginActivity login = login("13800000001", "123456");
        awaitStarted(login, MainActivity.class);
        assertEquals("seed-token-1", SharedPreferenceUtils.getInstance(login).getUserToken());
        // cleartext() lists the API paths asked for over plain HTTP, so the login request, which
        // carries the password, must not appear there.
        assertFalse("the password goes over TLS", cleartext().contains("accesstoken/login"));
    }

    @Test
    public void aSecondTapLeavesNoLoadingDialogBehind() {
        backend();
        LoginActivity login = login("13800000001", "123456");
        // A second tap while the first request may still be running; the wait then fails after 15
        // s unless every dialog shown during the test has been dismissed.
        AppHost.click(login.findViewById(R.id.btn_login));
        AppHost.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        backend();
        // Empty fields are refused before any request, so toast() can be read at once; the wrong
        // password needs the server's reply, hence awaitToast below.
        login("", "123456");
        assertEquals("登录账号不能为空", toast());
        login("13800000001", "");
        assertEquals("登录密码不能为空", toast());
        login("13800000001", "wrong");
        awaitToast("账号或密码错误");
    }

    @Test
    public void forgotAndRegisterOpenTheirScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.click(login.findViewById(R.id.tv_forget_pwd));
        awaitStarted(login, ResetPasswordActivity.class);
        AppHost.click(login.findViewById(R.id.tv_register));
        awaitStarted(login, RegisterAcitivity.class);
    }

    @Test
    public void weChatLoginWithoutTheAppSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.click(login.findViewById(R.id.ll_wx_login));
        // Robolectric has no WeChat client installed, so the tap answers at once with the
        // not-installed toast.
        assertEquals("您还未安装微信客户端", toast());
    }
}
