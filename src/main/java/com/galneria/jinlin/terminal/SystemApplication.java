package com.galneria.jinlin.terminal;

import android.app.Application;

import com.galneria.jinlin.terminal.utils.ActivityStack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SystemApplication extends Application {
    private static SystemApplication instance;
    /**
     * The WeChat SDK, registered with the app id from the wx_app_id setting.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String appId = getString(R.string.wx_app_id);
        mWxApi = WXAPIFactory.createWXAPI(this, appId, true);
        mWxApi.registerApp(appId);
    }

    public static SystemApplication getInstance() {
        return instance;
    }

    /**
     * Leaves the app: finishes every activity that has registered itself.
     */
    public void exit() {
        ActivityStack.getScreenManager().popAllActivity();
    }
}
