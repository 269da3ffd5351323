/*
 * Edits one day record: four single-character fields hold the record's content string, a remark
 * field holds up to 100 characters, and a star toggles a flag. onCreate reads the record and month
 * ids from the intent and loads the record, then binds views, sets length filters and fills the
 * fields, in that order, because bindRecord writes to views that bindViews looks up. Typing moves
 * focus forward through the four fields and spreads multi-character input across them, and delete
 * clears and moves focus back. Save writes the joined fields and the remark, marks the record
 * edited, sets CryptoUtil's changed flag and finishes with RESULT_OK. Back finishes with
 * RESULT_CANCELED, and both return monthId.
 */
package com.galmetra.ohcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;
import com.galmetra.ohcalendar.util.CryptoUtil;
import com.umeng.analytics.MobclickAgent;

public class EditActivity extends Activity implements TextWatcher, View.OnKeyListener {

    private TextView yearText;
    private TextView monthText;
    private TextView dayText;
    private TextView weekText;
    private EditText firstField;
    private EditText secondField;
    private EditText thirdField;
    private EditText fourthField;
    private EditText remarkField;
    private TextView saveText;
    private ImageView starImage;
    private TextView wordCountText;
    private CalendarDatabase recordStore;
    // 抽象到存储层面 日历详情的概念
    private int recordId;
    private int monthId;
    /**
     * Mirrors the stored star flag and is written through to the database on every toggle.
     */
    private boolean starred;

    private void bindViews() {
        dayText = (TextView) findViewById(R.id.edit_day);
        weekText = (TextView) findViewById(R.id.edit_week);
        yearText = (TextView) findViewById(R.id.edit_year);
        monthText = (TextView) findViewById(R.id.edit_month);
        firstField = (EditText) findViewById(R.id.workspace_first);
        secondField = (EditText) findViewById(R.id.workspace_second);
        thirdField = (EditText) findViewById(R.id.workspace_third);
        fourthField = (EditText) findViewById(R.id.workspace_fourth);
        remarkField = (EditText) findViewById(R.id.edit_remark);
        saveText = (TextView) findViewById(R.id.edit_save_tv);
        wordCountText = (TextView) findViewById(R.id.remark_word_count_tv);
        starImage = (ImageView) findViewById(R.id.edit_star_iv);

        firstField.addTextChangedListener(this);
        secondField.addTextChangedListener(this);
        thirdField.addTextChangedListener(this);
        fourthField.addTextChangedListener(this);

        firstField.setOnKeyListener(this);
        secondField.setOnKeyListener(this);
        thirdField.setOnKeyListener(this);
        fourthField.setOnKeyListener(this);

        remarkField.addTextChangedListener(new RemarkWatcher(this));
    }

    /**
     * Package-visible. Shows the count against the fixed limit of 100, so 37 gives "37/100", and
     * toasts only when the count is exactly 100.
     */
    final void updateWordCount(int updateCount) {
        wordCountText.setText(updateCount + "/100");
        // 提示已经达到最大字数
        if (updateCount == 100)
            Toast.makeText(EditActivity.this, getResources().getString(R.string.number_over_hint), Toast.LENGTH_SHORT).show();

    }

    /**
     * 绑定数据
     * 
     * @param monthId
     * @param calendarDetail
     */
    private void bindRecord(int monthId, CalendarDetail calendarDetail) {
        CalendarMonth oMonth = recordStore.getMonth(monthId);
        yearText.setText(oMonth.getYear() + "年");
        // Evaluation runs left to right, so the two ints are added before "月" is appended; month 0
        // shows as "1月".
        monthText.setText(oMonth.getMonth() + 1 + "月");
        dayText.setText(calendarDetail.getDay() + "");
        // getDayOfWeek is read as 1-based, so a value of 1 selects weekNames[0].
        weekText.setText("星期" + DisplayNames.weekNames[calendarDetail.getDayOfWeek() - 1]);
        // The remark and its count are only filled when a remark exists; otherwise the layout's
        // initial count text stays.
        if (!TextUtils.isEmpty(calendarDetail.getRemark())) {
            remarkField.setText(calendarDetail.getRemark());
            wordCountText.setText(calendarDetail.getRemark().length() + "/100");
        }
        String days = calendarDetail.getContent();
        if (!TextUtils.isEmpty(days)) {
            // The content string is spread one character per field. Its length picks how many
            // fields get filled, and focus goes to the last filled one; "ab" puts 'a' in the first
            // field and 'b' in the second, with focus on the second. Strings longer than four
            // characters match no case and leave every field empty.
            switch (days.length()) {
            case 4:
                firstField.setText(days.charAt(0) + "");
                secondField.setText(days.charAt(1) + "");
                thirdField.setText(days.charAt(2) + "");
                fourthField.setText(days.charAt(3) + "");
                fourthField.requestFocus();
                break;
            case 3:
                firstField.setText(days.charAt(0) + "");
                secondField.setText(days.charAt(1) + "");
                thirdField.setText(days.charAt(2) + "");
                thirdField.requestFocus();
                break;
            case 2:
                firstField.setText(days.charAt(0) + "");
                secondField.setText(days.charAt(1) + "");
                secondField.requestFocus();
                break;
            case 1:
                firstField.setText(days.charAt(0) + "");
                firstField.requestFocus();
                break;

            }
        }
    }

