/*
 * Butler screen that shows the stored user's community and unit manager and opens feature pages.
 * onAttach reads the user from storage. onActivityCreated then runs initView, which wires the
 * click handlers and the grid and, when a user exists, requests the manager. The reply arrives in
 * successCallBack or failCallBack, and both dismiss the loading dialog. A parsed reply fills
 * butlerInfo, which the call-manager button needs. Web features open WebViewActivity with the room
 * and user as JSON. The door-access tile and the grid entries without a path are handed to the
 * host activity through FragmentCallListener.
 */
package com.galneria.jinlin.terminal.housekeeper;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galneria.jinlin.terminal.BaseFragment;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewActivity;
import com.galneria.jinlin.terminal.listener.FragmentCallListener;
import com.galneria.jinlin.terminal.model.ButlerInfo;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;
import com.galneria.jinlin.terminal.views.MyGridView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管家Fragment
 */

public class ButlerFragment extends BaseFragment implements View.OnClickListener {
    /*
    tvRoom 地址
    ivGuanjia 管家头像
    tvGuanjiaName 管家名字
    rlGuanjia 联系管家
    lMenjin 小区门禁
    imgParkTel 拨打服务电话
    imgCam 监控
    butlerGridview 九宫格
    llRepair 我要报修
    llFee 在线缴费
    llPriase 投诉建议
    */
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.iv_guanjia)
    ImageView ivGuanjia;
    @BindView(R.id.tv_guanjia_name)
    TextView tvGuanjiaName;
    @BindView(R.id.rl_guanjia)
    RelativeLayout rlGuanjia;
    @BindView(R.id.l_menjin)
    LinearLayout lMenjin;
    @BindView(R.id.img_park_tel)
    ImageView imgParkTel;
    @BindView(R.id.img_cam)
    ImageView imgCam;
    @BindView(R.id.butler_gridview)
    MyGridView butlerGridview;
    @BindView(R.id.ll_repair)
    LinearLayout llRepair;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.ll_priase)
    LinearLayout llPriase;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private FragmentCallListener callListener;
    /**
     * The application context from onAttach, used for Glide and the grid adapter.
     */
    private Context context;

    /**
     * Read once in onAttach; null means no user is stored.
     */
    UserInfo userInfo;
    /**
     * Stays null until a manager reply is parsed, and until then the call-manager row ignores
     * taps.
     */
    ButlerInfo butlerInfo;
    ButlerGridViewAdapter butlerGridViewAdapter;
    /**
     * Created in initView before getManager shows it, and dismissed in both callbacks.
     */
    private Dialog loading;
    /*网页调转九宫格
    公告通知 /Notice/Index
    维修报修 /WorkOrder/index
    缴费账单 /Bill/BillList
    投诉建议 /UserCenter/Feedback
    访客通行 /visitor/index
    常用电话 /commontel/index
    监控 /Cam/Index
     */
    private String[] GridUrls = {"/Notice/Index", "/WorkOrder/index", "/Bill/BillList",
            "/UserCenter/Feedback", "/visitor/index", "/commontel/index", "", "/Cam/Index"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_butler, container, false);
        // Fills the @BindView fields from the inflated layout, so they exist before initView runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the views are bound and getActivity is available by this point.
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        // Loaded at attach time so that initView can check it.
        userInfo = UserInfoUtil.getUser(context);
    }

    /**
     * 初始化View
     */
    private void initView() {
        preLoad();
        // Must be created before getManager below, which shows it.
        loading = CommonUtils.LoadingProcess(getActivity(), "加载中...");
        // The host activity has to implement FragmentCallListener, or this cast throws
        // ClassCastException.
        callListener = (FragmentCallListener) getActivity();
        // With no stored user, the room name stays empty, no manager request is sent, and the
        // buttons that need the room do nothing.
        if (userInfo != null) {
            tvRoom.setText(userInfo.getOwnerRoom().getCommunityName());
            getManager();
        }

        rlGuanjia.setOnClickListener(this);
        lMenjin.setOnClickListener(this);
        imgParkTel.setOnClickListener(this);
        imgCam.setOnClickListener(this);
        llRepair.setOnClickListener(this);
        llFee.setOnClickListener(this);
        llPriase.setOnClickListener(this);
        // The adapter's eight cells follow the order of GridUrls, so the tapped position indexes
        // that array directly.
        butlerGridViewAdapter = new ButlerGridViewAdapter(context);
        butlerGridview.setAdapter(butlerGridViewAdapter);
        butlerGridview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View convertView, int position, long l) {
                if (!TextUtils.isEmpty(GridUrls[position])) {
                    // With no stored user there is no room to hand the page, so nothing opens.
                    if (userInfo == null) {
                        return;
                    }
                    // Carries the same extras that goToMsite builds.
                    Intent intent = new Intent();
                    intent.putExtra("url", "https://m.property.example" + GridUrls[position]);
                    intent.putExtra("isStorage", true);
                    intent.putExtra("Storagekey", "const_room");
                    intent.putExtra("StorageContent", new Gson().toJson(userInfo.getOwnerRoom()));
                    intent.putExtra("userkey", "register");
                    intent.putExtra("userdata", new Gson().toJson(userInfo));
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                } else {
                    callListener.transfermsg(2);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Taps on views not listed here do nothing.
        switch (view.getId()) {
            case R.id.rl_guanjia:
                if (butlerInfo == null) {
                    break;
                }
                // The dial action opens the dialer with the manager's number filled in, and the
                // user still has to place the call.
                Intent txl = new Intent("android.intent.action.DIAL");
                txl.setData(Uri.parse("tel:" + butlerInfo.getManagerMobile()));
                startActivity(txl);
                break;
            case R.id.l_menjin://门禁
                // The door-access QR code is left to the host activity.
                callListener.openQrcode();
                break;
            case R.id.img_park_tel:
                // Reads the service number from the stored room, so it does nothing without one.
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + userInfo.getOwnerRoom().getServerTel()));
                startActivity(intent);
                break;
            case R.id.img_cam:
                // These paths match entries in GridUrls, so the buttons and the grid open the same
                // pages.
                goToMsite("/Cam/Index");
                break;
            case R.id.ll_repair:
                goToMsite("/WorkOrder/index");
                break;
            case R.id.ll_fee:
                goToMsite("/Bill/BillList");
                break;
            case R.id.ll_priase:
                goToMsite("/UserCenter/Feedback");
                break;
        }
    }

    /**
     * 打开对应的网页
     */
    private void goToMsite(String url) {
        // WebViewActivity gets the full page URL, plus room JSON under "const_room" and user JSON
        // under "register", so with no stored user nothing opens.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", "https://m.property.example" + url);
        intent.putExtra("isStorage", true);
        intent.putExtra("Storagekey", "const_room");
        intent.putExtra("StorageContent", new Gson().toJson(userInfo.getOwnerRoom()));
        intent.putExtra("userkey", "register");
        intent.putExtra("userdata", new Gson().toJson(userInfo));
        intent.setClass(getActivity(), WebViewActivity.class);
        startActivity(intent);
    }


    /**
     * 获取管家信息
     */
    private void getManager() {
        // The dialog stays up until successCallBack or failCallBack dismisses it.
        loading.show();
        // Requests the unit manager for the stored room's id, and successCallBack recognises the
        // reply by this path.
        HttpRequestUtils.Get(getActivity(), baseHanlder, "https://api.property.example/api/v1/", "owner_room/unit_manager/" + userInfo.getOwnerRoom().getRoomId(), null, userInfo);
    }

    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
        // Dismissed before the URL check, so any successful reply closes the dialog.
        loading.dismiss();
        // Only the manager response is handled here.
        if (url.contains("owner_room/unit_manager")) {
            try {
                // The manager object is read as a string under "ReObj" and parsed by Gson. A
                // missing key throws JSONException, which is printed and leaves butlerInfo
                // unchanged.
                JSONObject jsonObject = new JSONObject(response);
                String unitManager = jsonObject.getString("ReObj");
                butlerInfo = new Gson().fromJson(unitManager, ButlerInfo.class);
                // The parse can yield null, in which case the views keep their previous content.
                if (butlerInfo != null) {
                    setManagerData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * butlerInfo不为空-显示数据
     */
    private void setManagerData() {
        // Crops the avatar to a circle, caches it on disk, and shows the default head image until
        // it loads.
        Glide.with(context).load(butlerInfo.getLogo()).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head)).into(ivGuanjia);
        // The concatenation turns the value into a String, so a null name appears as the text
        // null.
        tvGuanjiaName.setText(butlerInfo.getManagerName() + "");
    }

    @Override
    public void failCallBack(String url, String response) {
        super.failCallBack(url, response);
        loading.dismiss();
        // The failure text is shown to the user as is.
        CommonUtils.showToast(getActivity(), response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, and a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    protected void preLoad() {

    }
}
