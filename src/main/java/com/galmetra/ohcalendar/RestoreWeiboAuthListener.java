package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.b.b;
import com.sina.weibo.sdk.b.c;
import com.umeng.analytics.MobclickAgent;

 /**
  * Weibo login callbacks for the restore screen.
  */
 class RestoreWeiboAuthListener implements c {

    final RestoreActivity activity;

    RestoreWeiboAuthListener (RestoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Builds the token from the returned values and checks it. A valid token is persisted and
     * switches the screen to the logged-in view.
     */
    @Override
    public void a(Bundle values) {
        activity.ssoHandler = b.a(values);
        activity.ssoHandler.f();
        if (activity.ssoHandler.a()) {
            AppLog.log("id = " + activity.ssoHandler.b());
            AppLog.log("token = " + activity.ssoHandler.c());
            com.sina.weibo.a_2.a(activity, activity.ssoHandler);
            Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast
                    .LENGTH_SHORT).show();
            activity.showLoginView();
            MobclickAgent.onEvent(activity, "setting", "weibo_login_success");
        } else {
            // An invalid token may still come with a server code, which is appended to the failure
            // message.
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
        Toast.makeText(activity,
                "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
