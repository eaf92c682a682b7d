/*
 * Shows the user-centre page, whose header switches between a login prompt and the user's avatar,
 * name and mobile, depending on whether a login token is stored. Bound views are set in
 * onCreateView and released in onDestroyView. Click listeners are attached in onActivityCreated,
 * and the login state is refreshed in both onResume and onHiddenChanged. Most menu rows open
 * WebViewActivity at a path on the mobile site and pass the cached user and their room as JSON.
 * The customer-service row opens the dialer instead. The token and userInfo fields are shared
 * between the refresh code and the click handlers.
 */
package com.galneria.jinlin.terminal.user;

import android.app.Activity;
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
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created by ButterKnife.bind in onCreateView. Unbinding sets every bound view field to null,
     * so those fields must not be used after onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_login_before)
    RelativeLayout rlLoginBefore;
    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.rl_login_after)
    LinearLayout rlLoginAfter;
    @BindView(R.id.tv_login_mobile)
    TextView tvLoginMobile;
    @BindView(R.id.rl_my_room)
    RelativeLayout rlMyRoom;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_my_repair)
    RelativeLayout rlMyRepair;
    @BindView(R.id.rl_dongtai)
    RelativeLayout rlDongtai;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_praise)
    RelativeLayout rlPraise;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;

    @BindView(R.id.rl_customer_service)
    RelativeLayout rlCustomerService;

    /**
     * Last value read from SharedPreferenceUtils; only whether it is empty is checked.
     */
    private String token;
    /**
     * Cached by the refresh code and read by goToMsite to build the web page extras.
     */
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment, container, false);
        // Fills each @BindView field from this layout; a missing id or a mismatched view type
        // throws here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Application context taken at attach. It is used for preferences, the user lookup and Glide,
     * so image loads follow the application's lifecycle rather than this fragment's.
     */
    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // initView must run after onCreateView has bound the fields, because it calls methods on
        // them.
        initView();
    }

    private void initView() {

        // Every row shares this fragment as its listener, and onClick tells them apart by view id.
        rlMyRoom.setOnClickListener(this);
        rlMyOrder.setOnClickListener(this);
        rlMyRepair.setOnClickListener(this);
        rlDongtai.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlPraise.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        rlCustomerService.setOnClickListener(this);


        preLoad();

    }

    @Override
    protected void preLoad() {
    }


    @Override
    public void onClick(View view) {
        // url is set only in the web-row cases; the login and customer-service cases leave it
        // null.
        String url = null;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_login:
                // Opens the login screen whatever the current login state is.
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_room:
                // Paths are relative. goToMsite prepends the site base, so "/UserCenter/MyCoupon"
                // becomes the base followed by that path.
                url = "/MyProperty/Index";
                goToMsite(url);
                break;

            case R.id.rl_my_order:
                url = "/Bill/BillList";
                goToMsite(url);
                break;
            case R.id.rl_my_repair:
                url = "/workorder/workorderlist";
                goToMsite(url);
                break;
            case R.id.rl_dongtai:
                url = "/MyTopic/Index";
                goToMsite(url);
                break;
            case R.id.rl_comment:
                url = "/UserCenter/MyComments";
                goToMsite(url);
                break;
            case R.id.rl_praise:
                url = "/UserCenter/Feedback";
                goToMsite(url);
                break;
            case R.id.rl_setting:
                url = "/UserCenter/InfoEdit";
                goToMsite(url);
                break;
            case R.id.rl_address:
                url = "/UserCenter/MyAddress";
                goToMsite(url);
                break;
            case R.id.rl_integral:
                url = "/Integral/IntegralIndex";
                goToMsite(url);
                break;
            case R.id.rl_coupon:
                url = "/UserCenter/MyCoupon";
                goToMsite(url);
                break;

            case R.id.rl_customer_service:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent dialIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                startActivity(dialIntent);
                break;

        }

    }

    /**
     * userInfo is only assigned in onResume or onHiddenChanged, and only when a login token is
     * stored. Without it the row opens the login screen, as tv_login does.
     */
    private void goToMsite(String url) {
        if (userInfo == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Both JSON extras are rebuilt from userInfo on each tap, so they reflect the last
        // refresh. StorageContent holds the owner room, and userdata holds the whole user.
        Intent intent = new Intent();
        intent.putExtra("url", "http://m.property.example" + url);
        intent.putExtra("isStorage", true);//判断是否存储
        intent.putExtra("Storagekey", "const_room");//key值
        intent.putExtra("StorageContent", new Gson().toJson(userInfo.getOwnerRoom()));//value值
        intent.putExtra("userkey", "register");
        intent.putExtra("userdata", new Gson().toJson(userInfo));
        intent.setClass(getActivity(), WebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            token = SharedPreferenceUtils.getInstance(mContext).getUserToken();
            if (!TextUtils.isEmpty(token)) {
                userInfo = UserInfoUtil.getUser(mContext);
                rlLoginBefore.setVisibility(View.GONE);
                rlLoginAfter.setVisibility(View.VISIBLE);
                // Shows the head placeholder until the image arrives, then crops it to a circle.
                // DiskCacheStrategy.ALL caches both the source image and the transformed one.
                Glide.with(mContext).load(userInfo.getHeadUrl())
                        .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head))
                        .into(ivUserImage);
                tvLoginName.setText(userInfo.getName());
                tvLoginMobile.setText(CommonUtils.changPhoneNumber(userInfo.getMobile()));
            } else {
                rlLoginBefore.setVisibility(View.VISIBLE);
                rlLoginAfter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen. For example, coming back from LoginActivity after
        // signing in, a token is now stored, so the header switches to the logged-in layout.
        token = SharedPreferenceUtils.getInstance(mContext).getUserToken();
        if (!TextUtils.isEmpty(token)) {
            userInfo = UserInfoUtil.getUser(mContext);
            rlLoginBefore.setVisibility(View.GONE);
            rlLoginAfter.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(userInfo.getHeadUrl())
                    .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.head))
                    .into(ivUserImage);
            tvLoginName.setText(userInfo.getName());
            tvLoginMobile.setText(CommonUtils.changPhoneNumber(userInfo.getMobile()));
        } else {
            rlLoginBefore.setVisibility(View.VISIBLE);
            rlLoginAfter.setVisibility(View.GONE);
        }
    }

    /**
     * Both network callbacks pass straight through to BaseFragment.
     */
    @Override
    public void successCallBack(String url, String response) {
        super.successCallBack(url, response);
    }

    @Override
    public void failCallBack(String url, String error) {
        super.failCallBack(url, error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
