/*
 * Login screen: checks the phone and password fields, posts them as JSON to the login endpoint,
 * and on a reply either opens one of three screens or shows the server's message. Clicks from four
 * views go through onClick to login, WeChat authorization, password reset or registration. A
 * loading dialog is shown before the request and dismissed in both successCallBack and
 * failCallBack, which pass the response to gotoNext with a flag saying whether the request
 * succeeded.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.galneria.jinlin.terminal.BaseActivity;
import com.galneria.jinlin.terminal.MainActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.SystemApplication;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_wx_login)
    LinearLayout llWxLogin;

    /**
     * Hold the last trimmed input read by doLogin; each attempt overwrites them.
     */
    private String phoneNum,pwd;
    /**
     * Set to this in initView and used for toasts, intents and preferences, so it is ready before
     * any click arrives.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before initView, because initView attaches listeners to the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context=this;
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        llWxLogin.setOnClickListener(this);

    }

    /**
     * 处理登录请求成功的结果
     * @param tag
     * @param response
     */
    @Override
    public void successCallBack(String tag, String response) {
        super.successCallBack(tag, response);
        dismissLoadingDialog();
        // Only the login tag is handled; it matches the path string that doLogin passes to
        // HttpRequestUtils.post.
        if(tag.equals("accesstoken/login")) {
            gotoNext(response, true);
        }

    }

    /**
     * 处理登录请求失败的结果
     * @param tag
     * @param response
     */
    @Override
    public void failCallBack(String tag, String response) {
        super.failCallBack(tag, response);
        dismissLoadingDialog();
        // Failures go through gotoNext with isSuccess false, which never navigates and instead
        // toasts the reply's Message.
        gotoNext(response, false);
    }

    /**
     * 登录成功后，根据用户和房屋状态跳转主页面、认证结果页面或绑定房屋页面
     * @param response 请求返回的json数据
     * @param isSuccess 是否请求成功
     */
    private void gotoNext(String response, boolean isSuccess) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            String result=jsonObject.getString("ReObj");
            // Navigation needs both a success callback and a non-null ReObj; any other case shows
            // the server's Message.
            if(!jsonObject.isNull("ReObj")&&isSuccess){
                UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
                // The raw ReObj JSON and the access token are saved before any screen is launched.
                SharedPreferenceUtils.getInstance(context).setUserData(result);
                SharedPreferenceUtils.getInstance(context).setUserToken(userInfo.getAccessToken());
                // Example: user state 1 with an owner room of state 1 opens MainActivity; a room
                // present but with either state not 1 opens AuthResultActivity; no owner room
                // opens BindingRoomActivity.
                if (userInfo.getState() == 1 && userInfo.getOwnerRoom() != null && userInfo.getOwnerRoom().getState() == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                } else if (userInfo.getOwnerRoom() != null) {
                    Intent intent = new Intent(context, AuthResultActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BindingRoomActivity.class);
                    startActivity(intent);
                }
                // Finishing only after a successful route removes the login screen from the back
                // stack; on any error the user stays here.
                finish();
            } else {
                String msg=jsonObject.getString("Message");
                CommonUtils.showToast(context, msg);
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    private void doLogin() {
        phoneNum=edtPhone.getText().toString().trim();
        pwd=edtPwd.getText().toString().trim();

        // Both values are trimmed first, so input of only spaces counts as empty and stops before
        // any request is sent.
        if(TextUtils.isEmpty(phoneNum)){
            CommonUtils.showToast(context, "登录账号不能为空");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            CommonUtils.showToast(context, "登录密码不能为空");
            return;
        }

        ByteArrayEntity entity=null;
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("LoginName", phoneNum);
            jsonObject.put("PassWord", pwd);
            // For login name user1 and password abc the body becomes
            // {"LoginName":"user1","PassWord":"abc","Type":"0"}, sent as UTF-8 bytes.
            jsonObject.put("Type", "0");
            entity=new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Whichever callback the request ends in closes this dialog.
        showLoadingDialog("正在登录。。。");
        HttpRequestUtils.post(context, baseHanlder, "https://api.service.example/api/v1/", "accesstoken/login", null, entity, null, false);
    }

    @Override
    public void onClick(View view) {
        // Only the four views given this listener in initView reach here; any other id falls
        // through without action.
        switch(view.getId()) {
            case R.id.btn_login:  //点击登录按钮
                doLogin();
                break;
            case R.id.ll_wx_login:  //微信登陆
                wxLogin();
                break;

            case R.id.tv_forget_pwd:   //忘记密码
                Intent intent=new Intent(context, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register: //跳转到注册页面
                Intent intent1=new Intent(context, RegisterAcitivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 微信登陆
     */
    public void wxLogin() {
        // Without the WeChat client installed the request cannot be sent, so the user is told and
        // nothing else happens.
        if (!SystemApplication.mWxApi.isWXAppInstalled()) {
            CommonUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in its auth response, so the receiver can check that the
        // reply belongs to this request.
        req.state = "diandi_wx_login";
        // sendReq hands the request to the WeChat client; its result does not come back through
        // this activity's success or fail callbacks.
        SystemApplication.mWxApi.sendReq(req);
    }
}
