/*
 * Handles the result of Weibo sign-in for the backup screen. On a valid session it stores the
 * parsed token on the activity, saves it through AccessTokenKeeper and moves on to the
 * start-backup step. On cancel, on an invalid session or on an SDK exception it only shows a
 * toast, so the user stays on the current step.
 */
package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
  final BackupActivity activity;

  WeiboAuthListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onComplete(Bundle values) {
    // The token is assigned before its validity is checked, so an invalid token also replaces the
    // activity's previous one.
    activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
    if (activity.accessToken.isSessionValid()) {
      AppLog.log("id = " + activity.accessToken.getUid());
      AccessTokenKeeper.writeAccessToken(activity, activity.accessToken);
      Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success,
          Toast.LENGTH_SHORT).show();

      activity.showStartBackup();
      MobclickAgent.onEvent(activity, "backup", "weibo_login_success");
    } else {
      // A failed session may still carry a code value in the bundle; if present it is appended to
      // the message.
      String code = values.getString("code");
      String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
      if (!TextUtils.isEmpty(code)) {
        message = message + "\nObtained the code: " + code;
      }
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      MobclickAgent.onEvent(activity, "backup", "weibo_login_failed");
    }
  }

  @Override
  public void onWeiboException(WeiboException e) {
    Toast.makeText(activity,
        "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
  }
}
