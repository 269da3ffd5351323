/*
 * Stand-in for the Weibo SDK's token keeper: stores the token in the app's preferences and reads
 * it back.
 */
package com.sina.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
    }

    /** Reads the stored token; with none stored it is not valid. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences p = prefs(context);
        return new Oauth2AccessToken(p.getString("uid", ""), p.getString("access_token", ""), p.getLong("expires_in", 0));
    }

    /** Stores the token. */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        prefs(context).edit().putString("uid", token.getUid()).putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime()).apply();
    }
}
