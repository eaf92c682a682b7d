/*
 * Launch screen that decides where the app goes next. On first use it shows a privacy dialog.
 * Otherwise, and after the user agrees when a token is saved, it asks the server for the newest
 * client version. It shows a non-cancellable update dialog when the server's VersionCode is
 * higher, and otherwise logs in with the saved token. Responses return through successCallBack and
 * failCallBack, matched by tag, and gotoNext routes to the main, authorization-result,
 * room-binding or login screen. Without a token, the 3-second countdown or a tap on the welcome
 * text leads onward.
 */
package com.galneria.jinlin.terminal;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ansen.http.net.HTTPCaller;
import com.google.gson.Gson;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.user.AuthResultActivity;
import com.galneria.jinlin.terminal.user.BindingRoomActivity;
import com.galneria.jinlin.terminal.user.LoginActivity;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.PermissionsManager;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;
import com.galneria.jinlin.terminal.views.BaseDialog;
import com.galneria.jinlin.terminal.views.DialogProgressView;
import com.galneria.jinlin.terminal.views.PrivacyDialog;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    private Context context;

    private String token;
    /**
     * Read from preferences in onCreate. True means the privacy dialog is shown before any network
     * request.
     */
    private boolean isFirst = true;

    private static final int DOWN_ERROR = 4;

    private String VersionName;

    private int versionCode;
    /**
     * Total download size, set in onUIProgressStart. It is the divisor for the percentage text, so
     * it must be set before any progress callback runs.
     */
    private Integer maxLength;
    private BaseDialog versionDialog;

    private LinearLayout ll_progress;
    private Button btnUpdate;
    static int DownedFileLength = 0;
    static int FileLength = 0;
    private TextView text_progress;
    private ProgressBar pb_bar;

    private String  Description;
    private String  DownloadUrl;
    private boolean IsUpgrade;
    private static DialogProgressView progressView;
    @BindView(R.id.img_ads)
    ImageView imgAds;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;

    static final int DOWN_PROGRESS = 3;
    static final int DOWN_LEHGTH = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must run before tvWelcome or imgAds is used; both stay null until bind fills them.
        ButterKnife.bind(this);

        context = this;
        token = SharedPreferenceUtils.getInstance(this).getUserToken();
        // Counts down 3000 ms with a tick every 1000 ms. It is started only from the privacy
        // dialog's agree button, and only when no token is saved.
        time = new TimeCount(3000, 1000);//构造CountDownTimer对象
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs run right away, which cancels the countdown and routes by token at once.
                new Handler().postDelayed(run,0);
            }
        });

        isFirst = SharedPreferenceUtils.getInstance(context).getFirstUse();
        if (isFirst){
            showSecurityDialog();
        }else{
            getNewestVersion();
        }
    }
    /**
     * 查询版本请求接口
     */
    private void getNewestVersion() {
        versionCode = CommonUtils.getVersionCode(getApplicationContext());// 版本号
        // The response is matched in successCallBack and failCallBack by the tag
        // "clinet_version/newest", the same text as this path.
        HttpRequestUtils.Get(context,baseHanlder, "http://api.app.example/api/v1/","clinet_version/newest",null,null);
    }
    private void dologin(){
        ByteArrayEntity entity = null;
        if (TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }else{
            //调用登录接口
            try {
                JSONObject object = new JSONObject();
                object.put("Type", "2");
                object.put("AccessToken", token);
                // The body is {"Type":"2","AccessToken":token} as UTF-8 bytes. If building it
                // throws, entity stays null and the post is still sent.
                entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequestUtils.post(context, baseHanlder,"https://api.app.example/api/v1/", "accesstoken/login", null, entity, null, false);

        }
    }
    @Override
    public void successCallBack(String tag, String response) {
        super.successCallBack(tag, response);
        if (tag.equals("clinet_version/newest")) {
            try {
                // 判断版本是否需要升级
                JSONObject object = new JSONObject(response);
                // org.json's getString returns the text "null" for a JSON null, which is why that
                // string is compared here. A missing ReObj key throws instead, and the catch falls
                // back to dologin.
                if(object.getString("ReObj")==null||object.getString("ReObj").equals("null")){
                    dologin();
                }else{
                    JSONObject  ReObj = object.getJSONObject("ReObj");
                    IsUpgrade   = ReObj.getBoolean("IsUpgrade");
                    DownloadUrl = ReObj.getString("DownloadUrl");
                    Description = ReObj.getString("Description");
                    VersionName = ReObj.getString("VersionName");
                    // Only a strictly higher server code prompts an update. A local 5 against a
                    // server 6 shows the dialog, while 6 against 6 goes on to login.
                    if (versionCode < ReObj.getInt("VersionCode")) {
                        showUpdataDialog();
                    } else {
                        dologin();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A response that cannot be parsed skips the update check rather than blocking
                // launch.
                dologin();
            }
        }else if(tag.equals("accesstoken/login")){
            gotoNext(response,true);
        }
    }
    @Override
    public void failCallBack(String tag, String response) {
        super.failCallBack(tag, response);
        if(tag.equals("accesstoken/login")){
            gotoNext(response,false);
        }else if(tag.equals("clinet_version/newest")){
            dologin();
        }else{
            CommonUtils.showToast(context, response);
        }
    }
    private void gotoNext(String response,boolean islogin){
        CommonUtils.DebugLog(context,"登录返回的信息==");
        try {
            JSONObject object = new JSONObject(response);
            // getString throws when ReObj is absent, which lands in the catch and opens login. So
            // failed logins and malformed responses both end on the login screen.
            String ReObj = object.getString("ReObj");
            if(object.isNull("ReObj")||!islogin){
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                UserInfo userInfo = new Gson().fromJson(ReObj, UserInfo.class);
                // Saves the raw user JSON and replaces the stored token with the one the server
                // returned.
                SharedPreferenceUtils.getInstance(context).setUserData(ReObj);
                SharedPreferenceUtils.getInstance(context).setUserToken(userInfo.getAccessToken());
                //设置状态
                if (userInfo.getState()==1&&userInfo.getOwnerRoom()!=null&&userInfo.getOwnerRoom().getState()==1) {
                    startActivity(new Intent(context,MainActivity.class));
                }else if(userInfo.getOwnerRoom()!=null){
                    startActivity(new Intent(context,AuthResultActivity.class));
                }else if (userInfo.getAccessToken() == null) {
                    startActivity(new Intent(context,LoginActivity.class));
                }else{
                    startActivity(new Intent(context,BindingRoomActivity.class));
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }


    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the token is reread here. Without a network
        // connection, the network-settings helper is called instead.
        if(CommonUtils.checkNetworkState(context)){
            token = SharedPreferenceUtils.getInstance(context).getUserToken();
        }else{
            CommonUtils.setNetwork(context);
        }
        super.onResume();
    }

    //提示
    private void showSecurityDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder("在使用近邻+，请您认真阅读并了解《注册协议和隐私政策》，点击“同意”即表示您已阅读并同意全部条款");
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#62839A"));
        // Characters 16 to 26 are the bracketed agreement title, including both book-title marks.
        // The end index 27 is exclusive, so the color and the click area cover exactly that title.
        builder.setSpan(blackSpan, 16, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
                ds.setColor(Color.parseColor("#62839A")); //改变字体颜色
            }
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("Title", "注册协议");
                intent.putExtra("Url", "file:///android_asset/privacy_policy.html");
                intent.setClass(context, WebViewLoadDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置标记
                context.startActivity(intent);
            }
        }, 16, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder1 = new SpannableStringBuilder("不同意并退出APP");
        ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.parseColor("#62839A"));
        // The range 0 to 9 covers the whole nine-character decline text.
        builder1.setSpan(blackSpan1, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        final PrivacyDialog privacyDialog = new PrivacyDialog(context, "注册协议协议和隐私条款", builder, "同意", builder1);
        privacyDialog.show();
        // With cancelable off, back or outside taps do not close the dialog, so the user must
        // agree or decline.
        privacyDialog.setCancelable(false);
        privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
            @Override
            public void doCofirm() {
                privacyDialog.dismiss();
                // Clearing the first-use flag makes later launches skip this dialog and go
                // straight to the version check.
                SharedPreferenceUtils.getInstance(context).setFirstUse(false);
                 // With a token, the version check and login follow. Without one, the countdown
                 // starts.
                 if(!TextUtils.isEmpty(token)){
                     getNewestVersion();
                 }else{
                     time.start();//开始计时
                 }
            }

            @Override
            public void doCancel() {
                privacyDialog.dismiss();
                SystemApplication.getInstance().exit();
            }
        });
    }

    private TimeCount time;

    /**
     * 跳过倒计时，直接进入下一页面
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Cancelling first stops onFinish from starting a second activity after this one.
            if (time!=null){
                time.cancel();
            }

            Intent intent = new Intent();
            if (TextUtils.isEmpty(token)) {
                intent.setClass(context, LoginActivity.class);
            } else {
                intent.setClass(context, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        /**
         * When the countdown ends, it routes the same way as the skip tap: login without a token,
         * MainActivity with one.
         */
        @Override
        public void onFinish() {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(token)) {
                intent.setClass(context, LoginActivity.class);
            } else {
                intent.setClass(context, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
        @Override
        public void onTick(long millisUntilFinished) {
             // Integer division of the remaining time, so 2400 ms shows "2跳过".
             tvWelcome.setText(millisUntilFinished / 1000+"跳过");
        }
    }


    protected void showUpdataDialog() {
        versionDialog = new BaseDialog(this, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        TextView tv_msg = versionDialog.findViewById(R.id.tv_msg);
        btnUpdate = versionDialog.findViewById(R.id.btn_update);
        ll_progress = versionDialog.findViewById(R.id.ll_progress);
        text_progress = versionDialog.findViewById(R.id.text_progress);
        pb_bar = versionDialog.findViewById(R.id.pb_bar);
        tv_msg.setText(Description);
        // With cancelable off, the update cannot be dismissed. The key listener below always
        // returns false, so back is left to the dialog, which then does not close.
        versionDialog.setCancelable(false);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when the storage-write check returns true; otherwise
                // the button must be tapped again.
                if(PermissionsManager.Get_WRITE_EXTERNAL_STORAGE(WelcomeActivity.this)){
                    startDownload(DownloadUrl);
                }
            }
        });
        versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                    }
                }
                return false;
            }
        });
        versionDialog.show();
    }

    private void openAPK(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        // From Android N a plain file URI cannot be passed to another app. The package is
        // therefore shared through the FileProvider authority with a read grant, while older
        // versions use the file URI directly.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                boolean canInstall = this.getPackageManager().canRequestPackageInstalls();//当前应用是否可以安装应用
                if (!canInstall) {
                    // When install permission is missing, it is requested, but the installer
                    // intent below is still started in this same call.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},103);
                }
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),"com.galneria.jinlin.terminal.fileprovider",file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else{
            intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private void startDownload(String url) {
        // The local file path is derived from the URL, and openAPK later opens that same path.
        final String destination = CommonUtils.getSaveFilePath(url);
        CommonUtils.DebugLog(context,"下载路径==="+destination);
        HTTPCaller.getInstance().downloadFile(
                url,
                destination,
                null,
                new ProgressUIListener() {
            @Override
            public void onUIProgressStart(long totalBytes) {
                // The bar counts bytes: its maximum is the total size, and each update sets the
                // bytes received so far.
                pb_bar.setMax((int) totalBytes);
                maxLength = (int)totalBytes;
                ll_progress.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                pb_bar.setProgress((int) numBytes);
                // The division is done in long arithmetic. For example, 512,000 of 1,024,000 bytes
                // gives 51,200,000 / 1,024,000 = 50%.
                text_progress.setText(numBytes*100/maxLength+"%");

            }
            @Override
            public void onUIProgressFinish() {
                CommonUtils.DebugLog(context,"下载完成===");
                Toast.makeText(WelcomeActivity.this, "下载完成", Toast.LENGTH_LONG).show();
                openAPK(destination);
                versionDialog.dismiss();
            }
        });
    }



}
