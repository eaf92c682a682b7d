package com.galneria.jinlin.terminal.neighbor;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the neighbours' topics. */
@RunWith(RobolectricTestRunner.class)
public class NeighborFragmentTest {

    @Test
    public void topicsPageInOnPullUpAndRefreshOnPullDown() {
        NeighborFragment neighbor = tab("13800000001", R.id.fl_neighbor, NeighborFragment.class);
        ListView list = neighbor.pullToRefreshListView.getRefreshableView();
        AppHost.await(() -> list.getCount() == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("邻居们好，这是第12个话题", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        neighbor.onPullUpToRefresh(neighbor.pullToRefreshListView);
        AppHost.await(() -> list.getCount() == 12);
        assertNotNull(AppHost.find(neighbor.pullToRefreshListView, "没有更多数据"));

        neighbor.onPullDownToRefresh(neighbor.pullToRefreshListView);
        AppHost.await(() -> list.getCount() == 10);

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
        assertEquals("https://m.community.example/PostBar/TopicList?GroupId=g1&GroupName=宠物",
                awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
        AppHost.click(neighbor.imgAddTopic);
        assertEquals("https://m.community.example/PostBar/Add", awaitStarted(main, WebViewActivity.class).getStringExtra("url"));
    }
}
