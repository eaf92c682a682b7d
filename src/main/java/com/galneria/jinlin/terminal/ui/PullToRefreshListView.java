/*
 * Supplies a plain ListView as the scrolling child, and the edge tests that PullToRefreshBase uses
 * to decide when a drag becomes a pull. A scroll listener adds loading on scroll. When scroll
 * loading is on and scrolling stops with the list at its end, it calls startLoading, whose own
 * checks drop repeated or unwanted loads.
 */
package com.galneria.jinlin.terminal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up loading; with scroll loading on, reaching the
 * last row loads more too.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling comes to rest, so loading starts once the list
                // settles at its end rather than on every scroll frame.
                if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Giving the list an id lets the system save and restore its scroll state with the view
        // hierarchy.
        listView.setId(View.generateViewId());
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // An empty list counts as at its top. Otherwise row 0 must be visible and its top no
        // higher than the top padding, so a top exactly equal to paddingTop still counts.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        // An empty list counts as at its end. Otherwise the last adapter row must be visible and
        // its bottom within the padded height: with height 800 and no padding, a bottom of 800
        // qualifies but 801 does not.
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
