/*
 * Volley GET request that decrypts the text reply with CryptoUtil before handing it to the
 * listener, and identifies the app with package and version headers.
 */
package com.galmetra.ohcalendar;

import com.galmetra.ohcalendar.util.CryptoUtil;
import com.galmetra.ohcalendar.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class EncryptedStringRequest
    extends com.android.volley.toolbox.StringRequest {

  private com.android.volley.Response.Listener responseListener;

  public EncryptedStringRequest(String url, com.android.volley.Response.Listener listener,
                  com.android.volley.Response.ErrorListener errorListener) {
    super(com.android.volley.Request.Method.GET, url, listener, errorListener);
    // A private copy of the listener is kept because deliverResponse is overridden to pass on the
    // decrypted text.
    responseListener = listener;
  }

  @Override
  protected void onFinish() {
    // Drops the listener reference once the request finishes.
    responseListener = null;
  }

  @Override
  protected void deliverResponse(String response) {
    responseListener.onResponse(CryptoUtil.decrypt(CryptoUtil.getKey(),
        CryptoUtil.getIv(), response));
  }

  @Override
  public Map getHeaders() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("X-Package", DeviceInfo.getPackageName());
    params.put("X-Version",
        String.valueOf(DeviceInfo.getVersionCode()));
    return params;
  }
}
