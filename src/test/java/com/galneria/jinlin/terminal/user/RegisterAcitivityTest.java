/*
 * Drives RegisterAcitivity through registration: asking for a code, the order of its field checks,
 * a wrong code, an already registered mobile, the password eye and the agreement link. The code
 * the server sent is read back from the backend store, so a test can register without a real SMS.
 * Tests share the activity through the register field, which each test sets before using fill or
 * sendCode.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.awaitToast;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewLoadDataActivity;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 6: registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAcitivityTest {
    private RegisterAcitivity register;

    private void fill(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Waits for the sent toast before reading the store, since the code is only recorded once the
     * server has answered; the returned code is null if the mobile has no entry under "codes".
     */
    private String sendCode(String mobile) {
        fill(R.id.et_register_mobile, mobile);
        AppHost.click(register.findViewById(R.id.tv_register_yzm));
        awaitToast("短息已发送，请注意查收");
        return (String) ((Map<?, ?>) backend().get("codes")).get(mobile);
    }

    @Test
    public void sentCodeRegistersAndOpensBinding() {
        backend();
        register = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        // Three digits from the clock give a mobile such as 13700000042 for a remainder of 42. The
        // store keeps registered users for the whole JVM, so a fixed number could already be taken
        // by an earlier test.
        String mobile = String.format("13700000%03d", System.nanoTime() % 1000);
        String code = sendCode(mobile);
        // After a code is sent, the code button turns into a countdown whose text ends with the
        // seconds-to-resend suffix.
        assertTrue(((TextView) register.findViewById(R.id.tv_register_yzm)).getText().toString().endsWith("秒后重发"));
        fill(R.id.et_register_nick, "小周");
        fill(R.id.et_register_password, "abc123");
        fill(R.id.et_register_yzm, code);
        ((CheckBox) register.findViewById(R.id.che_read)).setChecked(true);
        AppHost.click(register.findViewById(R.id.btn_register));
        // A successful registration moves on to BindingRoomActivity, and the locally saved user
        // must carry the mobile just registered.
        awaitStarted(register, BindingRoomActivity.class);
        assertEquals(mobile, UserInfoUtil.getUser(register).getMobile());
    }

    @Test
    public void checksRunInOrderAndAWrongCodeIsRefused() {
        backend();
        register = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        AppHost.click(register.findViewById(R.id.tv_register_yzm));
        assertEquals("请输入您的手机号码", toast());
        // Each row gives what to do before tapping register (null: nothing; "check": tick the
        // agreement; otherwise the id of a field to fill) and the toast expected. Read in order,
        // the rows show the agreement is checked first, then mobile, password, code and nickname.
        // Every field gets the same filler text, because only emptiness is tested here.
        String[][] steps = {{null, "请阅读并同意使用协议和隐私政策"}, {"check", "请输入您的手机号码"},
                {String.valueOf(R.id.et_register_mobile), "请输入密码"}, {String.valueOf(R.id.et_register_password), "请输入验证码"},
                {String.valueOf(R.id.et_register_yzm), "请输入昵称"}};
        for (String[] step : steps) {
            if ("check".equals(step[0])) {
                ((CheckBox) register.findViewById(R.id.che_read)).setChecked(true);
            } else if (step[0] != null) {
                fill(Integer.parseInt(step[0]), "13700000999");
            }
            AppHost.click(register.findViewById(R.id.btn_register));
            assertEquals(step[1], toast());
        }
        String mobile = String.format("13700001%03d", System.nanoTime() % 1000);
        String code = sendCode(mobile);
        fill(R.id.et_register_mobile, mobile);
        // Picks whichever of two codes differs from the real one, so the code check is certain to
        // fail.
        fill(R.id.et_register_yzm, code.equals("000000") ? "111111" : "000000");
        fill(R.id.et_register_nick, "小吴");
        // The password field still holds the filler from the loop; only the code is meant to be
        // wrong.
        AppHost.click(register.findViewById(R.id.btn_register));
        awaitToast("验证码错误");
        sendCodeRefusedForARegisteredMobile();
    }

    private void sendCodeRefusedForARegisteredMobile() {
        // This is the seeded mobile that LoginActivityTest signs in with, so the server refuses a
        // registration code for it.
        fill(R.id.et_register_mobile, "13800000001");
        AppHost.click(register.findViewById(R.id.tv_register_yzm));
        awaitToast("该手机号已注册");
    }

    @Test
    public void eyeTogglesThePasswordAndTheAgreementOpens() {
        register = Robolectric.buildActivity(RegisterAcitivity.class).setup().get();
        EditText password = register.findViewById(R.id.et_register_password);
        AppHost.click(register.findViewById(R.id.iv_see_pwd));
        // The first tap on the eye drops the password mask; the second puts it back.
        assertTrue(!(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        AppHost.click(register.findViewById(R.id.iv_see_pwd));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppHost.click(register.findViewById(R.id.tv_read_agreement));
        // The agreement link opens WebViewLoadDataActivity on the bundled privacy policy asset,
        // passed in the "Url" extra.
        assertEquals("file:///android_asset/privacy_policy.html",
                awaitStarted(register, WebViewLoadDataActivity.class).getStringExtra("Url"));
    }
}
