/*
 * Shows topics in two tabs: a paged list of newest topics with pull-down refresh and pull-up
 * loading, and a list of topic groups fetched when that tab opens. Views are bound in onCreateView
 * and the user is read in onAttach; initView, run from onActivityCreated, wires the tabs and asks
 * for the first page, so these steps must come in that order. Both requests go through
 * HttpRequestUtils with baseHanlder, and successCallBack and failCallBack tell the replies apart
 * by the path in the URL. The two adapters hold the fragment's own lists, so the callbacks change
 * those lists and then notify.
 */
package com.galneria.jinlin.terminal.neighbor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galneria.jinlin.terminal.BaseFragment;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.model.NewTopicInfo;
import com.galneria.jinlin.terminal.model.TopicGroupInfo;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.ui.PullToRefreshBase;
import com.galneria.jinlin.terminal.ui.PullToRefreshListView;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 近邻话题
 */
public class NeighborFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {


    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_group)
    RadioButton rbGroup;
    @BindView(R.id.pull_to_refresh_list_view)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.lv_topics)
    ListView lvTopics;
    @BindView(R.id.img_add_topic)
    ImageView imgAddTopic;

    Unbinder unbinder;
    /**
     * Wraps TopicInfos itself and is created once in initView.
     */
    TopicListAdapter topicListAdapter;
    TopicGroupAdapter topicGroupAdapter;
    UserInfo userInfo;
    private Context context;
    /**
     * The TotalCount from the latest page reply; once TopicInfos holds that many topics, pull-up
     * loading is switched off.
     */
    private int totalCount;
    /**
     * True when the pending list request reloads the first page, so its reply replaces TopicInfos.
     * False for a pull-up, whose reply is appended and whose failure steps pageIndex back.
     */
    private boolean freshFlag;
    /**
     * Progress dialog shown before each request and dismissed in both callbacks.
     */
    private Dialog loading;
    /**
     * The inner ListView of pullToRefreshListView, which shows the newest topics; lvTopics is the
     * plain list for groups.
     */
    private ListView listView;


    /**
     * Page size and the 1-based page number form the request path
     * topic/list/{pageIndex}/{pageSize}, so page 3 requests topic/list/3/10.
     */
    private int pageSize = 10;
    private int pageIndex = 1;

    /**
     * Backing lists shared with the adapters. Group clicks index TopicGroupInfos by position, and
     * these match because TopicGroupAdapter shows this same list.
     */
    private ArrayList<TopicGroupInfo> TopicGroupInfos = new ArrayList<>();
    private ArrayList<NewTopicInfo> TopicInfos = new ArrayList<>();

    public NeighborFragment() {
    }

    @Override
    protected void preLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_neighbor, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context, which outlives the activity; it goes to the adapters and
        // is used for toasts, while the dialog and new screens use getActivity().
        context = activity.getApplicationContext();
        // The user is read once per attach, sent with every request and passed to the web pages.
        userInfo = UserInfoUtil.getUser(context);
    }

    private void initView() {
        preLoad();
        // A dialog needs the activity, not the application context, to show as a window.
        loading = CommonUtils.LoadingProcess(getActivity(), "加载中...");
        rbNew.setOnClickListener(this);
        rbGroup.setOnClickListener(this);
        imgAddTopic.setOnClickListener(this);
        rbNew.setChecked(true);

        // Pull-down reloads page 1 and pull-up loads the next page; loading on scroll is off, so a
        // further page comes only from a pull-up gesture.
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        topicListAdapter = new TopicListAdapter(context, TopicInfos);
        listView.setAdapter(topicListAdapter);


        lvTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes TopicGroupInfos directly, the same list the group adapter
                // shows.
                TopicGroupInfo topicGroupInfo = TopicGroupInfos.get(i);
                Intent intent = new Intent();
                // The group name is URL-encoded with Uri.encode so that spaces, ampersands or
                // Chinese characters cannot break the query string; the id is appended as it is.
                intent.putExtra("url", "https://m.community.example/PostBar/TopicList" + "?GroupId=" + topicGroupInfo.getId() + "&GroupName=" + Uri.encode(topicGroupInfo.getName()));
                intent.putExtra("isStorage", true);
                intent.putExtra("Storagekey", "const_room");
                // The owner's room and the whole user go to WebViewActivity as JSON text under the
                // given keys, the same extras that goToMsite sends.
                intent.putExtra("StorageContent", new Gson().toJson(userInfo.getOwnerRoom()));
                intent.putExtra("userkey", "register");
                intent.putExtra("userdata", new Gson().toJson(userInfo));
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);

            }
        });

        // A recreated view loads the first page again in place of the topics it kept.
        freshFlag = true;
        pageIndex = 1;
        getNewTopics();


    }


    /**
     * Opens a path on the mobile site in WebViewActivity, passing the same room and user JSON as a
     * group click; pathParam must start with a slash, as in /PostBar/Add.
     */
    private void goToMsite(String pathParam) {
        Intent intent = new Intent();
        intent.putExtra("url", "https://m.community.example" + pathParam);
        intent.putExtra("isStorage", true);
        intent.putExtra("Storagekey", "const_room");
        intent.putExtra("StorageContent", new Gson().toJson(userInfo.getOwnerRoom()));
        intent.putExtra("userkey", "register");
        intent.putExtra("userdata", new Gson().toJson(userInfo));
        intent.setClass(getActivity(), WebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Switching tabs only changes which list is visible, so the newest-topics list keeps its
        // data while hidden.
        switch (v.getId()) {
            case R.id.rb_new:
                rbGroup.setChecked(false);
                rbNew.setChecked(true);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                lvTopics.setVisibility(View.GONE);
                break;
            case R.id.rb_group:
                rbNew.setChecked(false);
                rbGroup.setChecked(true);
                pullToRefreshListView.setVisibility(View.GONE);
                lvTopics.setVisibility(View.VISIBLE);
                // Groups are fetched the first time this tab opens in this view, and again on later
                // opens while the list is still empty.
                if (TopicGroupInfos.size() <= 0 || lvTopics.getAdapter() == null) {
                    getTopicGroup();
                }
                break;
            case R.id.img_add_topic:
                goToMsite("/PostBar/Add");
                break;
            default:
                break;
        }
    }


    /**
     * 获取最新话题
     */
    private void getNewTopics() {
        // Requests the current pageIndex. Callers set pageIndex and freshFlag first, as
        // onPullDownToRefresh and onPullUpToRefresh do.
        loading.show();
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.community.example/api/v1/",
                "topic/list/" + pageIndex + "/" + pageSize, null, userInfo);
    }

    /**
     * 获取话题组
     */
    private void getTopicGroup() {
        loading.show();
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.community.example/api/v1/",
                "topic/group_list/all", null, userInfo);
    }

    @Override
    public void successCallBack(String url, String response) {
        // The base class sees each reply first, then the dialog closes for whichever request
        // finished.
        super.successCallBack(url, response);
        loading.dismiss();
        // Replies are told apart by path; the group path does not contain topic/list/, so the two
        // branches cannot both match.
        if (url.contains("topic/group_list/all")) {
            try {
                JSONObject jObj = new JSONObject(response);
                // The group array under ReObj is read as text and parsed by Gson. The old groups
                // are cleared only after ReObj is found, so a reply without it keeps them.
                String Obj = jObj.getString("ReObj");
                TopicGroupInfos.clear();
                Gson gson = new Gson();
                ArrayList<TopicGroupInfo> topicGroupList = gson.fromJson(Obj, new TypeToken<ArrayList<TopicGroupInfo>>() {
                }.getType());
                TopicGroupInfos.addAll(topicGroupList);
                // A fresh adapter is set on each load, and this is also what marks the groups as
                // fetched for the tab check in onClick.
                topicGroupAdapter = new TopicGroupAdapter(context, TopicGroupInfos);
                lvTopics.setAdapter(topicGroupAdapter);
                topicGroupAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.contains("topic/list/")) {

            CommonUtils.DebugLog(context, "话题数据==" + response);

            try {
                JSONObject jObj = new JSONObject(response);
                // TotalCount and the ArrayList text must both be present; otherwise the
                // JSONException skips the whole update and the list stays as it was.
                totalCount = jObj.getInt("TotalCount");
                String Obj = jObj.getString("ArrayList");
                Gson gson = new Gson();
                ArrayList<NewTopicInfo> new_topics = gson.fromJson(Obj, new TypeToken<ArrayList<NewTopicInfo>>() {
                }.getType());
                // A first-page reply replaces the list, while a later page is appended after what
                // is shown.
                if (freshFlag) {
                    TopicInfos.clear();
                } else {
                    freshFlag = false;
                }
                // Both completions are called because the reply does not record which gesture
                // started it.
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
                TopicInfos.addAll(new_topics);
                // Example: with TotalCount 25 and 10 per page, pages 1, 2 and 3 leave the list at
                // 10, 20 and 25, so the third reply turns pull-up loading off.
                if (TopicInfos.size() >= totalCount) {
                    pullToRefreshListView.setHasMoreData(false);
                }
                topicListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        loading.dismiss();
        if (url.contains("topic/list/")) {
            // The gesture that asked for the page ends, and a failed pull-up asks again for the
            // same page next time.
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.onPullDownRefreshComplete();
            if (!freshFlag) {
                pageIndex -= 1;
            }
        }
        // Any failed request, for the list or for groups, shows the response text as a toast.
        CommonUtils.showToast(context, response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again for a new view.
        unbinder.unbind();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        freshFlag = true;
        pageIndex = 1;
        // The header label shows when this refresh started, in local time as year-month-day
        // hours:minutes:seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(date);
        getNewTopics();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Steps to the next page and marks the reply for appending; failCallBack undoes the step
        // if the request fails.
        freshFlag = false;
        pageIndex += 1;
        getNewTopics();
    }
}
