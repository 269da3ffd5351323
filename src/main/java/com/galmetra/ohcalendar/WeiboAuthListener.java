package com.galmetra.ohcalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.b.b;
import com.sina.weibo.sdk.b.c;
import com.umeng.analytics.MobclickAgent;

class WeiboAuthListener implements c {
  final BackupActivity activity;

  WeiboAuthListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void a(Bundle values) {
    activity.weiboAuth = b.a(values);
    activity.weiboAuth.f();
    if (activity.weiboAuth.a()) {
      AppLog.log("id = " + activity.weiboAuth.b());
      com.sina.weibo.a_2.a(activity, activity.weiboAuth);
      Toast.makeText(activity, R.string.weibosdk_demo_toast_auth_success,
          Toast.LENGTH_SHORT).show();

      activity.showStartBackup();
      MobclickAgent.onEvent(activity, "backup", "weibo_login_success");
    } else {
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
  public void a(com.sina.weibo.sdk.d.c e) {
    Toast.makeText(activity,
        "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
  }
}
