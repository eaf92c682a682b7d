/*
 * Robolectric tests for the review-result screen. Each test signs in as a fixed test user through
 * open() and checks the labels, the remark and the btn_auth button that the user's review state
 * produces. Mobiles 13800000002, 13800000003, 13800000001 and 13800000005 are used for the
 * waiting, refused, approved and inactive cases.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.signIn;
import static com.galneria.jinlin.terminal.AppTestSupport.user;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galneria.jinlin.terminal.MainActivity;
import com.galneria.jinlin.terminal.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the result of the flat's review. */
@RunWith(RobolectricTestRunner.class)
public class AuthResultActivityTest {

    /**
     * signIn runs before the activity is built because every check reads views right after setup,
     * so the screen must take the stored user while it is being set up.
     */
    private AuthResultActivity open(String mobile) {
        signIn(user(mobile));
        return Robolectric.buildActivity(AuthResultActivity.class).setup().get();
    }

    /**
     * The helper casts without checking, so every id passed to it must belong to a TextView,
     * including the btn_auth button.
     */
    private static String text(AuthResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingShowsTheFlatAndNoButton() {
        AuthResultActivity result = open("13800000002");
        assertEquals("李四", text(result, R.id.tv_name));
        assertEquals("翠湖花园", text(result, R.id.tv_park_name));
        assertEquals("1栋2单元102室", text(result, R.id.tv_room));
        assertEquals("家属", text(result, R.id.tv_shenfen));
        assertEquals("0571-88880001", text(result, R.id.tv_tel));
        assertEquals("认证申请审核中", text(result, R.id.tv_status));
        // While the review is waiting, the button is gone rather than disabled.
        assertEquals(View.GONE, result.findViewById(R.id.btn_auth).getVisibility());
    }

    @Test
    public void refusedOffersRebindingAndApprovedEntersMain() {
        AuthResultActivity refused = open("13800000003");
        assertEquals("证件信息与房屋登记不符", text(refused, R.id.tv_remark));
        assertEquals("重新认证", text(refused, R.id.btn_auth));
        // The same btn_auth leads to BindingRoomActivity when the review was refused and to
        // MainActivity when it was approved. Only its label changes between the two cases.
        AppHost.click(refused.findViewById(R.id.btn_auth));
        awaitStarted(refused, BindingRoomActivity.class);

        AuthResultActivity approved = open("13800000001");
        assertEquals("立即进入", text(approved, R.id.btn_auth));
        AppHost.click(approved.findViewById(R.id.btn_auth));
        awaitStarted(approved, MainActivity.class);
    }

    @Test
    public void inactiveUserSeesNeitherServicesNorButton() {
        AuthResultActivity result = open("13800000005");
        // For this user both the services block and the button are hidden.
        assertEquals(View.GONE, result.findViewById(R.id.rl_services).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.btn_auth).getVisibility());
    }
}
