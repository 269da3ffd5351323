/*
 * Weibo login callback for the settings screen. With a valid token, it stores the token on the
 * activity, asks the activity to fetch the user's profile, saves the token with AccessTokenKeeper,
 * shows a success toast and records an analytics event. Otherwise, and on cancel or an SDK
 * exception, it only tells the user with a toast.
 */
package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;

class SettingWeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    final SettingActivity activity;

    SettingWeiboAuthListener (SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(Bundle values) {
        AppLog.log("onComplete ...");
        // Stored on the activity before the validity check, so requestUserInfo can read it.
        activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.accessToken.isSessionValid()) {
            AppLog.log("id = " + activity.accessToken.getUid());
            AppLog.log("token = " + activity.accessToken.getToken());
            activity.requestUserInfo();
            AccessTokenKeeper.writeAccessToken(activity, activity.accessToken);
            Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT)
                    .show();
            MobclickAgent.onEvent(activity, "setting", "weibo_login_success");
        } else {
            // An authorization code in a failed result is shown in the toast when present.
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
    public void onWeiboException(WeiboException e) {
        // Uses a long toast here, unlike the short one in the restore screen's listener.
        Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast
                .LENGTH_LONG).show();
    }
}
