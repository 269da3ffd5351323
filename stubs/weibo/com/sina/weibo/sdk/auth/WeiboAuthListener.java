/*
 * Stand-in for the Weibo SDK's sign-in listener: cancelled, completed with the token's values, or
 * failed.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onCancel();

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);
}
