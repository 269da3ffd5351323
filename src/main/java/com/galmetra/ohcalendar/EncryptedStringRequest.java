package com.galmetra.ohcalendar;

import com.galmetra.ohcalendar.util.CryptoUtil;
import com.galmetra.ohcalendar.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class EncryptedStringRequest
    extends com.android.volley.toolbox.ab {

  private com.android.volley.y responseListener;

  public EncryptedStringRequest(String url, com.android.volley.y listener,
                  com.android.volley.x errorListener) {
    super(0, url, listener, errorListener);
    responseListener = listener;
  }

  @Override
  protected void a(Object response) {
    d((String) response);
  }

  @Override
  protected void c() {
    responseListener = null;
  }

  @Override
  protected void d(String response) {
    responseListener.a(CryptoUtil.decrypt(CryptoUtil.getKey(),
        CryptoUtil.getIv(), response));
  }

  @Override
  public Map j() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("X-Package", DeviceInfo.getPackageName());
    params.put("X-Version",
        String.valueOf(DeviceInfo.getVersionCode()));
    return params;
  }
}
