/*
 * Stand-in for the Weibo SDK's app registration (not served by any registry): holds the app key,
 * redirect address and scope that the screens pass in. Nothing here talks to Weibo.
 */
package com.sina.weibo.sdk.b;

import android.content.Context;

public class a_2 {
    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
