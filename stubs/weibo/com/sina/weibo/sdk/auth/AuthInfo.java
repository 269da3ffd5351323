/*
 * Stand-in for the Weibo SDK's app registration (not served by any registry): holds the app key,
 * redirect address and scope that the screens pass in. Nothing here talks to Weibo.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
