/*
 * Weibo login callback for the restore screen. A valid token is stored on the activity and saved
 * with AccessTokenKeeper, and the screen then switches to its start-restore state. An invalid
 * token, a cancel or an SDK exception only shows a toast; success and failure each also send an
 * analytics event.
 */
package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;

 class RestoreWeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    final RestoreActivity activity;

    RestoreWeiboAuthListener (RestoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(Bundle values) {
        // Assigned before the validity check, so the activity holds the parsed token even when the
        // session is not valid.
        activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.accessToken.isSessionValid()) {
            AppLog.log("id = " + activity.accessToken.getUid());
            AppLog.log("token = " + activity.accessToken.getToken());
            AccessTokenKeeper.writeAccessToken(activity, activity.accessToken);
            Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success, Toast
                    .LENGTH_SHORT).show();
            activity.showStartRestore();
            MobclickAgent.onEvent(activity, "setting", "weibo_login_success");
        } else {
            // A failed login may still carry an authorization code in the bundle; when present, it
            // is appended to the toast text.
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
        Toast.makeText(activity,
                "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
