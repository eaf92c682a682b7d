/*
 * Main screen with a bottom bar of five tabs. Four tabs (home, butler, neighbor, user) map to
 * indices 0 to 3 in setChioceItem, which adds each fragment to fragment_content once and
 * afterwards only hides and shows it in one transaction, tracking the current index in selected.
 * The door tab instead requests a visitor QR code from the server. The reply comes back through
 * baseHanlder to successCallBack, which reads the QR content and shows it in a dialog while window
 * brightness is raised to full and then restored on dismiss. Hosted fragments reach both actions
 * through FragmentCallListener.
 */
package com.galneria.jinlin.terminal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.galneria.jinlin.terminal.home.HomeFragment;
import com.galneria.jinlin.terminal.housekeeper.ButlerFragment;
import com.galneria.jinlin.terminal.listener.FragmentCallListener;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.neighbor.NeighborFragment;
import com.galneria.jinlin.terminal.user.UserFragment;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.MyCountDownTimer;
import com.galneria.jinlin.terminal.utils.ScreenUtil;
import com.galneria.jinlin.terminal.utils.StatusBarUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;
import com.galneria.jinlin.terminal.views.BaseDialog;
import com.galneria.jinlin.terminal.zxing.encoding.EncodingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener, FragmentCallListener {

    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.fl_home)
    FrameLayout flHome;
    @BindView(R.id.img_butler)
    ImageView imgButler;
    @BindView(R.id.tv_butler)
    TextView tvButler;
    @BindView(R.id.fl_butler)
    FrameLayout flButler;
    @BindView(R.id.img_door)
    ImageView imgDoor;
    @BindView(R.id.tv_door)
    TextView tvDoor;
    @BindView(R.id.fl_door)
    FrameLayout flDoor;
    @BindView(R.id.img_neighbor)
    ImageView imgNeighbor;
    @BindView(R.id.tv_neighbor)
    TextView tvNeighbor;
    @BindView(R.id.fl_neighbor)
    FrameLayout flNeighbor;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;

    /**
     * Bitmap of the most recently generated QR code, rebuilt on each showQrCode call.
     */
    private Bitmap AppCode;
    private ImageView img_qrcode, img_close;
    private TextView tv_name, tv_owner_name, tv_time;
    private FragmentManager fManager;
    /**
     * Index of the tab whose fragment is showing. It starts at -1 so that the first
     * setChioceItem(0) from initView is not skipped by the equality check.
     */
    private int selected = -1;
    private NeighborFragment neighborFragment;
    private HomeFragment homeFragment;
    private ButlerFragment butlerFragment;
    private UserFragment userFragment;
    private Context context;
    private Dialog loading;
    private BaseDialog qrCodeDialog;

    private String qrCodeUrl;
    /**
     * Brightness read right after the QR dialog opens; the dismiss listener writes it back to the
     * window.
     */
    private float currentBrightness;

    UserInfo userInfo;

    /**
     * Flipped by MainTimeCount each time its countdown finishes, and read in onTick to choose
     * which debug line to log.
     */
    private boolean isMax;

    //创建一个倒计时类
    MainTimeCount time;

    // 创建一个Hander
    protected Handler baseHanlder = new Handler() {
        // Integer.MIN_VALUE goes to failCallBack and Integer.MAX_VALUE goes to successCallBack;
        // other what codes are ignored.
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String entityResult = data.getString("data");
            String error = data.getString("error");
            String method = data.getString("method");
            if (msg.what == Integer.MIN_VALUE) {
                failCallBack(method, error);
            } else if (msg.what == Integer.MAX_VALUE) {
                successCallBack(method, entityResult);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the binding looks up the bar's views in the
        // window's decor view.
        ButterKnife.bind(this);
        // 禁止横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Turns off fitting system windows on the root, so the layout extends under the
        // translucent status bar that is set next.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        //状态栏用深色字体，不支持时设置半透明背景
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        // Support fragment manager used for every tab transaction. It must be set before initView,
        // which selects tab 0.
        fManager = getSupportFragmentManager();
        initView();
    }


    private void initView() {
        context = MainActivity.this;
        // One loading dialog is built here and reused for every QR request: getQrcode shows it,
        // and both callbacks dismiss it.
        loading = CommonUtils.LoadingProcess(context, "加载中...");
        // May be null; the door tab and openQrcode only request a code when it is not.
        userInfo = UserInfoUtil.getUser(context);
        //监听事件
        flHome.setOnClickListener(this);
        flButler.setOnClickListener(this);
        flDoor.setOnClickListener(this);
        flNeighbor.setOnClickListener(this);
        flUser.setOnClickListener(this);

        // Shows the home tab first, which creates its fragment.
        setChioceItem(0);

    }


    private void getQrcode(String roomId) {
        loading.show();
        RequestParams params = new RequestParams();
        // Appending "" turns the id into text, so a null roomId would be sent as the string
        // "null".
        params.put("roomId", roomId + "");
        params.put("isVisitor", true);
        // The reply is posted to baseHanlder. successCallBack acts on it only when method equals
        // "owner_room/qrcode", so this path and that check must stay the same.
        HttpRequestUtils.Get(context, baseHanlder, "https://api.community.example/api/v1/", "owner_room/qrcode", params, userInfo);
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        // Encodes qrCodeUrl into a 600 by 600 bitmap. A new bitmap and dialog are made on every
        // call, so each request opens a fresh dialog.
        AppCode = EncodingUtils.createQRCode(qrCodeUrl, 600, 600, null);
        qrCodeDialog = new BaseDialog(MainActivity.this, R.style.BaseDialog, R.layout.dialog_qrcode);
        img_qrcode = qrCodeDialog.findViewById(R.id.img_qrcode);
        tv_name = qrCodeDialog.findViewById(R.id.tv_name);
        tv_owner_name = qrCodeDialog.findViewById(R.id.tv_owner_name);
        tv_time = qrCodeDialog.findViewById(R.id.tv_time);
        img_close = qrCodeDialog.findViewById(R.id.img_close);
        qrCodeDialog.setCancelable(true);
        // Fills the header from the stored user: the community name, a greeting with the user's
        // name, and today's date as the validity.
        tv_name.setText("" + userInfo.getOwnerRoom().getCommunityName());
        tv_owner_name.setText("尊敬的" + userInfo.getName() + "先生/女士");
        tv_time.setText("有效时间：" + CommonUtils.getCurrentDate());
        img_qrcode.setImageBitmap(AppCode);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeDialog.dismiss();
            }
        });
        // However the dialog closes (close button, back key, a tap outside), the brightness
        // captured when it opened comes back.
        qrCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //更新屏幕为原来的亮度
                setWindowsLight(currentBrightness);
            }
        });
        // The dialog is shown before brightness is saved and raised. Dismissal comes later from
        // user input, so currentBrightness is already set when the listener runs.
        qrCodeDialog.show();

        //更新屏幕亮度最大
        currentBrightness = ScreenUtil.getBrightness(context);
        // screenBrightness runs from 0 to 1, so 1 is full brightness for this window only; the
        // system setting is left alone.
        setWindowsLight(1);

    }

    public void successCallBack(String method, String data) {
        // Every reply hides the shared loading dialog, whichever request it belongs to.
        loading.dismiss();
        if (method.equals("owner_room/qrcode")) {
            try {
                JSONObject param = new JSONObject(data);
                // The QR content is the string under ReObj. If the body is not JSON or lacks that
                // key, the exception is only logged and no dialog appears.
                qrCodeUrl = param.getString("ReObj");
                showQrCode();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void failCallBack(String method, String error) {
        loading.dismiss();
        // Any failure hides the loading dialog and shows the error text as a toast.
        CommonUtils.showToast(context, error);
    }


    @Override
    public void onClick(View v) {
        // Tabs other than door call setChioceItem. The door tab leaves the selected tab and its
        // highlight as they are and only requests a QR code.
        switch (v.getId()) {
            case R.id.fl_home:
                setChioceItem(0);
                break;
            case R.id.fl_butler:
                setChioceItem(1);
                break;
            case R.id.fl_door:
                if (userInfo != null)
                    getQrcode(userInfo.getOwnerRoom().getRoomId());
                break;
            case R.id.fl_neighbor:
                setChioceItem(2);
                break;
            case R.id.fl_user:
                setChioceItem(3);
                break;
            default:
                break;
        }

    }

    /*
     * 切换时隐藏所有Fragment
     */
    @SuppressLint("NewApi")
    private void setChioceItem(int i) {
        // Tapping the tab already shown does nothing, which also avoids an empty transaction.
        if (selected == i) return;
        selected = i;
        ClearSelect();
        // Every existing fragment is hidden first, then the chosen one is either added (first
        // visit) or shown. For i from 0 to 3, only the chosen fragment is visible after the
        // commit.
        FragmentTransaction transaction = fManager.beginTransaction();
        // 先隐藏所有的 Fragment
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                imgHome.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_home_press));
                tvHome.setTextColor(getResources().getColor(R.color.green_home));
                break;
            case 1:
                if (butlerFragment == null) {
                    butlerFragment = new ButlerFragment();
                    transaction.add(R.id.fragment_content, butlerFragment);
                } else {
                    transaction.show(butlerFragment);
                }
                imgButler.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_classify_press));
                tvButler.setTextColor(getResources().getColor(R.color.green_home));
                break;

            case 2:
                if (neighborFragment == null) {
                    neighborFragment = new NeighborFragment();
                    transaction.add(R.id.fragment_content, neighborFragment);
                } else {
                    transaction.show(neighborFragment);
                }

                imgNeighbor.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_neighbor_press));
                tvNeighbor.setTextColor(getResources().getColor(R.color.green_home));
                break;
            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.fragment_content, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                imgUser.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_usercenter_press));
                tvUser.setTextColor(getResources().getColor(R.color.green_home));
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost that the change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; tabs never visited have nothing to hide.
        if (butlerFragment != null) {
            transaction.hide(butlerFragment);
        }
        if (neighborFragment != null) {
            transaction.hide(neighborFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (userFragment != null) {
            transaction.hide(userFragment);
        }

    }

    @SuppressLint("NewApi")
    private void ClearSelect() {
        // Resets all five tabs, door included, to their normal icon and colour; setChioceItem then
        // highlights the chosen one.
        imgHome.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_home_normal));
        imgButler.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_classify_normal));
        imgDoor.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menjin));
        imgNeighbor.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_neighbor_normal));
        imgUser.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_usercenter_normal));

        tvHome.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvButler.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvDoor.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvNeighbor.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
        tvUser.setTextColor(getResources().getColor(R.color.home_bottom_press_color));
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, so settings such as font scale
        // return to their defaults (fontScale 1) for all resources this activity loads, whatever
        // the system font size.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest intent rather than
        // the launch intent.
        setIntent(intent);
    }

    @Override
    public void transfermsg(int position) {

        // Lets a hosted fragment switch tabs using the same indices as onClick: 0 home, 1 butler,
        // 2 neighbor, 3 user.
        setChioceItem(position);
    }

    @Override
    public void openQrcode() {
        if (userInfo != null)
            getQrcode(userInfo.getOwnerRoom().getRoomId());
    }

    class MainTimeCount extends MyCountDownTimer {

        public MainTimeCount(long millisInFuture, long countDownInterval, long next) {

            super(millisInFuture, countDownInterval, next);

        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Each finish toggles isMax and restarts with 255000 ms through the outer field time.
            // That field must therefore hold this timer before it first finishes.
            isMax = !isMax;
            time.ReStart(255000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (isMax) {
                CommonUtils.DebugLog(context, "后退");
            } else {
                CommonUtils.DebugLog(context, "前进");
            }

        }
    }

    /**
     * 设置屏幕亮度
     */
    private void setWindowsLight(float light) {
        // Writes the value into this window's layout parameters; setAttributes is the call that
        // applies it.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = light;
        window.setAttributes(layoutParams);
    }


}
