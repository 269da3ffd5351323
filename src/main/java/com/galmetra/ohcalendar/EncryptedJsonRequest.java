package com.galmetra.ohcalendar;

import com.galmetra.ohcalendar.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest
    extends com.android.volley.toolbox.w {
  private String requestBody;

  public EncryptedJsonRequest(String url, String requestBody,
            com.android.volley.y listener, com.android.volley.x errorListener) {
    super(1, url, listener, errorListener);
    this.requestBody = requestBody;
  }

  @Override
  protected com.android.volley.w a(com.android.volley.n response) {
    com.android.volley.w result;
    try {
      String jsonString = new String(response.b,
          com.android.volley.toolbox.j.a(response.c, "utf-8"));
      jsonString = CryptoUtil.decrypt(CryptoUtil.getKey(),
          CryptoUtil.getIv(), jsonString);
      result = com.android.volley.w.a(new JSONObject(jsonString),
          com.android.volley.toolbox.j.a(response));
    } catch (UnsupportedEncodingException e) {
      result = com.android.volley.w.a(new com.android.volley.p(e));
    } catch (JSONException je) {
      result = com.android.volley.w.a(new com.android.volley.p(je));
    }
    return result;
  }

  @Override
  public Map j() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("Content-Type", "application/json");
    params.put("charset", "utf-8");
    return params;
  }

  @Override
  public byte[] r() {
    String data = CryptoUtil.encrypt(CryptoUtil.getKey(),
        CryptoUtil.getIv(), requestBody);
    return (data != null) ? data.getBytes() : new byte[0];
  }
}
