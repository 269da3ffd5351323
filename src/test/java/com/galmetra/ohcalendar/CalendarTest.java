/*
 * Drives the calendar screens end to end and checks both the views and the rows stored through
 * CalendarDatabase. Home is opened first; it stores the current month with one row per day, and
 * clicking today's cell opens EditActivity for an unrecorded day or BrowserActivity for a recorded
 * one. saveToday fills and saves the editor, then hands its result back to home so home can
 * redraw, and most tests build on that. The later tests store the previous month before home
 * opens, so the adapter then holds two months, and they check that refreshes and record lookups
 * reach the right one.
 */
package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.ohcalendar.adapter.CalendarAdapter;
import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

public class CalendarTest extends AppTestBase {

    /**
     * Reads the text of a TextView found by id under v; the cast fails if the id names any other
     * kind of view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types a record into the editor: one character a field, the remark, then the star. */
    private static void write(EditActivity edit, String thing, String remark) {
        // Each character of thing goes into the next of these four fields, so thing may hold at
        // most four characters, or fields[i] runs past the array.
        int[] fields = {R.id.workspace_first, R.id.workspace_second, R.id.workspace_third, R.id.workspace_fourth};
        for (int i = 0; i < thing.length(); i++) {
            ((EditText) edit.findViewById(fields[i])).setText(thing.substring(i, i + 1));
        }
        ((EditText) edit.findViewById(R.id.edit_remark)).setText(remark);
    }