    /**
     * Limits fall from 4 to 1 along the fields, so each field can take at most as many characters
     * as afterTextChanged can spread over it and the fields after it. Four typed into the first
     * field fill all four, while the fourth field never holds more than one.
     */
    private void setInputFilters() {
        InputFilter lengthFilter = new InputFilter.LengthFilter(4);
        firstField.setFilters(new InputFilter[] { lengthFilter });
        InputFilter lengthFilter2 = new InputFilter.LengthFilter(3);
        secondField.setFilters(new InputFilter[] { lengthFilter2 });
        InputFilter lengthFilter3 = new InputFilter.LengthFilter(2);
        thirdField.setFilters(new InputFilter[] { lengthFilter3 });
        InputFilter lengthFilter4 = new InputFilter.LengthFilter(1);
        fourthField.setFilters(new InputFilter[] { lengthFilter4 });
    }

    private void saveRecord() {
        AppLog.log("saveRecord");
        // The new CalendarDetail carries only content, remark and edited = 1. The star is not part
        // of it, because toggleStar writes the star separately.
        CalendarDetail detail = new CalendarDetail();
        detail.setContent(readInput());
        detail.setRemark(remarkField.getText().toString());
        detail.setEdited(1);
        recordStore.updateDay(this.recordId, detail);

        // 更新之后，跳回BrowserActivity
        Intent intent = new Intent();
        intent.putExtra("monthId", this.monthId);
        setResult(RESULT_OK, intent);

        // Raises the static changed flag in CryptoUtil after each save; a cancelled edit does not
        // raise it.
        CryptoUtil.setRecordsChanged(true);

        finish();
    }

    /**
     * 读取用户编辑的记录
     * 
     * @return string 格式的记录
     */
    private String readInput() {
        // Joins the fields in order, and empty fields add nothing: "1", "", "3", "" gives "13".
        StringBuilder sb = new StringBuilder();
        sb.append(firstField.getText())
                .append(secondField.getText())
                .append(thirdField.getText())
                .append(fourthField.getText());
        return sb.toString();
    }

    private void toggleStar() {
        if (starred) {
            starImage.setBackgroundResource(R.drawable.editpage_icon_star_off);
            starred = false;
        } else {
            starImage.setBackgroundResource(R.drawable.editpage_icon_star_on);
            starred = true;
        }
        // The star is written to the database at once, so a star change stays even if the edit is
        // then cancelled.
        recordStore.setStar(this.recordId, starred ? 1 : 0);
    }

