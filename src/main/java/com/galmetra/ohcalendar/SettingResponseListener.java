/*
 * Volley success callback that caches the raw Weibo user JSON. It then switches the settings
 * screen from its logged-out to its logged-in profile view and fills in the nickname, photo and
 * record count.
 */
package com.galmetra.ohcalendar;

import android.view.View;

import com.galmetra.ohcalendar.model.TodayInfo;
import com.galmetra.ohcalendar.util.WeiboCache;

class SettingResponseListener implements com.android.volley.Response.Listener<String> {

    final SettingActivity activity;

    SettingResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // save json
        WeiboCache.saveWeiboJson(activity, response);

        // The parsed TodayInfo carries the nickname in its content field and the photo address in
        // its note field, as used below.
        TodayInfo info = WeiboCache.parseWeiboUser(response);

        activity.logoutProfileLayout.setVisibility(View.GONE);
        activity.loginProfileLayout.setVisibility(View.VISIBLE);

        activity.loginNickName.setText(info.getContent());
        activity.imageLoader = RequestManager.getInstance(activity).getImageLoader();
        activity.loginProfilePhoto.setImageUrl(info.getNote(), activity.imageLoader);

        activity.loginRecordDays.setText("共" + activity.userInfoStore.getRecordCount() + "记录");
    }

}
