/*
 * Stand-in for the Weibo SDK's sign-in listener: cancelled, completed with the token's values, or
 * failed.
 */
package com.sina.weibo.sdk.b;

import android.os.Bundle;

public interface c {
    void a();

    void a(Bundle values);

    void a(com.sina.weibo.sdk.d.c e);
}
