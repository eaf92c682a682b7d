/*
 * Drives ResetPasswordActivity: a full reset followed by a sign-in with the new password, then the
 * order of its field checks and the refusal for an unregistered mobile. The verification code is
 * read from the backend store under "codes", keyed by mobile, after the sent toast confirms the
 * server answered.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.awaitToast;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.newUser;
import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galneria.jinlin.terminal.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 7: resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private ResetPasswordActivity reset;

    private void fill(int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordThenSignsInWithIt() {
        // Resets a user from newUser() instead of the seeded one, so the seeded password that
        // other tests sign in with stays as it was.
        String mobile = (String) newUser().get("Mobile");
        reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        fill(R.id.et_moblie, mobile);
        AppHost.click(reset.findViewById(R.id.tv_getcode));
        awaitToast("验证码已发送，请注意查收");
        fill(R.id.et_pass, "newpass1");
        fill(R.id.et_pass_again, "newpass1");
        fill(R.id.et_code, (String) ((Map<?, ?>) backend().get("codes")).get(mobile));
        AppHost.click(reset.findViewById(R.id.btn_summit));
        awaitToast("修改成功");
        // On success the screen closes itself as well as showing the toast.
        assertTrue(reset.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("newpass1");
        AppHost.click(login.findViewById(R.id.btn_login));
        // Signing in with the new password reaches BindingRoomActivity for this user, where the
        // seeded user in LoginActivityTest reaches MainActivity.
        awaitStarted(login, BindingRoomActivity.class);
    }

    @Test
    public void checksRunInOrderIncludingTheMismatch() {
        backend();
        reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        AppHost.click(reset.findViewById(R.id.tv_getcode));
        assertEquals("请输入注册手机号码", toast());
        // Rows of {field id or null, text, expected toast}. Filling the confirmation with "b2"
        // against "a1" gives the mismatch message. Correcting it to "a1" moves the check on to the
        // missing code, showing that the match is checked before the code.
        Object[][] steps = {{null, null, "请输入注册手机号码"}, {R.id.et_moblie, "13800000004", "请输入新密码"},
                {R.id.et_pass, "a1", "请再次输入密码"}, {R.id.et_pass_again, "b2", "两次输入密码不一致，请重新输入"},
                {R.id.et_pass_again, "a1", "请输入验证码"}};
        for (Object[] step : steps) {
            if (step[0] != null) {
                fill((Integer) step[0], (String) step[1]);
            }
            AppHost.click(reset.findViewById(R.id.btn_summit));
            assertEquals(step[2], toast());
        }
        // A code for a password reset is refused when no user has this mobile.
        fill(R.id.et_moblie, "13711112222");
        AppHost.click(reset.findViewById(R.id.tv_getcode));
        awaitToast("该手机号未注册");
    }
}
