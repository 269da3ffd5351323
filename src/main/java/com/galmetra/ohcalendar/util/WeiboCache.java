/*
 * Stores and reads raw JSON text in shared preferences under "weibo.json_data". It also maps a
 * single JSON user object onto a TodayInfo by copying its fields into TodayInfo's setters.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.model.TodayInfo;

import org.json.JSONObject;

public class WeiboCache {


    /**
     * Always returns a TodayInfo, never null. On a parse error or missing key, fields set before
     * the failure stay filled and the rest keep their defaults.
     */
    public static TodayInfo parseWeiboUser(String json) {
        TodayInfo info = new TodayInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Fields are copied in pairs: id to id, idstr to title, screen_name to content, name
            // to date, description to author, profile_image_url to note, and gender to source.
            info.setId(jsonObject.getInt("id"));
            info.setTitle(jsonObject.getString("idstr"));
            info.setContent(jsonObject.getString("screen_name"));
            info.setDate(jsonObject.getString("name"));
            info.setAuthor(jsonObject.getString("description"));
            info.setNote(jsonObject.getString("profile_image_url"));
            info.setSource(jsonObject.getString("gender"));
        } catch (Exception e) {
            AppLog.logError("parseJSON error = ", e);
        }
        return info;
    }

    public static String loadWeiboJson(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved.
        return preferences.getString("weibo.json_data", "");
    }

    public static void saveWeiboJson(Context context, String load) {
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        preferences.edit().putString("weibo.json_data", load).apply();
    }

}
