/*
 * Volley POST request whose body is encrypted before sending and whose reply is decrypted before
 * being parsed as JSON. Both directions use the key and IV from CryptoUtil, so the server side has
 * to apply the matching cipher.
 */
package com.galmetra.ohcalendar;

import com.galmetra.ohcalendar.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest
    extends com.android.volley.toolbox.JsonObjectRequest {
  private String requestBody;

  public EncryptedJsonRequest(String url, String requestBody,
            com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
    super(com.android.volley.Request.Method.POST, url, listener, errorListener);
    // Stores the plain body; getBody encrypts it each time the body is requested.
    this.requestBody = requestBody;
  }

  @Override
  protected com.android.volley.Response parseNetworkResponse(com.android.volley.NetworkResponse response) {
    com.android.volley.Response result;
    try {
      // Bytes are decoded with the charset from the response headers, falling back to UTF-8, then
      // decrypted and parsed.
      String jsonString = new String(response.data,
          com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "utf-8"));
      jsonString = CryptoUtil.decrypt(CryptoUtil.getKey(),
          CryptoUtil.getIv(), jsonString);
      result = com.android.volley.Response.success(new JSONObject(jsonString),
          com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      // Encoding and JSON failures both become a ParseError delivered to the error listener.
      result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
    } catch (JSONException je) {
      result = com.android.volley.Response.error(new com.android.volley.ParseError(je));
    }
    return result;
  }

  @Override
  public Map getHeaders() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("Content-Type", "application/json");
    params.put("charset", "utf-8");
    return params;
  }

  @Override
  public byte[] getBody() {
    String data = CryptoUtil.encrypt(CryptoUtil.getKey(),
        CryptoUtil.getIv(), requestBody);
    // If encryption yields null, an empty body is sent instead of failing the request.
    return (data != null) ? data.getBytes() : new byte[0];
  }
}
