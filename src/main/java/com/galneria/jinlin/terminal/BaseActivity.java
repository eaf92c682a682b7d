/*
 * Base screen for the app's activities. On creation it registers itself with ActivityStack, locks
 * the screen to portrait and makes the root view fit system windows. Network results arrive as
 * Messages on baseHanlder, which unpacks the method, data and error strings and calls
 * successCallBack or failCallBack; both are empty here, for subclasses to override. One loading
 * dialog is kept in a field and is shown or hidden through showLoadingDialog and
 * dismissLoadingDialog.
 */
package com.galneria.jinlin.terminal;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galneria.jinlin.terminal.utils.ActivityStack;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.StatusBarUtils;

public class BaseActivity extends Activity {
    /**
     * Starts true and is cleared in onPause, so subclasses can read it to tell whether the screen
     * has gone through onPause.
     */
    public boolean isLiving = true;
    // 创建一个Hander
    protected Handler baseHanlder = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String entityResult = data.getString("data");
            String error = data.getString("error");
            String method = data.getString("method");
            // The what code picks the outcome: Integer.MIN_VALUE means failure and
            // Integer.MAX_VALUE means success. Any other value is ignored, and a missing bundle
            // key comes through as null.
            if (msg.what == Integer.MIN_VALUE) {
                failCallBack(method, error);
            } else if (msg.what == Integer.MAX_VALUE) {
                successCallBack(method, entityResult);
            }
        }

    };
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getScreenManager().pushActivity(this);
        // 禁止横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);

    }


    @Override
    protected void onPause() {
        super.onPause();
        isLiving = false;
    }

    /**
     * 成功后执行
     *
     * @param method 接口
     * @param data   成功后执行数据
     */
    public void successCallBack(String method, String data) {

    }

    /**
     * 失败后执行
     *
     * @param method 接口
     * @param error  错误
     */
    public void failCallBack(String method, String error) {

    }


    public void back(View view) {
        finish();
    }

    /**
     * 显示加载动画
     */
    public void showLoadingDialog(String msg) {
        // An earlier dialog that is still showing is hidden first, since the field is replaced.
        dismissLoadingDialog();
        loadingDialog = CommonUtils.LoadingProcess(this, msg);
        loadingDialog.show();
    }

    /**
     * 隐藏加载动画
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

}