    /** Hands an editor's result back to the screen that opened it. */
    private static void returnResult(Activity opener, EditActivity edit) {
        // The editor's own start intent is passed as the request intent, so the opener's shadow
        // can match it to the pending startActivityForResult call and deliver the result code and
        // data to onActivityResult.
        ShadowActivity shadow = shadowOf(edit);
        shadowOf(opener).receiveResult(edit.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Saves a record for today through the real UI, in the order a user would follow: open the
     * editor from today's cell, fill it, star it, save, then deliver the result to home. It
     * returns the editor so callers can still read its views.
     */
    private EditActivity saveToday(HomeActivity home, String thing, String remark) {
        todaysCell(home).performClick();
        // Home opens the editor for an unrecorded day with request code 2; the browser uses 1, as
        // checked further down.
        assertEquals(2, shadowOf(home).peekNextStartedActivityForResult().requestCode);
        EditActivity edit = follow(home, EditActivity.class);
        write(edit, thing, remark);
        edit.findViewById(R.id.edit_star_iv).performClick();
        edit.findViewById(R.id.edit_save_tv).performClick();
        returnResult(home, edit);
        return edit;
    }

    @Test
    public void homeStoresThisMonthAndOffersTheEditorForToday() throws Exception {
        HomeActivity home = openHome();
        // A second open must not store the month again: the check below expects exactly one month.
        openHome();
        Calendar now = Calendar.getInstance();
        List months = new CalendarDatabase(context).getAllMonths();
        assertEquals(1, months.size());
        CalendarMonth month = (CalendarMonth) months.get(0);
        assertEquals(now.get(Calendar.YEAR), month.getYear());
        assertEquals(now.get(Calendar.MONTH), month.getMonth());
        List days = new CalendarDatabase(context).getDaysByMonth(month.getId());
        // One day row per day of the month: 28 to 31, taken from the calendar itself.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        // Days are stored in order, so the 15th sits at index 14.
        CalendarDetail today = (CalendarDetail) days.get(now.get(Calendar.DAY_OF_MONTH) - 1);
        assertEquals(now.get(Calendar.DAY_OF_WEEK), today.getDayOfWeek());

        RecyclerView.ViewHolder row = home.recyclerView.findViewHolderForAdapterPosition(0);
        // monthNames is indexed by the zero-based Calendar.MONTH, so January is index 0.
        assertEquals(DisplayNames.monthNames[now.get(Calendar.MONTH)], text(row.itemView, R.id.month_title_text));
        View cell = todaysCell(home);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_item_edit_today).getVisibility());
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(cell, R.id.grid_item_day));
        cell.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the stored day's id as the "id" extra; -1 would mean the extra is
        // missing.
        assertEquals(today.getId(), edit.getIntExtra("id", -1));
    }

    @Test
    public void savedRecordShowsInTodaysCell() throws Exception {
        HomeActivity home = openHome();
        EditActivity edit = saveToday(home, "开心快乐", "今天天气很好");
        // The counter shows the remark's length against a limit of 100: the six characters of the
        // remark give "6/100".
        assertEquals("6/100", text(edit.getWindow().getDecorView(), R.id.remark_word_count_tv));
        View cell = todaysCell(home);
        assertEquals("开心快乐", text(cell, R.id.grid_item_thing));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_item_star).getVisibility());
        // Once today holds a record, the cell's edit marker is hidden and the thing and star are
        // shown.
        assertEquals(View.GONE, cell.findViewById(R.id.grid_item_edit_today).getVisibility());
        CalendarDetail stored = (CalendarDetail) new CalendarDatabase(context).getRecords().get(0);
        assertEquals("今天天气很好", stored.getRemark());
        assertEquals(1, stored.getStar());
    }

    @Test
    public void browserListsRecordsUnderTheirMonthAndEditsThem() throws Exception {
        HomeActivity home = openHome();
        saveToday(home, "一二三四", "备注");
        // Today is recorded now, so the same click opens the browser instead of the editor.
        todaysCell(home).performClick();
        BrowserActivity browser = follow(home, BrowserActivity.class);
        RecyclerView list = (RecyclerView) browser.findViewById(R.id.browser_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("一", text(item, R.id.first_word_tv));
        assertEquals("四", text(item, R.id.fourth_word_tv));
        assertEquals(String.valueOf(home.day), text(item, R.id.browser_day));
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday, so Sunday reads weekNames[0].
        assertEquals("星期" + DisplayNames.weekNames[now.get(Calendar.DAY_OF_WEEK) - 1], text(item, R.id.browser_week));
        BrowserAdapter adapter = (BrowserAdapter) list.getAdapter();
        // Headers are not laid out as ordinary rows, so the test creates and binds one by hand to
        // read the month title for group 0.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals(DisplayNames.monthNames[now.get(Calendar.MONTH)], text(header.itemView, R.id.browser_month_title));

        item.findViewById(R.id.browser_edit_iv).performClick();
        // The browser opens the editor with request code 1, which tells it apart from home's code
        // 2.
        assertEquals(1, shadowOf(browser).peekNextStartedActivityForResult().requestCode);
        EditActivity edit = follow(browser, EditActivity.class);
        EditText fourth = (EditText) edit.findViewById(R.id.workspace_fourth);
        assertEquals("四", fourth.getText().toString());
        assertEquals(now.get(Calendar.YEAR) + "年", text(edit.getWindow().getDecorView(), R.id.edit_year));
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(edit.getWindow().getDecorView(), R.id.edit_month));
        fourth.setText("五");
        edit.findViewById(R.id.edit_save_tv).performClick();
        returnResult(browser, edit);
        // Measuring and laying the list out again rebinds its rows after the returned result, so
        // the row read next shows the saved word.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("五", text(item, R.id.fourth_word_tv));

        // Back on home, the reloaded months are scrolled to today again.
        homeController.pause().resume();
        // Draining the main looper runs the scroll that resume posts before the test measures
        // where today's cell lies.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.day_grid);
        // The grid's children cover only the visible days, so the child index is day - 1 minus the
        // first visible position: day 20 with position 7 first gives child 12.
        View today = grid.getChildAt(home.day - 1 - grid.getFirstVisiblePosition());
        Rect rect = new Rect();
        today.getDrawingRect(rect);
        // The cell's rect is converted into the RecyclerView's coordinates, so the check holds
        // only if the whole cell lies inside the list's visible height.
        home.recyclerView.offsetDescendantRectToMyCoords(today, rect);
        assertTrue(rect.toString(), rect.top >= 0 && rect.bottom <= home.recyclerView.getHeight());
    }

    @Test
    public void cancelLeavesTheRecordAndAnEmptyEditorCannotSave() throws Exception {
        HomeActivity home = openHome();
        todaysCell(home).performClick();
        EditActivity edit = follow(home, EditActivity.class);
        // With nothing typed, save stays disabled.
        assertFalse(edit.findViewById(R.id.edit_save_tv).isEnabled());
        write(edit, "不", "");
        edit.findViewById(R.id.edit_back_iv).performClick();
        // Going back after typing must return RESULT_CANCELED and leave the stored day with no
        // content and unmarked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        CalendarDetail today = new CalendarDatabase(context).getDay(edit.getIntent().getIntExtra("id", 0));
        assertNull(today.getContent());
        assertEquals(0, today.getEdited());
    }

    @Test
    public void aCellRecycledFromTodayOpensNothingForALaterDay() throws Exception {
        HomeActivity home = openHome();
        // Pretending that today is the 15th makes the cell at position 14 the one that shows the
        // edit action.
        prefs().edit().putInt("time.day", 15).commit();
        CalendarAdapter adapter = (CalendarAdapter) home.recyclerView.getAdapter();
        RecyclerView.ViewHolder thisMonth = adapter.createViewHolder(home.recyclerView, 0);
        // This month is the last entry in home.months, so it is bound by hand to get a grid that
        // follows the changed day.
        adapter.onBindViewHolder(thisMonth, home.months.size() - 1);
        GridView grid = (GridView) thisMonth.itemView.findViewById(R.id.day_grid);
        View todays = grid.getAdapter().getView(14, null, grid);
        // Day 20 reuses the view that was built for the 15th; clicking it must start nothing, so
        // whatever today's view held must not carry over to another day.
        grid.getAdapter().getView(19, todays, grid).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Stores last month (before this one) with every day unrecorded; returns its id. */
    private long storeLastMonth() {
        CalendarDatabase db = new CalendarDatabase(context);
        Calendar last = Calendar.getInstance();
        // Calendar.add rolls back into the previous year when the current month is January.
        last.add(Calendar.MONTH, -1);
        CalendarMonth month = new CalendarMonth();
        month.setYear(last.get(Calendar.YEAR));
        month.setMonth(last.get(Calendar.MONTH));
        long id = db.addMonth(month);
        // Thirty-one days are stored whatever the month's length, each with day of week 1 and no
        // record.
        for (int d = 1; d <= 31; d++) {
            CalendarDetail detail = new CalendarDetail();
            detail.setDayOfWeek(1);
            detail.setDay(d);
            db.addDay(id, detail);
        }
        return id;
    }

    @Test
    public void refreshReachesTodaysMonthAfterAnotherMonthWasBound() throws Exception {
        // With last month stored first, home lists two months: index 0 is last month and index 1
        // is this one.
        storeLastMonth();
        HomeActivity home = openHome();
        CalendarAdapter adapter = (CalendarAdapter) home.recyclerView.getAdapter();
        RecyclerView.ViewHolder thisMonth = adapter.createViewHolder(home.recyclerView, 0);
        // This month is bound first and another holder is then bound to last month, so the latest
        // bind belongs to a different month from the one refreshed below.
        adapter.onBindViewHolder(thisMonth, 1);
        adapter.onBindViewHolder(adapter.createViewHolder(home.recyclerView, 0), 0);

        CalendarDatabase db = new CalendarDatabase(context);
        int monthId = ((CalendarMonth) home.months.get(1)).getId();
        CalendarDetail today = (CalendarDetail) db.getDaysByMonth(monthId).get(home.day - 1);
        today.setContent("新的一天");
        today.setEdited(1);
        db.updateDay(today.getId(), today);
        // refreshDays is given this month's id; the check below passes only if the new content
        // reaches the holder bound to that month.
        adapter.refreshDays(monthId);
        assertEquals("新的一天", text(cell(thisMonth, home.day), R.id.grid_item_thing));
    }

    @Test
    public void recordStateIsReadFromTheGivenMonth() throws Exception {
        storeLastMonth();
        HomeActivity home = openHome();
        saveToday(home, "有记录了", "");
        Calendar now = Calendar.getInstance();
        CalendarDatabase db = new CalendarDatabase(context);
        // Last month also has a day with this number, but unrecorded, so getRecordState must match
        // the zero-based month and the year as well as the day; 1 means recorded.
        assertEquals(1, db.getRecordState(home.day, now.get(Calendar.MONTH), now.get(Calendar.YEAR)));
    }
}
