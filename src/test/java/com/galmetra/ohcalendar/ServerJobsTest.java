/*
 * Runs the screens that talk to the test server: backup and restore, the update check, the tools
 * list, the jokes fetched at start, feedback, and every one of these again with the server down.
 * Screens are reached as a user would, through home's settings button and a settings row, and
 * dialog buttons are pressed and then the main looper drained so their handlers run. Work done off
 * the main thread is awaited with waitFor on a visible effect, such as a finishing activity, a
 * toast, a stored preference or an item count. Results are read from the database, toasts,
 * dialogs, download requests and what the server received.
 */
package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;
import com.galmetra.ohcalendar.util.JokeCache;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ServerJobsTest extends AppTestBase {

    /**
     * Goes home to settings to the screen behind the given settings row; row is a view id inside
     * SettingActivity.
     */
    private <T extends Activity> T openFromSettings(HomeActivity home, int row, Class<T> screen) {
        home.findViewById(R.id.home_setting_tv).performClick();
        SettingActivity setting = follow(home, SettingActivity.class);
        setting.findViewById(row).performClick();
        return follow(setting, screen);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the download requests a screen has queued, through the shadow of its DownloadManager.
     */
    private static ShadowDownloadManager downloads(Activity screen) {
        return shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CalendarDetail today(CalendarDatabase db) {
        int monthId = ((CalendarMonth) db.getAllMonths().get(0)).getId();
        // Only this month is stored in these tests, so months.get(0) is this month and today sits
        // at index DAY_OF_MONTH - 1: the 9th is index 8.
        return (CalendarDetail) db.getDaysByMonth(monthId).get(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) - 1);
    }

    @Test
    public void backupThenRestoreIntoAnEmptiedDatabaseBringsTheRecordsBack() throws Exception {
        HomeActivity home = openHome();
        CalendarDatabase db = new CalendarDatabase(context);
        CalendarDetail today = today(db);
        today.setContent("备份恢复");
        today.setRemark("存到服务器");
        today.setEdited(1);
        db.updateDay(today.getId(), today);

        BackupActivity backup = openFromSettings(home, R.id.setting_backup_tv, BackupActivity.class);
        // The login row is clicked before the backup button, so backup starts signed in.
        backup.findViewById(R.id.backup_login_layout).performClick();
        backup.findViewById(R.id.backup_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The backup screen finishes once the upload is done, so its finishing marks the end of
        // the work.
        waitFor(backup::isFinishing);
        assertEquals(context.getString(R.string.finish_backup), ShadowToast.getTextOfLatestToast());

        // Clearing the record leaves nothing stored, so the restore alone must bring it back.
        today.setContent(null);
        today.setRemark(null);
        today.setEdited(0);
        db.updateDay(today.getId(), today);
        db.close();
        assertTrue(new CalendarDatabase(context).getRecords().isEmpty());

        RestoreActivity restore = openFromSettings(home, R.id.setting_restore_tv, RestoreActivity.class);
        assertEquals(View.VISIBLE, restore.findViewById(R.id.start_restore_layout).getVisibility());
        restore.findViewById(R.id.restore_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(restore::isFinishing);
        assertEquals(context.getString(R.string.finish_restore), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming home reloads its months from the database, which the restored
        // content needs in order to show in the cell.
        homeController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View cell = todaysCell(home);
        assertEquals("备份恢复", ((TextView) cell.findViewById(R.id.grid_item_thing)).getText().toString());
        assertEquals("存到服务器", today(new CalendarDatabase(context)).getRemark());

        // Leaving the backup screen ends its work thread.
        int before = workThreads();
        Robolectric.buildActivity(BackupActivity.class).setup().destroy();
        waitFor(() -> workThreads() == before);
    }

    private static int workThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("work")).count();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloads() throws Exception {
        HomeActivity home = openHome();
        // The update check runs on its own when home opens, so the test waits for its dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog silent = latestDialog();
        assertTrue(message(silent).startsWith("新增每日提醒"));
        // The neutral button appears only on the dialog shown at start; pressing it sets the
        // preference "2" checked below.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs().getBoolean("2", false));

        ShadowDialog.reset();
        openHome();
        // Reopening home shows no dialog this time; the wait ends when the check stores
        // update.is_show_new as false.
        waitFor(() -> !prefs().getBoolean("update.is_show_new", true));
        assertNull(ShadowDialog.getLatestDialog());
        home.findViewById(R.id.home_setting_tv).performClick();
        SettingActivity setting = follow(home, SettingActivity.class);
        setting.findViewById(R.id.setting_update_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog manual = latestDialog();
        // The dialog opened from settings hides the neutral button.
        assertFalse(manual.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button queues a download of the apk address from the server data, with
        // {base} replaced by the server's address.
        assertEquals(baseUrl + "/apk/ohcalendar.apk", shadowOf(downloads(setting).getRequest(0)).getUri().toString());
    }

    @Test
    public void sameOrOlderVersionStaysQuietAndToastsOnlyOnManualCheck() throws Exception {
        // The server now reports version 1, which is not newer, so neither the startup check nor
        // the manual one offers an update.
        serveData("latest.json", "{\"version\": 1, \"level\": 50, \"descr\": \"旧版\", \"apk_url\": \"{base}/apk/ohcalendar.apk\", \"apk_md5\": \"x\"}");
        HomeActivity home = openHome();
        // The check stores update.is_show_new once it is done, so its presence shows the quiet
        // startup check has finished.
        waitFor(() -> prefs().contains("update.is_show_new"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        home.findViewById(R.id.home_setting_tv).performClick();
        follow(home, SettingActivity.class).findViewById(R.id.setting_update_tv).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.check_update_no_update), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolsListShowsTheServersToolsDownloadsOneAndShowsTheHintWhenEmpty() throws Exception {
        ToolsActivity tools = openFromSettings(openHome(), R.id.setting_tools_tv, ToolsActivity.class);
        RecyclerView list = (RecyclerView) tools.findViewById(R.id.tools_recycler_view);
        // The served tools list has two entries, and the adapter fills in after the fetch returns.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, tools.emptyHint.getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("随手记", ((TextView) row.findViewById(R.id.tool_name_tv)).getText().toString());
        row.findViewById(R.id.download_bt).performClick();
        assertEquals(baseUrl + "/apk/notes.apk", shadowOf(downloads(tools).getRequest(0)).getUri().toString());

        // An empty list from the server must show the empty hint and end the refresh spinner.
        serveData("tools.json", "{\"objects\": []}");
        tools.refreshLayout.setRefreshing(true);
        // The listener is run directly, as a pull gesture would run it.
        new ToolsRefreshListener(tools).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tools.emptyHint.getVisibility());
        assertFalse(tools.refreshLayout.isRefreshing());
    }

    @Test
    public void jokesFetchedAtStartShowInTheGridAndTheBrowserOpensAtTheTappedOne() throws Exception {
        String jokes = new String(Files.readAllBytes(Paths.get("stubs/server/data/jokes.json")), StandardCharsets.UTF_8);
        // Removing this text from the served jokes leaves the fourth joke with no title, which the
        // rebinding at the end relies on.
        serveData("jokes.json", jokes.replace("吃饱喝足", ""));
        HomeActivity home = openHome();
        // Jokes are fetched when home opens and held in JokeCache; five arrive from the served
        // data.
        waitFor(() -> JokeCache.getJokes().size() == 5);
        home.findViewById(R.id.home_wang_tv).performClick();
        WangActivity wang = follow(home, WangActivity.class);
        GridView grid = (GridView) wang.findViewById(R.id.wang_day_grid);
        assertEquals(5, grid.getAdapter().getCount());
        View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("一路顺风", ((TextView) third.findViewById(R.id.wang_grid_item_thing)).getText().toString());
        // The day label is position plus one, so the third joke shows "3".
        assertEquals("3", ((TextView) third.findViewById(R.id.wang_grid_item_day)).getText().toString());
        grid.performItemClick(third, 2, 2);
        WangBrowserActivity browser = follow(wang, WangBrowserActivity.class);
        RecyclerView list = (RecyclerView) browser.findViewById(R.id.wang_browser_recycler);
        // The browser scrolls so the tapped joke, position 2, is the first item fully visible.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        View item = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("导航说前方五百米右转，前方是河。", ((TextView) item.findViewById(R.id.wang_browser_content)).getText().toString());
        // The row, rebound to the next joke with no title, shows none of its words.
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(2), 3);
        // A joke with no title clears the first word and hides the second.
        assertEquals("", ((TextView) item.findViewById(R.id.wang_first_word_tv)).getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.wang_second_word_tv).getVisibility());
    }

    @Test
    public void submittedFeedbackArrivesAtTheServer() throws Exception {
        FeedbackActivity feedback = openFromSettings(openHome(), R.id.setting_feedback_tv, FeedbackActivity.class);
        ((CheckBox) feedback.findViewById(R.id.function_imperfect_cb)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.input_advice_et)).setText("希望能导出记录");
        ((EditText) feedback.findViewById(R.id.contact_wechat)).setText("me@example.com");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // server.feedbacks() can throw, so a failed read counts as not arrived yet and the wait
        // goes on.
        waitFor(() -> {
            try {
                return server.feedbacks().length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject sent = server.feedbacks().getJSONObject(0);
        // The checked reason's label comes first, then a line break, then the advice text.
        assertEquals("功能不完善\n希望能导出记录", sent.getString("message"));
        assertEquals("me@example.com", sent.getString("contact"));
        assertEquals("com.galmetra.ohcalendar", sent.getString("package"));
    }

    @Test
    public void aFailingServerLeavesEachScreenUsable() throws Exception {
        HomeActivity home = openHome();
        // The tools list has been fetched and stored in tool.json_data before the server is
        // pointed away.
        waitFor(() -> prefs().contains("tool.json_data"));
        pointAtDeadServer();
        SettingActivity setting;
        home.findViewById(R.id.home_setting_tv).performClick();
        setting = follow(home, SettingActivity.class);
        // Signing in fails with the server down, so the signed-out row must still be showing.
        setting.findViewById(R.id.logout_profile_layout).performClick();
        BackupActivity backup = openFromSettings(home, R.id.setting_backup_tv, BackupActivity.class);
        backup.findViewById(R.id.backup_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> context.getString(R.string.fail_backup).equals(ShadowToast.getTextOfLatestToast()));
        // Each failure must close the progress dialog, so the screen can be used again.
        assertFalse(backup.progressDialog.isShowing());
        assertEquals(View.VISIBLE, setting.logoutProfileLayout.getVisibility());

        RestoreActivity restore = openFromSettings(home, R.id.setting_restore_tv, RestoreActivity.class);
        restore.findViewById(R.id.restore_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> context.getString(R.string.fail_network).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(restore.progressDialog.isShowing());

        ToolsActivity tools = openFromSettings(home, R.id.setting_tools_tv, ToolsActivity.class);
        tools.refreshLayout.setRefreshing(true);
        new ToolsRefreshListener(tools).onRefresh();
        waitFor(() -> !tools.refreshLayout.isRefreshing());
        // The refresh fails, yet the two tools loaded earlier are still listed and the spinner
        // stops.
        assertEquals(2, ((RecyclerView) tools.findViewById(R.id.tools_recycler_view)).getAdapter().getItemCount());
    }
}
