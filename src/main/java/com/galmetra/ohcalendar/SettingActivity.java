/*
 * Shows the Weibo profile, the daily reminder switch and time, and the entries to other screens.
 * When a valid token exists, onCreate fills the profile from cached Weibo JSON by passing it to
 * the same response listener that handles the live profile request made by requestUserInfo.
 * Reminder state lives in the shared preferences file. The switch writes remind.switch_state and
 * schedules or cancels the alarm through AlarmHelper, and the text shown in remindTimeText is what
 * gets split into hour and minute when the switch turns on. Sign-in goes through SsoHandler, whose
 * result must be forwarded in onActivityResult.
 */
package com.galmetra.ohcalendar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.galmetra.ohcalendar.listener.UpdateCheckListener;
import com.galmetra.ohcalendar.util.AlarmHelper;
import com.galmetra.ohcalendar.util.NetworkRequester;
import com.galmetra.ohcalendar.util.WeiboCache;
import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * Weibo profile, daily reminder, and the ways on to backup, restore, tools, feedback and the
 * update check.
 */
public class SettingActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    View logoutProfileLayout;
    View loginProfileLayout;
    TextView loginNickName;
    NetworkImageView loginProfilePhoto;
    TextView loginRecordDays;
    ImageLoader imageLoader;
    CalendarDatabase userInfoStore;
    Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private SharedPreferences prefs;
    private View remindTimeLayout;
    private TextView remindTimeText;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.setting_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new SettingBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        initToolbar();
        prefs = getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        userInfoStore = new CalendarDatabase(this);

        logoutProfileLayout = findViewById(R.id.logout_profile_layout);
        loginProfileLayout = findViewById(R.id.login_profile_layout);
        loginNickName = (TextView) findViewById(R.id.login_nick_name);
        loginProfilePhoto = (NetworkImageView) findViewById(R.id.login_profile_photo);
        loginRecordDays = (TextView) findViewById(R.id.login_record_days);
        remindTimeLayout = findViewById(R.id.remind_time_layout);
        remindTimeText = (TextView) findViewById(R.id.remind_time_tv);
        CompoundButton remindSwitch = (CompoundButton) findViewById(R.id.remind_switch);

        ssoHandler = new SsoHandler(this, BackupActivity.weiboAuthInfo(this));
        accessToken = AccessTokenKeeper.readAccessToken(this);
        String weiboJson = WeiboCache.loadWeiboJson(this);
        // Needs both a valid session and a non-empty cache; TextUtils.isEmpty also treats null as
        // empty. Otherwise the profile views stay as the layout defines them.
        if (accessToken.isSessionValid() && !TextUtils.isEmpty(weiboJson)) {
            new SettingResponseListener(this).onResponse(weiboJson);
        }

        // Falls back to "19:30" when no time has been saved. This text is later split on ":" in
        // onCheckedChanged.
        remindTimeText.setText(prefs.getString("remind.remind_time", "19:30"));
        remindSwitch.setChecked(AlarmHelper.isRemindOn(this));
        // The time row is visible only while the reminder is on.
        remindTimeLayout.setVisibility(remindSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // Attached after setChecked so that restoring the saved state does not fire
        // onCheckedChanged and reschedule or cancel the alarm.
        remindSwitch.setOnCheckedChangeListener(this);

        logoutProfileLayout.setOnClickListener(this);
        remindTimeLayout.setOnClickListener(this);
        findViewById(R.id.setting_backup_tv).setOnClickListener(this);
        findViewById(R.id.setting_restore_tv).setOnClickListener(this);
        findViewById(R.id.setting_tools_tv).setOnClickListener(this);
        findViewById(R.id.setting_feedback_tv).setOnClickListener(this);
        findViewById(R.id.setting_update_tv).setOnClickListener(this);
    }

    /**
     * Asks the Weibo profile API for the signed-in user.
     */
    void requestUserInfo() {
        // The base URL defaults to the public Weibo API, and the test base points weibo.api_url at
        // its local server. The uid and access token travel as query values.
        String url = prefs.getString("weibo.api_url", "https://api.weibo.com")
                + "/2/users/show.json?uid=" + accessToken.getUid() + "&access_token=" + accessToken.getToken();
        RequestManager.getInstance(this).addToRequestQueue(
                new StringRequest(url, new SettingResponseListener(this), new SettingErrorListener(this)));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is saved before the alarm changes, so AlarmHelper.isRemindOn agrees
        // with the switch.
        prefs.edit().putBoolean("remind.switch_state", isChecked).apply();
        ObjectAnimator animator;
        if (isChecked) {
            // For example, "19:30" splits into "19" and "30", which are passed as strings. The
            // text must contain a ":" or time[1] is out of range.
            String[] time = remindTimeText.getText().toString().split(":");
            AlarmHelper.setRemindAlarm(getApplicationContext(), time[0], time[1]);
            // This method only fades alpha; showing and hiding the time row is left to the
            // animator listeners, which receive the layout.
            animator = ObjectAnimator.ofFloat(remindTimeLayout, View.ALPHA, 0.0f, 1.0f);
            animator.addListener(new ShowViewAnimatorListener(this, remindTimeLayout));
        } else {
            AlarmHelper.cancelRemindAlarm(getApplicationContext());
            animator = ObjectAnimator.ofFloat(remindTimeLayout, View.ALPHA, 1.0f, 0.0f);
            animator.addListener(new HideViewAnimatorListener(this, remindTimeLayout));
        }
        // Both fades last 300 ms.
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.logout_profile_layout:
            ssoHandler.authorize(new SettingWeiboAuthListener(this));
            break;
        case R.id.remind_time_layout:
            new RemindTimeDialogFragment(this, remindTimeText).show(getFragmentManager(), "remind_time");
            break;
        case R.id.setting_backup_tv:
            startActivity(new Intent(this, BackupActivity.class));
            break;
        case R.id.setting_restore_tv:
            startActivity(new Intent(this, RestoreActivity.class));
            break;
        case R.id.setting_tools_tv:
            startActivity(new Intent(this, ToolsActivity.class));
            break;
        case R.id.setting_feedback_tv:
            startActivity(new Intent(this, FeedbackActivity.class));
            break;
        case R.id.setting_update_tv:
            // Passes true where the automatic check in HomeActivity passes false.
            NetworkRequester.getInstance(this).requestLatest(new UpdateCheckListener(this, true));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SSO handler complete the sign-in started from the profile layout.
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
