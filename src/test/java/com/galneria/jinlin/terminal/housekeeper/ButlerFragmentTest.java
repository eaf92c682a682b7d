/*
 * Robolectric tests for the butler tab. The first test signs in as 13800000001 through tab() and
 * checks that each button either dials a number or opens a web page. The second starts
 * MainActivity with no stored user and checks that the same buttons start nothing. dialled() and
 * page() each click a view and read what it started: the tel: data of a dial intent, or the url
 * extra of a WebViewActivity.
 */
package com.galneria.jinlin.terminal.housekeeper;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

/** Job 13: the butler page. */
@RunWith(RobolectricTestRunner.class)
public class ButlerFragmentTest {

    /**
     * The shadow is read right after the click with no waiting, so the dial intent has to be
     * started during the click. If nothing was started, getAction fails on null.
     */
    private static String dialled(Activity main, View view) {
        AppHost.click(view);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    private static String page(Activity main, View view) {
        AppHost.click(view);
        return awaitStarted(main, WebViewActivity.class).getStringExtra("url");
    }

    @Test
    public void butlerShowsTheUnitManagerAndOpensItsServices() {
        ButlerFragment butler = tab("13800000001", R.id.fl_butler, ButlerFragment.class);
        Activity main = butler.getActivity();
        assertEquals("翠湖花园", butler.tvRoom.getText().toString());
        // Only the manager's name is awaited. tvRoom is asserted at once, so it must already be
        // filled when tab() returns.
        AppHost.await(() -> "周管家".equals(butler.tvGuanjiaName.getText().toString()));
        assertEquals("tel:13900000011", dialled(main, butler.rlGuanjia));
        assertEquals("tel:0571-88880001", dialled(main, butler.imgParkTel));
        assertEquals("https://m.property.example/Cam/Index", page(main, butler.imgCam));
        assertEquals("https://m.property.example/WorkOrder/index", page(main, butler.llRepair));
        assertEquals("https://m.property.example/Bill/BillList", page(main, butler.llFee));
        assertEquals("https://m.property.example/UserCenter/Feedback", page(main, butler.llPriase));
        // Grid item 5 opens the commontel page. The click passes no view, so the listener has to
        // work from the position alone.
        butler.butlerGridview.performItemClick(null, 5, 0);
        assertEquals("https://m.property.example/commontel/index", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
        // Cell 3 is built with cell 0's view as convertView, which checks that a reused view is
        // rebound to the new item's name.
        View recycled = butler.butlerGridview.getAdapter().getView(0, null, butler.butlerGridview);
        View cell = butler.butlerGridview.getAdapter().getView(3, recycled, butler.butlerGridview);
        assertEquals("投诉建议", ((TextView) cell.findViewById(R.id.tv_name_grid_item)).getText().toString());
    }

    @Test
    public void withNoStoredUserTheRoomButtonsDoNothing() {
        // First use is turned off so MainActivity starts without the privacy flow, and no user is
        // signed in here.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setFirstUse(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(R.id.fl_butler));
        // None of these clicks may start anything. One null check after the grid click covers them
        // all, because any started intent would still be queued first.
        for (int id : new int[]{R.id.img_park_tel, R.id.img_cam, R.id.ll_repair}) {
            AppHost.click(main.findViewById(id));
        }
        GridView grid = main.findViewById(R.id.butler_gridview);
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