    private void cancelEdit() {
        // 取消编辑，跳回BrowserActivity
        Intent intent = new Intent();
        intent.putExtra("monthId", this.monthId);
        // Nothing is written here, but the caller still gets monthId back, now with
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        finish();
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // All four fields share this watcher, and it decides by which field has focus, not by
        // which editable changed. A one-character result moves focus to the next field, and the
        // fourth field has no next one. The setText calls below re-enter this method, so each
        // one-character value they leave also moves focus on through this branch.
        if (edit.length() == 1) {
            // Edit 自动focus 交个程序来控制
            if (firstField.isFocused()) {
                firstField.clearFocus();
                secondField.requestFocus();
            } else if (secondField.isFocused()) {
                secondField.clearFocus();
                thirdField.requestFocus();
            } else if (thirdField.isFocused()) {
                thirdField.clearFocus();
                fourthField.requestFocus();
            }
        }
        // With two characters, the focused field keeps the first and the second goes to the next
        // field only if that one is empty. Typing "12" into the first field leaves "1" there and
        // puts "2" in the second when it is empty; otherwise the "2" is dropped.
        if (edit.length() == 2) {
            if (firstField.isFocused()) {
                firstField.setText(edit.charAt(0) + "");
                // 回车位数多余两位的char会跳过
                // 处理整理回车挤压的数据会替换后面的数据区域
                if (TextUtils.isEmpty(secondField.getText()))
                    secondField.setText(edit.charAt(1) + "");
            } else if (secondField.isFocused()) {
                secondField.setText(edit.charAt(0) + "");
                if (TextUtils.isEmpty(thirdField.getText()))
                    thirdField.setText(edit.charAt(1) + "");
            } else if (thirdField.isFocused()) {
                thirdField.setText(edit.charAt(0) + "");
                if (TextUtils.isEmpty(fourthField.getText()))
                    fourthField.setText(edit.charAt(1) + "");
            }
        }
        // Only the first and second fields can reach three characters, because the third field's
        // filter caps it at two.
        if (edit.length() == 3) {
            if (firstField.isFocused()) {
                firstField.setText(edit.charAt(0) + "");
                if (TextUtils.isEmpty(secondField.getText())) {
                    secondField.setText(edit.charAt(1) + "");
                    thirdField.setText(edit.charAt(2) + "");
                }
            } else if (secondField.isFocused()) {
                secondField.setText(edit.charAt(0) + "");
                if (TextUtils.isEmpty(thirdField.getText())) {
                    thirdField.setText(edit.charAt(1) + "");
                    fourthField.setText(edit.charAt(2) + "");
                }
            }
        }
        // Only the first field allows four characters. All three later fields are filled only when
        // the second is empty, so existing content after it is not overwritten.
        if (edit.length() == 4) {
            if (firstField.isFocused()) {
                firstField.setText(edit.charAt(0) + "");
                if (TextUtils.isEmpty(secondField.getText())) {
                    secondField.setText(edit.charAt(1) + "");
                    thirdField.setText(edit.charAt(2) + "");
                    fourthField.setText(edit.charAt(3) + "");
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void editClick(View v) {
        // Dispatches taps on save, back and star by view id; any other id is ignored.
        switch (v.getId()) {
        case R.id.edit_save_tv:
            saveRecord();
            break;
        case R.id.edit_back_iv:
            cancelEdit();
            break;
        case R.id.edit_star_iv:
            toggleStar();
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_edit);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent "id" or "month_id" reads as 0.
        this.recordId = bundle.getInt("id");
        this.monthId = bundle.getInt("month_id");
        // CalendarDatabase 是存储层面 CalendarDeatil 成为一个抽象
        this.recordStore = new CalendarDatabase(this);
        // 根据recordId 查询
        CalendarDetail aRecord = recordStore.getDay(this.recordId);
        // The flag is read from the record before bindViews, but the icon can only be set after
        // bindViews has found starImage.
        this.starred = aRecord.getStar() == 1;
        bindViews();
        setInputFilters();
        // bindRecord's setText calls also fire afterTextChanged and onTextChanged, so the save
        // button state follows the loaded content. The requestFocus at the end of each case then
        // settles focus on the last filled field.
        bindRecord(monthId, aRecord);
        if (this.starred)
            starImage.setBackgroundResource(R.drawable.editpage_icon_star_on);
        else
            starImage.setBackgroundResource(R.drawable.editpage_icon_star_off);
    }

    /**
     * 当有删除键的发生，做下强制删除动作，更改Edit的Focus
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on delete key-down. A non-empty field is cleared; an empty one clears the
        // field before it and moves focus there. With "1", "2", "" and focus on the third field,
        // delete empties the second and focuses it. The first field always clears itself.
        // Returning false lets the key still go through default handling.
        switch (v.getId()) {
        case R.id.workspace_first:
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_DEL)) {
                firstField.setText("");
            }
            break;
        case R.id.workspace_second:
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_DEL)) {
                if (TextUtils.isEmpty(secondField.getText())) {
                    firstField.setText("");
                    firstField.requestFocus();
                } else {
                    secondField.setText("");
                }
            }
            break;
        case R.id.workspace_third:
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_DEL)) {
                if (TextUtils.isEmpty(thirdField.getText())) {
                    secondField.setText("");
                    secondField.requestFocus();
                } else {
                    thirdField.setText("");
                }
            }
            break;
        case R.id.workspace_fourth:
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_DEL)) {
                if (TextUtils.isEmpty(fourthField.getText())) {
                    thirdField.setText("");
                    thirdField.requestFocus();
                } else {
                    fourthField.setText("");
                }
            }
            break;
        }
        return false;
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
        // Every change to any of the four fields re-checks the save button. The remark field has
        // its own watcher, so a remark alone never enables saving.
        updateSaveState();
    }

    private void updateSaveState() {
        // Save is disabled and greyed only when all four fields are empty; one character anywhere
        // enables it.
        if (isInputEmpty()) {
            saveText.setEnabled(false);
            saveText.setTextColor(getResources().getColor(R.color.edit_save_tv_disable));
        } else {
            saveText.setEnabled(true);
            saveText.setTextColor(getResources().getColor(R.color.edit_save_tv_enable));
        }

    }

    private boolean isInputEmpty() {
        return TextUtils.isEmpty(firstField.getText())
                && TextUtils.isEmpty(secondField.getText())
                && TextUtils.isEmpty(thirdField.getText())
                && TextUtils.isEmpty(fourthField.getText());

    }

}
