/*
 * Keeps an in-memory list of ToolInfo entries read from a JSON object saved in shared preferences
 * under "tool.json_data". The object holds an "objects" array, and loadApps skips any entry whose
 * package is already installed on the device. saveJsonData stores the raw text, and loadApps must
 * run afterwards for getApps to reflect it.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.model.ToolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolCache {


    /**
     * Shared static list, replaced as a whole by loadApps.
     */
    private static List apps;

    public static List getApps() {
        if (apps == null) {
            apps = new ArrayList();
        }
        return apps;
    }

    public static void loadApps(Context context) {
        List newApps = new ArrayList();
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        String toolData = preferences.getString("tool.json_data", "");
        // When nothing is stored, the current list is kept unchanged.
        if (!TextUtils.isEmpty(toolData)) {
            try {
                JSONObject jsonObject = new JSONObject(toolData);
                JSONArray array = jsonObject.getJSONArray("objects");
                for (int i=0; i<array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String pack = object.getString("package");
                    // Installed packages are left out of the list.
                    if (CryptoUtil.isAppInstalled(context, pack)) {
                        continue;
                    }
                    String url = object.getString("apk_url");
                    String name = object.getString("name");
                    String md5 = object.getString("apk_md5");
                    String descr = object.getString("descr");
                    JSONArray images = object.getJSONArray("images");
                    // Only the first image's url is used. An empty images array makes this throw,
                    // which ends parsing at that entry.
                    JSONObject iO = images.getJSONObject(0);
                    String iURL = iO.getString("url");

                    ToolInfo toolInfo = new ToolInfo();
                    toolInfo.setImageUrl(iURL);
                    toolInfo.setName(name);
                    toolInfo.setPackageName(pack);
                    toolInfo.setApkUrl(url);
                    toolInfo.setDescr(descr);
                    toolInfo.setMd5(md5);
                    newApps.add(toolInfo);
                }
            } catch (Exception e) {
                AppLog.logError("parseJsonData error ", e);
            }
            // Assigned even after an exception, keeping the entries parsed before the failure.
            apps = newApps;
        }
    }

    public static void saveJsonData(Context context, String load) {
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        preferences.edit().putString("tool.json_data", load).apply();
    }
}
