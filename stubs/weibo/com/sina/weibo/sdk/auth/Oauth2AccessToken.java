/*
 * Stand-in for the Weibo SDK's access token: uid, token and expiry time, valid only while it has
 * a token and has not expired.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    String uid = "";
    String token = "";
    long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /** Builds a token from a sign-in's values; expires_in is in seconds from now. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException ignore) {
        }
        return new Oauth2AccessToken(values.getString("uid", ""), values.getString("access_token", ""),
                System.currentTimeMillis() + expiresIn * 1000);
    }

    /** Whether the token is there and unexpired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    /** The uid. */
    public String getUid() {
        return uid;
    }

    /** The token. */
    public String getToken() {
        return token;
    }

    /** The expiry time in milliseconds. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
