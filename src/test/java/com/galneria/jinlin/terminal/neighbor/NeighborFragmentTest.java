/*
 * Robolectric tests for the neighbours tab. Topics load into a pull-to-refresh list, ten rows at
 * first: pull-up appends the next page and pull-down reloads the first. The groups radio hides
 * that list and shows the groups in lvTopics. One test sets an entry of the backend() map to null
 * to make a topics request fail, then restores it in finally. The last test detaches and
 * reattaches the fragment to check that the rebuilt views do not list any row twice.
 */
package com.galneria.jinlin.terminal.neighbor;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.awaitToast;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 14: the neighbours' topics. */
@RunWith(RobolectricTestRunner.class)
public class NeighborFragmentTest {

    @Test
    public void topicsPageInOnPullUpAndRefreshOnPullDown() {
        NeighborFragment neighbor = tab("13800000001", R.id.fl_neighbor, NeighborFragment.class);
        // The pull-to-refresh widget wraps a plain ListView, so counts and adapters are read from
        // that inner list.
        ListView list = neighbor.pullToRefreshListView.getRefreshableView();
        AppHost.await(() -> list.getCount() == 10);
        View first = list.getAdapter().getView(0, null, list);
        // The first row holds topic 12. Its image grid has 0 cells because the topic has no
        // images.
        assertEquals("邻居们好，这是第12个话题", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("a topic without images has no image cells", 0, ((GridView) first.findViewById(R.id.gv_gridview)).getCount());

        // Pull-up is called on the fragment directly. The second page adds 2 rows for 12 in all,
        // and the footer then shows the no-more-data text.
        neighbor.onPullUpToRefresh(neighbor.pullToRefreshListView);
        AppHost.await(() -> list.getCount() == 12);
        assertNotNull(AppHost.find(neighbor.pullToRefreshListView, "没有更多数据"));

        // Pull-down must bring the list back to the first page's 10 rows instead of adding to the
        // 12.
        neighbor.onPullDownToRefresh(neighbor.pullToRefreshListView);
        AppHost.await(() -> list.getCount() == 10);

        // The row view built at the start is clicked after both refreshes and must still open t12,
        // the topic it was bound to. The intent is read from the application's shadow.
        first.findViewById(R.id.ll_main).performClick();
        Intent detail = shadowOf(neighbor.getActivity().getApplication()).getNextStartedActivity();
        assertEquals("https://m.community.example/PostBar/Detail?TopicId=t12", detail.getStringExtra("url"));
    }

    @Test
    public void groupsTabListsGroupsAndAddOpensThePostPage() {
        NeighborFragment neighbor = tab("13800000001", R.id.fl_neighbor, NeighborFragment.class);
        Activity main = neighbor.getActivity();
        AppHost.click(neighbor.rbGroup);
        assertEquals(View.GONE, neighbor.pullToRefreshListView.getVisibility());
        AppHost.await(() -> neighbor.lvTopics.getCount() == 3);
        neighbor.lvTopics.performItemClick(null, 0, 0);
        // GroupName is sent percent-encoded as UTF-8 in the query string.
        assertEquals("https://m.community.example/PostBar/TopicList?GroupId=g1&GroupName=%E5%AE%A0%E7%89%A9",
                awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
        AppHost.click(neighbor.imgAddTopic);
        assertEquals("https://m.community.example/PostBar/Add", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        NeighborFragment neighbor = tab("13800000001", R.id.fl_neighbor, NeighborFragment.class);
        ListView list = neighbor.pullToRefreshListView.getRefreshableView();
        AppHost.await(() -> list.getCount() == 10);
        Map<String, Object> store = backend();
        // Map.put returns the old value, which is kept in topics so finally can put it back. With
        // the entry null, the page request fails and the server's JSON body is shown as the toast.
        Object topics = store.put("topics", null);
        try {
            neighbor.onPullUpToRefresh(neighbor.pullToRefreshListView);
            awaitToast("{\"ReObj\":null,\"Message\":\"服务器错误\"}");
        } finally {
            store.put("topics", topics);
        }
        // The retry after restoring must still reach exactly 12 rows, so the failed attempt must
        // not have advanced the page counter.
        neighbor.onPullUpToRefresh(neighbor.pullToRefreshListView);
        AppHost.await(() -> list.getCount() == 12);
    }

    @Test
    public void aRecreatedViewShowsEachTopicAndGroupOnce() {
        NeighborFragment neighbor = tab("13800000001", R.id.fl_neighbor, NeighborFragment.class);
        AppHost.await(() -> neighbor.pullToRefreshListView.getRefreshableView().getCount() == 10);
        AppHost.click(neighbor.rbGroup);
        AppHost.await(() -> neighbor.lvTopics.getCount() == 3);
        FragmentManager fragments = neighbor.getParentFragmentManager();
        // Detaching and then attaching with commitNow runs at once, destroying and recreating the
        // fragment's view while the fragment instance and its fields are kept.
        fragments.beginTransaction().detach(neighbor).commitNow();
        fragments.beginTransaction().attach(neighbor).commitNow();
        // The loading dialog must close before counting. The list must hold 10 rows, not 20, and
        // the groups must still number 3.
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, neighbor.pullToRefreshListView.getRefreshableView().getCount());
        AppHost.click(neighbor.rbGroup);
        AppHost.await(() -> neighbor.lvTopics.getCount() == 3);
    }
}
