/*
 * Collects user feedback from four preset complaint checkboxes, a free-text advice field and an
 * optional contact, then posts it to the server. Checkbox changes are copied into checkedOptions,
 * and changes to the advice field trigger updateSubmitState, which enables submit once any box is
 * ticked or advice is non-empty. On submit the ticked labels are joined by commas, a newline and
 * the advice are appended, and the result is sent with a contact taken from the contact field or
 * else the first device account name shaped like an email. The request is queued without
 * listeners, so the screen thanks the user and finishes without waiting for a reply.
 */
package com.galmetra.ohcalendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.ohcalendar.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class FeedbackActivity extends android.support.v7.app.AppCompatActivity implements TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Labels by index, kept in step with checkedOptions and the checkbox cases in
     * onCheckedChanged: 0 features, 1 UI, 2 smoothness, 3 crashes.
     */
    private static final String[] feedbackOptions = { "功能不完善", "界面不美观", "运行不流畅", "应用常崩溃" };

    private void sendFeedback(String contact, String message) {
        AppLog.log("sendFeedBack and message = " + message);
        JSONObject data = new JSONObject();
        try {
            data.put("package", getPackageName());
            data.put("version", DeviceInfo.getVersionCode());

            // A null contact is sent as an empty string, and properties is always an empty object.
            data.put("contact", contact == null ? "" : contact);
            data.put("message", message);
            data.put("properties", new JSONObject());
        } catch (Exception e) {
            // A failed put is only logged, and the request below still sends whatever keys were
            // added before the failure.
            AppLog.logError("put data error", e);
        }
        // Both listeners are null, so the server's reply and any error are not handled here.
        RequestManager.getInstance(this).addToRequestQueue(new EncryptedJsonRequest(
                RequestManager.serverUrl(this) + "/oh_calendar/feedbacks", data.toString(), null, null));

    }

    private EditText adviceInput;
    private EditText contactInput;
    private TextView bonusText;
    private CheckBox functionImperfectBox;
    private CheckBox uiUnsightlyBox;
    private CheckBox runningNotSmoothBox;
    private CheckBox oftenCrashBox;
    private Button submitButton;

    /**
     * One flag per preset option, at the same index as its label in feedbackOptions.
     */
    private final boolean[] checkedOptions = { false, false, false, false }; // init checkedOptions list

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.feedback_tool_bar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.viewpage_btn_back);

        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
    }

    private void bindViews() {
        adviceInput = (EditText) findViewById(R.id.input_advice_et);
        adviceInput.addTextChangedListener(this);
        contactInput = (EditText) findViewById(R.id.contact_wechat);

        bonusText = (TextView) findViewById(R.id.feedback_bonus_tv);
        functionImperfectBox = (CheckBox) findViewById(R.id.function_imperfect_cb);
        uiUnsightlyBox = (CheckBox) findViewById(R.id.ui_unsightly_cb);
        runningNotSmoothBox = (CheckBox) findViewById(R.id.running_no_smoothly_cb);
        oftenCrashBox = (CheckBox) findViewById(R.id.often_crash_cb);
        functionImperfectBox.setOnCheckedChangeListener(this);
        uiUnsightlyBox.setOnCheckedChangeListener(this);
        runningNotSmoothBox.setOnCheckedChangeListener(this);
        oftenCrashBox.setOnCheckedChangeListener(this);

        submitButton = (Button) findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
    }

    private void highlightBonus() {
        SpannableStringBuilder style = new SpannableStringBuilder(bonusText.getText().toString());
        // Colors characters 15 through 18 of the bonus text red, with 19 as the exclusive end, so
        // the text from the layout needs at least 19 characters or setSpan throws.
        // EXCLUSIVE_INCLUSIVE means text inserted at index 19 would take the color too.
        style.setSpan(new ForegroundColorSpan(Color.RED), 15, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        bonusText.setText(style);
    }

    private String getContact() {

        // A non-empty contact field wins; otherwise the device account email is used, which is
        // null when none matches.
        return !TextUtils.isEmpty(contactInput.getText()) ? contactInput.getText().toString() : findAccountEmail();
    }

    private String findAccountEmail() {

        String deviceAccount = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Takes the first account whose name matches Patterns.EMAIL_ADDRESS and returns null when
        // there are no accounts or none match.
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                deviceAccount = account.name;
                break;
            }
        }
        return deviceAccount;
    }

    private void updateSubmitState() {

        boolean optionsEmpty = !hasCheckedOption();

        boolean adviceEmpty = TextUtils.isEmpty(adviceInput.getText());

        // Submit is disabled only when no box is ticked and the advice is empty.
        if (optionsEmpty && adviceEmpty) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    private boolean hasCheckedOption() {
        boolean sign = false;

        for (boolean i : checkedOptions) {
            if (i) {
                sign = true;
                break;
            }

        }
        return sign;

    }

    /**
     * A comma goes before every label except the first. With options 0 and 3 ticked the result is
     * "功能不完善,应用常崩溃", and with none ticked it is "".
     */
    private String buildOptionsText() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < checkedOptions.length; i++) {

            if (checkedOptions[i]) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                sb.append(feedbackOptions[i]);
            }
        }
        return sb.toString();
    }

    private void submitFeedback() {

        String optionsText = buildOptionsText();
        // When no option is ticked the message starts with the newline, followed directly by the
        // advice.
        sendFeedback(getContact(), optionsText + '\n' + adviceInput.getText().toString());
        Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.thank_feedback_hint), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.function_imperfect_cb:
            checkedOptions[0] = functionImperfectBox.isChecked();
            updateSubmitState();
            break;
        case R.id.ui_unsightly_cb:
            checkedOptions[1] = uiUnsightlyBox.isChecked();
            updateSubmitState();
            break;
        case R.id.running_no_smoothly_cb:
            checkedOptions[2] = runningNotSmoothBox.isChecked();
            updateSubmitState();
            break;
        case R.id.often_crash_cb:
            checkedOptions[3] = oftenCrashBox.isChecked();
            updateSubmitState();
            break;

        // A view id not handled above only refreshes the submit state, and checkedOptions stays
        // unchanged.
        default:
            updateSubmitState();
            break;
        }

    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view this activity registers for clicks.
        if (v == submitButton) {
            submitFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_feedback);
        initToolbar();
        bindViews();
        highlightBonus();
        // Removes the action bar shadow on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.getSupportActionBar().setElevation(0.0F);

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

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the advice field is registered with this watcher, so only advice edits re-check
        // submit here.
        updateSubmitState();

    }

}
