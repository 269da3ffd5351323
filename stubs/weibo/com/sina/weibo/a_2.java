/*
 * Stand-in for the Weibo SDK's token keeper: stores the token in the app's preferences and reads
 * it back.
 */
package com.sina.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.b.b;

public class a_2 {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
    }

    /** Reads the stored token; with none stored it is not valid. */
    public static b a(Context context) {
        SharedPreferences p = prefs(context);
        return new b(p.getString("uid", ""), p.getString("access_token", ""), p.getLong("expires_in", 0));
    }

    /** Stores the token. */
    public static void a(Context context, b token) {
        prefs(context).edit().putString("uid", token.b()).putString("access_token", token.c())
                .putLong("expires_in", token.f()).apply();
    }
}
