/*
 * Base fragment that turns visibility changes into onVisible, onInvisible and onHidden hooks, and
 * runs the abstract preLoad each time the fragment becomes visible. Visibility reaches it in three
 * ways: setUserVisibleHint from a pager, onHiddenChanged from show and hide transactions, and
 * onResume. Like the activity base, it routes result Messages through baseHanlder to overridable
 * success and failure callbacks and manages one loading dialog.
 */
package com.galneria.jinlin.terminal;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.galneria.jinlin.terminal.utils.CommonUtils;

public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;
    private Dialog loadingDialog;

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.isVisible = true;
            this.onVisible();
        } else {
            this.isVisible = false;
            this.onInvisible();
        }

    }

    // 创建一个Hander
    protected Handler baseHanlder = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String entityResult = data.getString("data");
            String error = data.getString("error");
            String method = data.getString("method");

            // Integer.MIN_VALUE selects failure and Integer.MAX_VALUE selects success; other what
            // values are dropped.
            if (msg.what == Integer.MIN_VALUE) {
                failCallBack(method, error);

            } else if (msg.what == Integer.MAX_VALUE) {
                successCallBack(method, entityResult);

            }
        }

    };

    /**
     * 成功后执行
     *
     * @param method 接口
     * @param data   成功后执行数据
     */
    public void successCallBack(String method, String data) {

    }
    protected void onVisible() {
        this.preLoad();
    }

    /**
     * Runs from onVisible, so it can be called many times: on every resume while the fragment is
     * not hidden, on every unhide and on each visible hint. Implementations must tolerate repeated
     * calls.
     */
    protected abstract void preLoad();

    protected void onInvisible() {
    }

    public void onResume() {
        super.onResume();
        if (this.isAdded() && !this.isHidden()) {
            this.onVisible();
        }

    }

    public void onPause() {
        // This calls Fragment.isVisible(), the framework check (added, not hidden, view attached
        // and shown). It does not read the isVisible field set in setUserVisibleHint.
        if (this.isVisible()) {
            this.onHidden();
        }

        super.onPause();
    }

    protected void onHidden() {
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.onVisible();
        } else {
            this.onHidden();
        }

    }


    /**
     * 失败后执行
     *
     * @param method 接口
     * @param error  错误
     */
    public void failCallBack(String method, String error) {

    }

    /**
     * 显示加载动画
     */
    public void showLoadingDialog(String msg) {
        // getActivity() must be non-null, so call this only while the fragment is attached. An
        // earlier dialog that is still showing is hidden first, since the field is replaced.
        dismissLoadingDialog();
        loadingDialog = CommonUtils.LoadingProcess(
                getActivity(), msg);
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
