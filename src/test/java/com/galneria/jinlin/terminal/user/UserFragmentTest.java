/*
 * Checks the user tab of MainActivity both signed in and signed out. Signed in, it reads the
 * fragment's views for name and masked mobile and taps each row to see which screen or intent it
 * starts. Signed out, it expects the login panel, and both the login link and the my-room row lead
 * to LoginActivity.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galneria.jinlin.terminal.MainActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Test
    public void signedInShowsTheUserAndOpensEachRow() {
        // tab(...) supplies the UserFragment opened under fl_user for that mobile; its activity is
        // then used to see what each row starts.
        UserFragment user = tab("13800000001", R.id.fl_user, UserFragment.class);
        Activity main = user.getActivity();
        assertEquals(View.VISIBLE, user.rlLoginAfter.getVisibility());
        assertEquals("张三", user.tvLoginName.getText().toString());
        // The mobile is shown with its middle four digits masked: 13800000001 becomes 138****0001.
        assertEquals("138****0001", user.tvLoginMobile.getText().toString());
        AppHost.click(user.rlMyRoom);
        // Each row opens WebViewActivity with its page in the "url" extra, in lower case, unlike
        // the "Url" extra of WebViewLoadDataActivity.
        Intent room = awaitStarted(main, WebViewActivity.class);
        assertEquals("http://m.property.example/MyProperty/Index", room.getStringExtra("url"));
        AppHost.click(user.rlCoupon);
        assertEquals("http://m.property.example/UserCenter/MyCoupon", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
        AppHost.click(user.rlCustomerService);
        // Customer service starts a dial intent with a tel: URI rather than a screen of the app,
        // so the raw next started intent is read.
        assertEquals("tel:0000-00000000", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void signedOutOffersLogin() {
        // The first-use flag is cleared on the application's preferences before MainActivity is
        // built.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setFirstUse(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(R.id.fl_user));
        View before = main.findViewById(R.id.rl_login_before);
        assertEquals(View.VISIBLE, before.getVisibility());
        AppHost.click(main.findViewById(R.id.tv_login));
        awaitStarted(main, LoginActivity.class);
        // Signed out, a row that needs an account also leads to LoginActivity.
        AppHost.click(main.findViewById(R.id.rl_my_room));
        awaitStarted(main, LoginActivity.class);
    }
}
