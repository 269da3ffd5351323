/*
 * Stand-in for the Weibo SDK's sign-in handler (a sign-in service, not rebuilt here): signing in
 * completes at once for the local account, with a fresh token valid for 30 days.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** The uid of the local account that every sign-in completes for. */
    public static final String LOCAL_UID = "1000001";

    final Activity activity;
    final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Signs in and hands the token's values to the listener. */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", LOCAL_UID);
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", String.valueOf(30L * 24 * 60 * 60));
        listener.onComplete(values);
    }

    /** The result of a sign-in screen: none is opened here, so there is nothing to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
