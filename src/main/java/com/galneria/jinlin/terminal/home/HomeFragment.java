/*
 * Builds the home screen. Once the activity exists, it wires the banner, menu grid and list click
 * handlers, then sends five GET requests. All replies come back through successCallBack or
 * failCallBack and are told apart by their URL. Each reply is parsed from a JSON wrapper field
 * with Gson into a member list. That same list backs a view, which is why click handlers can index
 * it by position. Banner data is split by filterBanners into top, middle and bottom lists by
 * position code and community. The user loaded in onAttach supplies the community name, goes with
 * four of the five requests and is handed to web pages as JSON.
 */
package com.galneria.jinlin.terminal.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.galneria.jinlin.terminal.BaseFragment;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.WebViewLoadDataActivity;
import com.galneria.jinlin.terminal.model.AdsInfo;
import com.galneria.jinlin.terminal.model.MenusInfo;
import com.galneria.jinlin.terminal.model.NoticeInfo;
import com.galneria.jinlin.terminal.model.SignInfo;
import com.galneria.jinlin.terminal.model.TopicInfo;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;
import com.galneria.jinlin.terminal.views.MarqueeView;
import com.galneria.jinlin.terminal.views.MyGridView;
import com.galneria.jinlin.terminal.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements RecylerViewOnItemClickListener {

    /**
     * Set when the views are bound and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.banner_guide_content)BGABanner bannerGuideContent;
    @BindView(R.id.home_gridview)MyGridView homeGridview;
    @BindView(R.id.cover_recycler)RecyclerView coverRecycler;
    @BindView(R.id.rl_mid_ads)RelativeLayout rlMidAds;
    @BindView(R.id.marqueeView)MarqueeView marqueeView;

    @BindView(R.id.ll_more)LinearLayout llMore;
    @BindView(R.id.lv_delivers)MyListView lvDelivers;

    @BindView(R.id.list_banners)MyListView listBanners;
    //热点话题
    @BindView(R.id.lv_hottopic)MyListView lvHottopic;
    @BindView(R.id.tv_community_name)TextView tvCommunityName;
    private HomeGridViewAdapter homeGridViewAdapter;
    private BottomAdsAdapter bottomAdsAdapter;
    private HomeRecyclerAdapter homeHorizontalAdapter;
    /**
     * Replaced by a new instance each time sign-up data arrives.
     */
    DeliversAdapter deliversAdapter;
    private ArrayList<MenusInfo> menusInfos = new ArrayList<>();
    /**
     * TopImgs, MidImgs and BottomImgs are filled only by filterBanners. The top banner, middle
     * recycler and bottom list each index their own list by position.
     */
    private ArrayList<AdsInfo> TopImgs = new ArrayList<>();
    private ArrayList<AdsInfo> MidImgs = new ArrayList<>();

    private ArrayList<AdsInfo> BottomImgs = new ArrayList<>();
    private ArrayList<NoticeInfo> Notices = new ArrayList<>();
    private ArrayList<TopicInfo> TopicInfos = new ArrayList<>();
    /**
     * Read in onAttach. initView and filterBanners check it for null before use.
     */
    UserInfo userInfo ;

    private ArrayList<SignInfo> Delivers = new ArrayList<>();
    /**
     * Rebuilt from TopImgs in the same order, so banner item i matches TopImgs entry i.
     */
    private ArrayList<String> ImgUrls= new ArrayList<>();//轮播图路径
    private List<CharSequence> hotlist= new ArrayList<>();//要翻转的动态数据
    /**
     * Shown before the banner request and dismissed by whichever callback runs first, success or
     * failure.
     */
    private Dialog loading;
    /**
     * The application context, which outlives the hosting activity.
     */
    protected Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root= inflater.inflate(R.layout.home_fragment, container, false);
        // The annotated fields are only filled from here on, so initView must run later.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist when initView touches them.
        initView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach comes before onCreateView, so mContext and userInfo are set before initView
        // reads them.
        mContext = activity.getApplicationContext();
        userInfo = UserInfoUtil.getUser(mContext);
    }

    @Override
    protected void preLoad() {

    }

    private void initView() {
        // Created once and then reused by every request and callback.
        loading = CommonUtils.LoadingProcess(getActivity(), "加载中...");
        // Each banner model is an image URL string taken from ImgUrls.
        bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity()).load(model).apply(CommonUtils.getRequestOptions()).into(itemView);
            }
        });

        // 设置广告轮播条目的点击事件
        bannerGuideContent.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // The position indexes TopImgs, which works because ImgUrls was built from TopImgs
                // in the same order.
                AdsInfo adsInfo = TopImgs.get(position);
                goToAdsDetail(adsInfo);
            }
        });

        homeGridViewAdapter = new HomeGridViewAdapter(mContext,  menusInfos);
        homeGridview.setAdapter(homeGridViewAdapter);
        //跳转到具体条目
        homeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A link containing "http" is used as it is. Otherwise it is appended to the
                // mobile site base. In both cases "?" and the menu's paras follow. For example,
                // link "/room/List" with paras "id=3" becomes the base followed by
                // "/room/List?id=3".
                if (menusInfos.get(position).getLink().contains("http")){
                    intent.putExtra("url", menusInfos.get(position).getLink()+"?"+menusInfos.get(position).getParas());
                }else{
                    intent.putExtra("url", "http://m.estate-mobile.example"+menusInfos.get(position).getLink()+"?"+menusInfos.get(position).getParas());
                }
                // The extras hand the page the owner room as JSON under const_room and the whole
                // user as JSON under register.
                intent.putExtra("isStorage",true);// 是否存储数据
                intent.putExtra("Storagekey","const_room"); // 存储数据的关键词
                intent.putExtra("StorageContent",new Gson().toJson(userInfo.getOwnerRoom()));//关键词对应的存储值
                intent.putExtra("userkey","register"); // 存储数据的关键词
                intent.putExtra("userdata",new Gson().toJson(userInfo));//关键词对应的存储值
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });

        //跳转到交接班具体条目
        lvDelivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The deliver id goes in the query, and the full SignInfo is passed as JSON under
                // deliverData.
                intent.putExtra("url", "http://m.estate-mobile.example/handover/Detail?deliverId="+Delivers.get(position).getId());
                intent.putExtra("isStorage",true);// 是否存储数据
                intent.putExtra("Storagekey","deliverData"); // 存储数据的关键词
                intent.putExtra("StorageContent",new Gson().toJson(Delivers.get(position)));//关键词对应的存储值
                intent.putExtra("userkey","register"); // 存储数据的关键词
                intent.putExtra("userdata",new Gson().toJson(userInfo));//关键词对应的存储值
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });
        // The community name is only filled when a user was loaded.
        if (userInfo!=null){
            tvCommunityName.setText(userInfo.getOwnerRoom().getCommunityName());
        }
        // Every reply below is routed in successCallBack by the URL string it came from.
        preLoad();
        getMenus();
        getTopAds();//顶部轮播图
        getNotices();//首页公告
        getVoteEnters(2);//获取交接班信息
        getHotTopics();//获取热门话题

    }


    private void getMenus(){

        // The path passed here must match the exact string that successCallBack compares with
        // equals.
        HttpRequestUtils.Get(mContext, baseHanlder, "https://api.estate-portal.example/api/v1/","communtiy/navis",null,userInfo);
    }


    //获取顶部广告轮播图
    private void getTopAds(){
        // Only this request shows the loading dialog.
        loading. show();
        // Unlike the other four requests, the banner list is fetched without user info.
        HttpRequestUtils.Get(mContext, baseHanlder, "http://api.estate-portal.example/api/v1/", "banner/banners",null, null);
    }



    //获取通知信息
    private void getNotices(){
        RequestParams params = new RequestParams();
        // Sends isTop=true with the fixed path notice/all/1/10.
        params.put("isTop", true);
        HttpRequestUtils.Get(getActivity(), baseHanlder,"https://api.estate-portal.example/api/v1/", "notice/all/" + 1 + "/" + 10, params,userInfo);
    }

    //获取交接班列表
    private void getVoteEnters(int type){
        RequestParams params = new RequestParams();
        // The type travels as a string. initView only ever passes 2, so isRecommend is never added
        // by the calls shown here.
        params.put("type", ""+type);
        if (type!=2){
            params.put("isRecommend", true);
        }
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.estate-portal.example/api/v1/","activity/index/sign_up",params,userInfo);

    }

    //获取热门话题
    private void getHotTopics(){
        // Uses the fixed path topic/hot/list/1/10 with no extra parameters.
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.estate-portal.example/api/v1/","topic/hot/list/" + 1 + "/" + 10,null, userInfo);

    }

    //统一的广告点击链接
    private void goToAdsDetail(AdsInfo adsInfo) {
        // An ad with a path opens in WebViewActivity. A path containing "http" is used directly,
        // and any other path is wrapped, with the title, as encoded query values on the public
        // page. An ad without a path shows its title and content in WebViewLoadDataActivity
        // instead.
        if (adsInfo.getPath()!=null){
            Intent intent = new Intent();
            if (adsInfo.getPath().contains("http")){
                intent.putExtra("url", adsInfo.getPath());
            }else{
                // Uri.encode escapes reserved characters, so a path such as "a&b" stays one value
                // and does not split the query.
                intent.putExtra("url", "http://m.estate-mobile.example/Public/Page?url="+Uri.encode(adsInfo.getPath())+"&AdsTitle="+Uri.encode(adsInfo.getTitle()));
            }
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.putExtra("Title", adsInfo.getTitle());
            intent.putExtra("Content", adsInfo.getContent());
            intent.setClass(getActivity(), WebViewLoadDataActivity.class);
            startActivity(intent);
        }

    }
    //访问成功回调
    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        // Any reply closes the dialog, even one that is not the banner reply.
        loading.dismiss();
        // The first three branches match URL fragments with contains, and the last two need an
        // exact match with equals.
        if (url.contains("banner/banners")) {//广告数据
            CommonUtils.DebugLog(mContext, "广告数据===" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If ReObj is absent, getString throws before clear runs, so the previous banners
                // stay in place.
                String admsg = jsonObject.getString("ReObj");
                TopImgs.clear();
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type that Gson needs to build AdsInfo
                // objects.
                List<AdsInfo> arrayList = gson.fromJson(admsg, new TypeToken<ArrayList<AdsInfo>>() {}.getType());
                // filterBanners clears all three ad lists again and redistributes the new entries.
                filterBanners(arrayList);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else if (url.contains("notice/all/")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Notices are read from the ArrayList field, not from ReObj.
                String noticemsg = jsonObject.getString("ArrayList");
                Notices.clear();
                Gson gson = new Gson();
                List<NoticeInfo> arrayList = gson.fromJson(noticemsg, new TypeToken<ArrayList<NoticeInfo>>() {}.getType());
                Notices.addAll(arrayList);
                // Refreshes the marquee from the freshly filled Notices.
                initNotices();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (url.contains("topic/hot/list/")) {//热门话题获取
            CommonUtils.DebugLog(mContext, "热门话题==" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String topicmsg = jsonObject.getString("ArrayList");
                TopicInfos.clear();
                Gson gson = new Gson();
                List<TopicInfo> arrayList = gson.fromJson(topicmsg, new TypeToken<ArrayList<TopicInfo>>() {}.getType());
                TopicInfos.addAll(arrayList);
                // Each hot topic shows as a line of its short content.
                List<String> hotTopics = new ArrayList<>();
                for (TopicInfo topicInfo : TopicInfos) {
                    hotTopics.add(topicInfo.getShortContent());
                }
                // A fresh ArrayAdapter over the short texts replaces any earlier one. This list
                // gets no click handler.
                lvHottopic.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, hotTopics));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (url.equals("activity/index/sign_up")) {// 交接班信息获取
            try {
                JSONObject jsonObject = new JSONObject(response);
                String signmsg = jsonObject.getString("ReObj");
                Delivers.clear();
                Gson gson = new Gson();
                List<SignInfo> arrayList = gson.fromJson(signmsg, new TypeToken<ArrayList<SignInfo>>() {}.getType());
                Delivers.addAll(arrayList);
                // The new adapter wraps the same Delivers list that the click handler indexes.
                deliversAdapter = new DeliversAdapter(mContext, Delivers);
                lvDelivers.setAdapter(deliversAdapter);
                deliversAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (url.equals("communtiy/navis")) {  //获取的菜单数据
            CommonUtils.DebugLog(mContext, "获取的菜单数据==" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String menusmsg = jsonObject.getString("ReObj");
                menusInfos.clear();
                Gson gson = new Gson();
                List<MenusInfo> arrayList = gson.fromJson(menusmsg, new TypeToken<ArrayList<MenusInfo>>() {}.getType());
                menusInfos.addAll(arrayList);
                // The grid adapter built in initView holds menusInfos itself, so refilling that
                // list in place and notifying is enough.
                homeGridViewAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }
    //访问失败回调
    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        loading.dismiss();
        CommonUtils.DebugLog(mContext,url+"====="+response);
        // The raw response text is shown to the user as a toast.
        CommonUtils.showToast(mContext,""+response);
    }


    /**
     * Sorts ads into TopImgs, MidImgs and BottomImgs by position code: 1000 goes top, 1001 middle
     * and 1002 bottom, and other codes are dropped. An ad with an empty community id is kept for
     * everyone. For example, an ad with no community and position 1001 lands in MidImgs. An ad
     * tagged with a community is kept only when that id equals the user's owner room community id.
     */
    private void filterBanners(List<AdsInfo> bannerImgs) {
        TopImgs.clear();
        MidImgs.clear();
        BottomImgs.clear();
        String communityId = "";
        for (int i=0;i<bannerImgs.size();i++){
            if (TextUtils.isEmpty(bannerImgs.get(i).getCommunityId())){
                if (bannerImgs.get(i).getPosition()==1000){
                    TopImgs.add(bannerImgs.get(i));
                }else if (bannerImgs.get(i).getPosition()==1001){
                    MidImgs.add(bannerImgs.get(i));
                }else if (bannerImgs.get(i).getPosition()==1002) {
                    BottomImgs.add(bannerImgs.get(i));
                }
            }else{
                if (userInfo!=null&&userInfo.getOwnerRoom()!=null){
                    // Without a user or owner room, communityId keeps its initial value.
                    communityId = userInfo.getOwnerRoom().getCommunityId();
                }
                if (bannerImgs.get(i).getCommunityId().equals(communityId)){
                    if (bannerImgs.get(i).getPosition()==1000){
                        TopImgs.add(bannerImgs.get(i));
                    }else if (bannerImgs.get(i).getPosition()==1001){
                        MidImgs.add(bannerImgs.get(i));
                    }else if (bannerImgs.get(i).getPosition()==1002) {
                        BottomImgs.add(bannerImgs.get(i));
                    }
                }
            }

        }
        // Rebuilds all three ad views from the new lists.
        initTopBanner();//首页广告轮播
        initMidBanner();//中部广告
        initBotomBanner();//底部广告

    }
    // 首页顶部广告轮播
    private void initTopBanner() {
        ImgUrls.clear();
        if (TopImgs.size()>0){
            for (int i=0;i<TopImgs.size();i++){
                ImgUrls.add(TopImgs.get(i).getImageUrl());
            }
        }
        // Autoplay is turned on only when there are at least two images. One image, or none, stays
        // still.
        if (ImgUrls.size()>1){
            bannerGuideContent.setAutoPlayAble(true);
        }else{
            bannerGuideContent.setAutoPlayAble(false);
        }
        // Passes no tip texts, only the image URLs.
        bannerGuideContent.setData(ImgUrls, null);

    }

    private void initMidBanner() {
        // A new adapter and a horizontal layout manager are created on each banner reply. Item
        // clicks arrive in onRecylerViewItemClick.
        homeHorizontalAdapter = new HomeRecyclerAdapter(getActivity(), MidImgs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        coverRecycler.setLayoutManager(layoutManager);
        coverRecycler.setAdapter(homeHorizontalAdapter);
        homeHorizontalAdapter.notifyDataSetChanged();
        homeHorizontalAdapter.setOnItemClickListener(this);

    }

    private void initBotomBanner() {
        // Wraps BottomImgs, which the click handler below indexes by the same position.
        bottomAdsAdapter = new BottomAdsAdapter(mContext, BottomImgs);
        listBanners.setAdapter(bottomAdsAdapter);
        listBanners.setOnItemClickListener(new AdapterView.OnItemClickListener() {//底部广告点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdsInfo adsInfo = BottomImgs.get(position);
                goToAdsDetail(adsInfo);
            }
        });
    }


    /**
     * Marquee line i is the title of Notices entry i, and the click handler relies on that match.
     */
    private void initNotices() {
        hotlist.clear();
        if (Notices.size()>0){
            for (int i=0;i<Notices.size();i++){
                hotlist.add(Notices.get(i).getTitle());
            }
        }
        marqueeView.startWithList(hotlist);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                NoticeInfo noticeInfo = Notices.get(position);
                Intent intent = new Intent();
                intent.putExtra("url", "http://m.estate-mobile.example/Notice/Detail?noticeId="+noticeInfo.getId());
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onRecylerViewItemClick(View view, int position) {
        // The position comes from the middle recycler, whose adapter wraps MidImgs.
        AdsInfo adsInfo = MidImgs.get(position);
        goToAdsDetail(adsInfo);
    }
    //销毁ButterKnife的Unbinder
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so no callback may touch them after this point.
        unbinder.unbind();
    }


}
