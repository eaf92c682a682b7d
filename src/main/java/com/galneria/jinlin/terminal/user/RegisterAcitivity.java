/*
 * Registers a new account from a nickname, mobile number, password and SMS verification code.
 * getYZM and summitRegister post JSON bodies through HttpRequestUtils with baseHanlder, and the
 * outcome comes back through successCallBack or failCallBack, which tell the calls apart by the
 * path string that was posted. The Mobile, password, MobileCode and nickName fields are read from
 * the inputs just before each request, so they hold the values last submitted. A 60-second
 * CountDownTimer blocks the resend link after each successful send. A successful registration
 * saves the returned user and token, then moves on to BindingRoomActivity.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galneria.jinlin.terminal.BaseActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.WebViewLoadDataActivity;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAcitivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_register_nick)
    EditText etRegisterNick;
    @BindView(R.id.et_register_mobile)
    EditText etRegisterMobile;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.iv_see_pwd)
    ImageView ivSeePwd;
    @BindView(R.id.et_register_yzm)
    EditText etRegisterYzm;
    @BindView(R.id.tv_register_yzm)
    TextView tvRegisterYzm;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_read_agreement)
    TextView tvReadAgreement;
    private Context context;
    /**
     * True while the password is shown as plain text; each tap on the eye icon flips it and swaps
     * the transformation method to match.
     */
    private boolean seePwdFlag;
    @BindView(R.id.che_read)
    CheckBox cheRead;
    /**
     * Built in initView, started only by a successful send, and cancelled in onDestroy.
     */
    private CountDownTimer time;
    /**
     * Shared by getYZM and summitRegister; each one reads it fresh from the mobile input before
     * building its request.
     */
    private String Mobile;
    private String MobileCode;
    private String password;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the bound views exist, and precede initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        context = this;
        tvTitle.setText("会员注册");
        ivSeePwd.setOnClickListener(this);
        tvRegisterYzm.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms steps; onTick gets the remaining milliseconds, so 42500
        // ms left shows 42 through integer division, and every tick keeps the link disabled until
        // onFinish re-enables it.
        time = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRegisterYzm.setEnabled(false);
                tvRegisterYzm.setText(millisUntilFinished / 1000 + "秒后重发");
            }
            @Override
            public void onFinish() {
                tvRegisterYzm.setText("重新获取");
                tvRegisterYzm.setEnabled(true);
            }
        };
        // The connecting words are wrapped in grey font tags; the two bracketed titles have none,
        // so they keep the view's own text colour.
        tvReadAgreement.setText(Html.fromHtml("<font color='#666666' size='12'>请阅读并同意</font>" + "《近邻+使用协议》" + "<font color='#666666' size='12'>和</font>" + "《隐私政策》"));
        tvReadAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_see_pwd://查看密码
                // The cursor is moved back to the end of the text after each swap, so the user can
                // keep typing from where they were.
                if (seePwdFlag) {
                    seePwdFlag = false;
                    ivSeePwd.setBackgroundResource(R.mipmap.eye_close);
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etRegisterPassword.setSelection(etRegisterPassword.getText().toString().length());

                } else {
                    seePwdFlag = true;
                    ivSeePwd.setBackgroundResource(R.mipmap.eye_open);
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etRegisterPassword.setSelection(etRegisterPassword.getText().toString().length());
                }
                break;

            case R.id.tv_register_yzm://获取验证码
                // Only emptiness is checked here; the number's format is left for the server to
                // judge.
                Mobile = etRegisterMobile.getText().toString();
                if (TextUtils.isEmpty(Mobile)){
                    CommonUtils.showToast(context,"请输入您的手机号码");
                    return;
                }
                getYZM();
                break;

            case R.id.btn_register://注册
                summitRegister();
                break;

            case R.id.tv_read_agreement:// 注册协议
                Intent intent = new Intent();
                intent.putExtra("Title", "注册协议");
                // Opens a page bundled in the app's assets, passing the title and location as
                // extras for WebViewLoadDataActivity.
                intent.putExtra("Url", "file:///android_asset/privacy_policy.html");
                intent.setClass(context,WebViewLoadDataActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sends the mobile number with type "2" and source "0" as a UTF-8 JSON body; the loading
     * dialog shown here is dismissed by whichever callback runs.
     */
    private void getYZM(){
        ByteArrayEntity entity = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile",Mobile);
            jso.put("type","2");
            jso.put("source","0");
            entity = new ByteArrayEntity(jso.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog("正在发送。。。");
        HttpRequestUtils.post(context, baseHanlder, "https://api.neighbor-service.example/api/v1/", "accesstoken/send", null, entity, null, false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure without sending anything. For
     * example, with the agreement box unchecked and every field empty, only the agreement prompt
     * appears.
     */
    private void summitRegister(){
        Mobile = etRegisterMobile.getText().toString();
        password = etRegisterPassword.getText().toString();
        MobileCode = etRegisterYzm.getText().toString();
        nickName = etRegisterNick.getText().toString();
        if (!cheRead.isChecked()){
            CommonUtils.showToast(context,"请阅读并同意使用协议和隐私政策");
            return;
        }
        if (TextUtils.isEmpty(Mobile)){
            CommonUtils.showToast(context,"请输入您的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            CommonUtils.showToast(context,"请输入密码");
            return;
        }
        if (TextUtils.isEmpty(MobileCode)){
            CommonUtils.showToast(context,"请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(nickName)){
            CommonUtils.showToast(context,"请输入昵称");
            return;
        }

        // The register body uses capitalised keys, while the send body uses lowercase ones.
        ByteArrayEntity entity = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("Mobile",Mobile);
            jso.put("NickName",nickName);
            jso.put("Password",password);
            jso.put("VerifyCode",MobileCode);
            entity = new ByteArrayEntity(jso.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog("正在注册。。。");
        HttpRequestUtils.post(context, baseHanlder, "https://api.neighbor-service.example/api/v1/", "accesstoken/register", null, entity, null, false);
    }

    @Override
    public void successCallBack(String method, String response) {
        super.successCallBack(method, response);
        dismissLoadingDialog();
        // The method value is the path passed to HttpRequestUtils.post, so these strings must
        // match the ones used in getYZM and summitRegister.
        if (method.equals("accesstoken/send")){
            CommonUtils.showToast(context,"短息已发送，请注意查收");
            // The countdown starts only on a confirmed send, so a failed send leaves the resend
            // link usable.
            time.start();
        }else if (method.equals("accesstoken/register")){
            try {
                JSONObject json = new JSONObject(response);
                // ReObj holds the user as a JSON string; it is stored raw as the user data and
                // also parsed so its access token can be saved separately. A missing ReObj throws
                // JSONException, which is caught, and the user stays on this screen.
                String reobj = json.getString("ReObj");
                UserInfo userInfo = new Gson().fromJson(reobj,UserInfo.class);
                SharedPreferenceUtils.getInstance(context).setUserData(reobj);
                SharedPreferenceUtils.getInstance(context).setUserToken(userInfo.getAccessToken());
                CommonUtils.showToast(context,"注册成功");
                //注册成功进入绑定设备
                Intent intent = new Intent(context, BindingRoomActivity.class);
                startActivity(intent);
                // Finishing removes the registration screen, so Back from the binding screen does
                // not return here.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void failCallBack(String method, String msg) {
        super.failCallBack(method, msg);
        try {
            // The error text is expected to be JSON with a Message field. If it is not, no toast
            // appears, but the dialog is still dismissed because that step follows the try block.
            JSONObject json = new JSONObject(msg);
            String Message = json.getString("Message");
            CommonUtils.showToast(context,Message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismissLoadingDialog();
        btnRegister.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The resend countdown must not outlive the screen whose link it updates.
        time.cancel();
        super.onDestroy();
    }
}
