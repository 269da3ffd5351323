package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.b.b;
import com.sina.weibo.sdk.b.c;
import com.umeng.analytics.MobclickAgent;

/**
 * Weibo login callbacks for the settings screen.
 */
class SettingWeiboAuthListener implements c {

    final SettingActivity activity;

    SettingWeiboAuthListener (SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * A valid token triggers the profile fetch and is persisted. An invalid one shows the failure,
     * plus any code returned.
     */
    @Override
    public void a(Bundle values) {
        AppLog.log("onComplete ...");
        activity.weiboSso = b.a(values);
        activity.weiboSso.f();
        if (activity.weiboSso.a()) {
            AppLog.log("id = " + activity.weiboSso.b());
            AppLog.log("token = " + activity.weiboSso.c());
            activity.requestUserInfo();
            com.sina.weibo.a_2.a(activity, activity.weiboSso);
            Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT)
                    .show();
            MobclickAgent.onEvent(activity, "setting", "weibo_login_success");
        } else {
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(activity, "setting", "weibo_login_failed");
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.d.c e) {
        // A long toast is used here, where the restore screen uses a short one.
        Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast
                .LENGTH_LONG).show();
    }
}
