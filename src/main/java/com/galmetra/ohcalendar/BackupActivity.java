/*
 * Lets the user sign in with Weibo and then upload the calendar database to the app server as a
 * backup. onCreate wires the login layout and backup button to onClick, builds the SsoHandler, and
 * shows the backup panel at once if a stored token is still valid. Otherwise a tap on the login
 * layout starts authorization, and its result comes back through onActivityResult into the
 * SsoHandler. A tap on the backup button opens a confirmation dialog. backupDatabase reads
 * calendar_record.db, Base64-encodes it and sends it with the user's uid through uploadBackup. A
 * HandlerThread named "work" runs from onCreate to onDestroy and backs workHandler.
 */
package com.galmetra.ohcalendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class BackupActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private LinearLayout loginLayout;
    private LinearLayout startBackupLayout;
    private Button backupButton;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    /**
     * Package-private, so other classes in this package can read or replace it; backupDatabase
     * takes the uid for the upload body from it.
     */
    Oauth2AccessToken accessToken;
    ProgressDialog progressDialog;
    private HandlerThread workThread;
    private Handler workHandler;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.backup_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new BackupBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_backup);

        this.initToolbar();
        loginLayout = (LinearLayout) findViewById(R.id.backup_login_layout);
        startBackupLayout = (LinearLayout) findViewById(R.id.start_backup_layout);
        backupButton = (Button) findViewById(R.id.backup_button);
        loginLayout.setOnClickListener(this);
        backupButton.setOnClickListener(this);
        // insert weibo auth info
        authInfo = weiboAuthInfo(this);
        ssoHandler = new SsoHandler(this, authInfo);
        // is sso login
        accessToken = AccessTokenKeeper.readAccessToken(this);
        // A token saved by an earlier sign-in skips the login step; without a valid one the
        // layout's default visibility stays as it is.
        if (accessToken.isSessionValid()) {
            loginLayout.setVisibility(View.GONE);
            startBackupLayout.setVisibility(View.VISIBLE);
        }
        // The thread must be started before getLooper is called, because the looper only exists
        // once the thread runs; BackupHandler gets that looper plus this activity.
        workThread = new HandlerThread("work");
        workThread.start();
        workHandler = new BackupHandler(BackupActivity.this, workThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the work thread with the activity and drops any messages still
        // queued on workHandler.
        workThread.quit();
    }

    /**
     * The app's Weibo registration, shared by the screens that sign in.
     */
    static AuthInfo weiboAuthInfo(Context context) {
        // Builds a new AuthInfo on each call from the app key, the OAuth redirect URL and a
        // comma-separated list of requested scopes.
        return new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    /**
     * 备份数据库
     */
    final void backupDatabase() {
        try {
            // The dialog is kept in a field so that code outside this method can dismiss it;
            // inside this method it is dismissed only when encoding fails.
            progressDialog = new ProgressDialogHelper(this);
            progressDialog.setMessage(getResources().getString(R.string.backuping));
            progressDialog.show();
            String backupString = encodeDatabaseBase64();
            // encodeDatabaseBase64 returns null when the file can't be read, and that case shows
            // the failure toast instead of uploading.
            if (backupString != null) {
                /** Construct json object to packet */
                JSONObject json = new JSONObject();
                // The body has three keys: login_id is the token's uid, login_type is always
                // "weibo", and backup holds the Base64 text of the whole database file.
                json.put("login_id", accessToken.getUid());
                json.put("login_type", "weibo");
                json.put("backup", backupString);
                uploadBackup(json.toString());
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, getResources().getString(R.string.fail_backup), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.logError("backupDBToServer error :", e);
        }
    }

    private void showBackupHintDialog() {
        /** dialog 现在主题是V7 的样式 */
        android.support.v7.view.ContextThemeWrapper dialogCtx = new android.support.v7.view.ContextThemeWrapper(BackupActivity.this,
                R.style.Theme_AppCompat_Light);
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(dialogCtx);
        dialogBuilder.setTitle(R.string.backup_hint_title);
        dialogBuilder.setMessage(getResources().getString(R.string.backup_hint_message));
        dialogBuilder.setCancelable(true);
        // The positive button starts the backup through BackupStartClickListener. Because the
        // dialog is cancelable, back or a touch outside closes it without backing up, the same as
        // the negative button.
        dialogBuilder.setPositiveButton("确定", new BackupStartClickListener(this));
        dialogBuilder.setNegativeButton("取消", new DismissClickListener(this));
        dialogBuilder.show();
    }

    /**
     * Package-visible switch from the login panel to the backup panel, the same change onCreate
     * makes when the stored token is valid.
     */
    final void showStartBackup() {
        loginLayout.setVisibility(View.GONE);
        startBackupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // SSO sign-in returns through this callback, and forwarding it lets the SsoHandler
            // finish authorization and report to the listener passed to authorize in onClick.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Http 请求的方式备份
     * 
     * @param json
     */
    public void uploadBackup(String json) {
        // Posts to serverUrl + "/oh_calendar/backups", and the success and error listeners are
        // both bound to this activity. The request goes onto RequestManager's shared queue, so
        // this method returns before the upload ends.
        EncryptedJsonRequest jsonReq = new EncryptedJsonRequest(RequestManager.serverUrl(this) + "/oh_calendar/backups", json,
                new BackupSuccessListener(this), new BackupErrorListener(this));

        RequestManager.getInstance(this).addToRequestQueue(jsonReq);
    }

    /**
     * 对数据库文件进行base64编码成字符串
     * 
     * @return 以base64格式对calendar_record.db编码的字符串
     */
    public String encodeDatabaseBase64() {
        String base64String = null;
        try {
            File data = getDatabasePath("calendar_record.db");
            FileInputStream inputStream = new FileInputStream(data);
            // The buffer is sized to the file length in bytes (a 20480-byte database gives a
            // 20480-element array), so a single read can take in the whole file.
            byte[] buffer = new byte[(int) data.length()];
            inputStream.read(buffer);
            inputStream.close();
            // Base64.DEFAULT wraps the output into lines, so the returned string contains newline
            // characters.
            base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, such as a missing database file, is logged and leaves the result null.
            AppLog.logError("encodeBase64File fail:", e);
        }
        return base64String;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backup_button:
            showBackupHintDialog();
            break;
        case R.id.backup_login_layout:

            // Starts Weibo authorization; the outcome arrives later through onActivityResult and
            // WeiboAuthListener.
            ssoHandler.authorize(new WeiboAuthListener(this));
            break;
        }
    }

}
