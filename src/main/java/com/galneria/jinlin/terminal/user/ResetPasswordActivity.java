/*
 * Resets a password for a registered mobile number. The tv_getcode tap sends the number with type
 * "1" to request a code. The submit tap validates the inputs and sends the code, number and new
 * password as a PUT to accesstoken/pwd. Both results return through successCallBack or
 * failCallBack, keyed by path. As on the registration screen, a 60-second timer blocks resending
 * and is cancelled in onDestroy.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.jinlin.terminal.BaseActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import org.json.JSONException;
import org.json.JSONObject;

//重置密码
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_moblie)
    EditText etMoblie;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_again)
    EditText etPassAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_summit)
    Button btnSummit;
    private Context context;
    private CountDownTimer time;
    /**
     * Filled from the inputs in onClick just before the request that uses them, never earlier.
     */
    private String strMobile;
    private String strPassAgain;
    private String strPass;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        context = this;
        tvGetcode.setOnClickListener(this);
        btnSummit.setOnClickListener(this);
        // Same countdown as registration: with 30000 ms left the link reads 30, and it stays
        // disabled until onFinish.
        time = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }
            @Override
            public void onFinish() {
                tvGetcode.setText("重新获取");
                tvGetcode.setEnabled(true);
            }
        };
    }

    /**
     * Builds the body from strMobile, which onClick has just read and checked for emptiness.
     */
    private void getMobileCode(){
        ByteArrayEntity entity = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("mobile",strMobile);
            jso.put("type","1");
            jso.put("source","0");
            entity = new ByteArrayEntity(jso.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog("正在发送。。。");
        HttpRequestUtils.post(context, baseHanlder, "https://api.neighbor-service.example/api/v1/", "accesstoken/send", null, entity, null, false);
    }

    /**
     * Sends strPassAgain as the password, which onClick has already confirmed equals strPass. It
     * uses Put rather than post, and the path it passes is the one successCallBack checks for.
     */
    private void resetPassword(){
        ByteArrayEntity entity = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("VerifyCode",code);
            jso.put("Mobile",strMobile);
            jso.put("Password",strPassAgain);
            entity = new ByteArrayEntity(jso.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog("正在提交。。。");
        HttpRequestUtils.Put(context, baseHanlder, "https://api.neighbor-service.example/api/v1/", "accesstoken/pwd", null, entity, null, false);

    }

    @Override
    public void successCallBack(String method, String response) {
        super.successCallBack(method, response);
        dismissLoadingDialog();
        if (method.equals("accesstoken/send")){
            CommonUtils.showToast(context,"验证码已发送，请注意查收");
            // The countdown starts only after the server confirms the send.
            time.start();
        }else if (method.equals("accesstoken/pwd")){
            CommonUtils.showToast(context,"修改成功");
            // On success the screen closes and returns to whatever opened it.
            finish();
        }
    }

    @Override
    public void failCallBack(String method, String msg) {
        super.failCallBack(method, msg);
        try {
            // If the error text is not JSON with a Message field, no toast appears, but the dialog
            // is still dismissed after the catch.
            JSONObject json = new JSONObject(msg);
            String Message = json.getString("Message");
            CommonUtils.showToast(context,Message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getcode://获取验证码
                strMobile = etMoblie.getText().toString();
                if (TextUtils.isEmpty(strMobile)){
                    CommonUtils.showToast(context,"请输入注册手机号码");
                    return;
                }
                getMobileCode();

                break;

            case R.id.btn_summit://提交修改
                // The checks run in order: mobile, new password, repeat, match, then code. For
                // example, "abc" and "abd" trigger the mismatch prompt before an empty code is
                // ever checked.
                strMobile = etMoblie.getText().toString();
                strPass = etPass.getText().toString();
                strPassAgain = etPassAgain.getText().toString();
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(strMobile)){
                    CommonUtils.showToast(context,"请输入注册手机号码");
                    return;
                }
                if (TextUtils.isEmpty(strPass)){
                    CommonUtils.showToast(context,"请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(strPassAgain)){
                    CommonUtils.showToast(context,"请再次输入密码");
                    return;
                }

                if (!strPass.equals(strPassAgain)){
                    CommonUtils.showToast(context,"两次输入密码不一致，请重新输入");
                    return;
                }

                if (TextUtils.isEmpty(code)){
                    CommonUtils.showToast(context,"请输入验证码");
                    return;
                }
                resetPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The resend countdown must not outlive the screen whose link it updates.
        time.cancel();
        super.onDestroy();
    }
}
