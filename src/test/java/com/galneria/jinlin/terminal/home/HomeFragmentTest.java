/*
 * Robolectric tests for the home tab, opened through tab() as user 13800000001 on fl_home. They
 * wait with AppHost.await until the grid, lists, marquee and banner adapters are filled. Then they
 * click items and check the url or extras of the WebViewActivity or WebViewLoadDataActivity each
 * click starts. The fragment's views are read straight from its fields.
 */
package com.galneria.jinlin.terminal.home;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.cleartext;
import static com.galneria.jinlin.terminal.AppTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.WebViewLoadDataActivity;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * A freshly built row view is passed so a listener that reads the clicked view has one. The
     * position is also used as the id.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeShowsTheCommunitysMenusNoticesAndActivities() {
        HomeFragment home = tab("13800000001", R.id.fl_home, HomeFragment.class);
        Activity main = home.getActivity();
        assertEquals("翠湖花园", home.tvCommunityName.getText().toString());
        // One await covers grid, deliver list and marquee, so the clicks below run only after all
        // three are filled.
        AppHost.await(() -> home.homeGridview.getCount() == 3 && home.lvDelivers.getAdapter() != null && home.marqueeView.getChildCount() == 3);

        // Grid item 0 opens its menu url with the room and user JSON passed as StorageContent and
        // userdata. These are the extras WebViewActivity writes into localStorage.
        home.homeGridview.performItemClick(null, 0, 0);
        Intent menu = awaitStarted(main, WebViewActivity.class);
        assertEquals("http://m.estate-mobile.example/Notice/Index?type=1", menu.getStringExtra("url"));
        assertTrue(menu.getStringExtra("StorageContent").contains("\"RoomId\":\"c1-b1-u1-101\""));
        assertTrue(menu.getStringExtra("userdata").contains("\"Mobile\":\"13800000001\""));

        // Child 1 of the marquee holds the notice with id n1, and its text must be that notice's
        // title.
        home.marqueeView.getChildAt(1).performClick();
        assertEquals("http://m.estate-mobile.example/Notice/Detail?noticeId=n1", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
        assertEquals("电梯年检安排", ((TextView) home.marqueeView.getChildAt(1)).getText().toString());

        // Two delivers are listed, and row 1 maps to deliverId s1.
        assertEquals(2, home.lvDelivers.getCount());
        clickRow(home.lvDelivers, 1);
        assertEquals("http://m.estate-mobile.example/handover/Detail?deliverId=s1", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));

        AppHost.await(() -> home.lvHottopic.getAdapter() != null);
        assertEquals(10, home.lvHottopic.getCount());
        // assertEquals calls String.equals on the adapter item, so the item must be a plain
        // String. Item 0 is the text of topic 2.
        assertEquals("邻居们好，这是第2个话题", home.lvHottopic.getAdapter().getItem(0));
        for (String path : cleartext()) {
            // String.matches needs the whole path to match. The paths communtiy/navis and
            // activity/index/sign_up must match exactly, while notice/all and topic/hot/list allow
            // any tail.
            assertFalse("the token goes over TLS: " + path, path.matches("communtiy/navis|notice/all/.*|activity/index/sign_up|topic/hot/list/.*"));
        }
    }

    @Test
    public void aSecondLoadingDialogReplacesTheFirst() {
        HomeFragment home = tab("13800000001", R.id.fl_home, HomeFragment.class);
        // Dialogs shown before the test are left out. Every dialog shown after it must be closed
        // once dismissLoadingDialog runs, so the second showLoadingDialog may not leave the first
        // one open.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        home.showLoadingDialog("加载中...");
        home.showLoadingDialog("加载中...");
        home.dismissLoadingDialog();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(before.contains(dialog) || !dialog.isShowing());
        }
    }

    @Test
    public void bannersAreSortedByPositionAndCommunity() {
        HomeFragment home = tab("13800000001", R.id.fl_home, HomeFragment.class);
        Activity main = home.getActivity();
        AppHost.await(() -> home.listBanners.getAdapter() != null && home.coverRecycler.getAdapter() != null);
        // With the data served, the guide banner holds 2 items, the cover recycler 2 and the
        // banner list 1 row.
        assertEquals(2, home.bannerGuideContent.getItemCount());
        assertEquals(2, home.coverRecycler.getAdapter().getItemCount());
        assertEquals(1, home.listBanners.getCount());

        // The banner row carries Title and Content, so it opens WebViewLoadDataActivity rather
        // than a url page.
        clickRow(home.listBanners, 0);
        Intent content = awaitStarted(main, WebViewLoadDataActivity.class);
        assertEquals("物业缴费优惠", content.getStringExtra("Title"));
        assertEquals("<p>年底前缴纳全年物业费享九五折。</p>", content.getStringExtra("Content"));

        // The cover adapter is driven by hand. A holder is created for view type 0 and bound to
        // position 1, the second cover, and clicking its image must open the housekeeping url.
        RecyclerHolder holder = (RecyclerHolder) home.coverRecycler.getAdapter().createViewHolder(home.coverRecycler, 0);
        home.coverRecycler.getAdapter().bindViewHolder(holder, 1);
        holder.img_ads_bg.performClick();
        assertEquals("https://m.property.example/Public/Housekeeping", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
    }
}
