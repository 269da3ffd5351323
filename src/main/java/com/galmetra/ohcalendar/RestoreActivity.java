/*
 * Signs the user in with Weibo and then replaces the local database file with the account's backup
 * from the server. A stored token with a valid session skips straight to the restore button.
 * Otherwise tapping the login layout starts SSO authorization, and its result must come back
 * through onActivityResult to the SsoHandler. The restore button first shows a confirmation
 * dialog. The network reply, errors and the dialog buttons are handled by listener classes that
 * receive this activity. writeDatabase sets the records-changed flag so the home screen reloads.
 */
package com.galmetra.ohcalendar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galmetra.ohcalendar.util.CryptoUtil;
import com.sina.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signs in, then downloads the account's backup from the server and writes it over the database.
 */
public class RestoreActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private LinearLayout loginLayout;
    private LinearLayout startRestoreLayout;
    private SsoHandler ssoHandler;
    Oauth2AccessToken accessToken;
    /**
     * Created in startRestore and dismissed in writeDatabase, so writeDatabase expects
     * startRestore to have run first.
     */
    ProgressDialog progressDialog;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.restore_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new RestoreBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_restore);
        initToolbar();
        loginLayout = (LinearLayout) findViewById(R.id.restore_login_layout);
        startRestoreLayout = (LinearLayout) findViewById(R.id.start_restore_layout);
        loginLayout.setOnClickListener(this);
        findViewById(R.id.restore_button).setOnClickListener(this);
        ssoHandler = new SsoHandler(this, BackupActivity.weiboAuthInfo(this));
        accessToken = AccessTokenKeeper.readAccessToken(this);
        // Only a valid session hides the login layout; an expired or absent token leaves it
        // showing.
        if (accessToken.isSessionValid()) {
            showStartRestore();
        }
    }

    final void showStartRestore() {
        loginLayout.setVisibility(View.GONE);
        startRestoreLayout.setVisibility(View.VISIBLE);
    }

    private void showRestoreHintDialog() {
        android.support.v7.view.ContextThemeWrapper dialogCtx = new android.support.v7.view.ContextThemeWrapper(this,
                R.style.Theme_AppCompat_Light);
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(dialogCtx);
        dialogBuilder.setTitle(R.string.restore_hint_title);
        dialogBuilder.setMessage(getResources().getString(R.string.restore_hint_message));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("确定", new RestoreConfirmListener(this));
        dialogBuilder.setNegativeButton("取消", new DismissDialogListener(this));
        dialogBuilder.show();
    }

    /**
     * Asks the server for the backup of this account.
     */
    void startRestore(String type, String id) {
        // Shown before the request is queued; on success it is dismissed in writeDatabase.
        progressDialog = new ProgressDialogHelper(this);
        progressDialog.setMessage(getResources().getString(R.string.restoring));
        progressDialog.show();
        // The base comes from RequestManager.serverUrl, and type and id become the login_type and
        // login_id query values.
        EncryptedStringRequest request = new EncryptedStringRequest(RequestManager.serverUrl(this)
                + "/oh_calendar/backups?login_type=" + type + "&login_id=" + id,
                new RestoreResponseListener(this), new RestoreErrorListener(this));
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Decodes the base64 backup over calendar_record.db; the home screen reloads on its return.
     */
    void writeDatabase(String backupString) throws IOException {
        // Decoding comes before the file is opened, so a malformed string that makes Base64.decode
        // throw leaves the database file untouched.
        byte[] data = Base64.decode(backupString, Base64.DEFAULT);
        // Opening the stream truncates the existing file. The dialog, toast and flag come only
        // after a complete write; an IOException from opening or writing propagates to the caller
        // before reaching them.
        FileOutputStream out = new FileOutputStream(getDatabasePath("calendar_record.db"));
        out.write(data);
        out.close();
        progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.finish_restore), Toast.LENGTH_SHORT).show();
        MobclickAgent.onEvent(this, "finish_restore");
        CryptoUtil.setRecordsChanged(true);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.restore_button:
            showRestoreHintDialog();
            break;
        case R.id.restore_login_layout:
            ssoHandler.authorize(new RestoreWeiboAuthListener(this));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the SSO result lets the handler finish authorization and call the auth
        // listener.
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
}
