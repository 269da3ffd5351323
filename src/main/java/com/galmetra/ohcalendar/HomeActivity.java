/*
 * Shows the stored months as a vertical list of day grids, and first adds the current month to the
 * database if it is missing. onCreate builds the list through loadMonths. When the launching
 * intent carries the "network" extra as true, it also asks the server for the latest version,
 * jokes and tools, and then loads the cached jokes. onResume and onActivityResult both depend on
 * the CryptoUtil records-changed flag: a set flag on resume closes the database and rebuilds the
 * whole list, while a result with request code 2 refreshes only one month's days.
 */
package com.galmetra.ohcalendar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galmetra.ohcalendar.adapter.CalendarAdapter;
import com.galmetra.ohcalendar.listener.UpdateCheckListener;
import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;
import com.galmetra.ohcalendar.util.CryptoUtil;
import com.galmetra.ohcalendar.util.JokeCache;
import com.galmetra.ohcalendar.util.NetworkRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

/**
 * The stored months, each a grid of its days, scrolled to today.
 */
public class HomeActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Package-visible; the test base reads months and day to find today's cell in the last row of
     * the list.
     */
    RecyclerView recyclerView;
    List months;
    int day;
    private CalendarDatabase dataSource;
    private CalendarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.home_tool_bar);
        setSupportActionBar(toolbar);
        findViewById(R.id.home_setting_tv).setOnClickListener(this);
        findViewById(R.id.home_wang_tv).setOnClickListener(this);

        dataSource = new CalendarDatabase(this);
        recyclerView = (RecyclerView) findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMonths();

        if (getIntent().getBooleanExtra("network", false)) {
            NetworkRequester requester = NetworkRequester.getInstance(this);
            requester.requestLatest(new UpdateCheckListener(this, false));
            requester.requestJokes();
            requester.requestTools();
        }
        JokeCache.loadJokes(this);
    }

    /**
     * Works out today from the network time (the clock when there is none), stores the current
     * month with all its days unless it is stored already, lists every stored month and scrolls
     * to today on the next draw.
     */
    private void loadMonths() {
        SharedPreferences prefs = getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
        // A stored value of 0, which is also the default when nothing is saved under time.stamp,
        // leaves today on the device clock.
        long timeStamp = prefs.getLong("time.stamp", 0);
        Calendar today = Calendar.getInstance();
        if (timeStamp != 0) {
            today.setTimeInMillis(timeStamp);
        }
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        // The month is stored zero-based, as Calendar.MONTH gives it.
        prefs.edit().putInt("time.month", month).putInt("time.day", day).apply();

        boolean stored = false;
        // Every stored month is scanned and |= keeps any match, so duplicate rows for the same
        // year and month still count as stored.
        for (Object item : dataSource.getAllMonths()) {
            CalendarMonth calendarMonth = (CalendarMonth) item;
            stored |= calendarMonth.getYear() == year && calendarMonth.getMonth() == month;
        }
        if (!stored) {
            CalendarMonth calendarMonth = new CalendarMonth();
            calendarMonth.setYear(year);
            calendarMonth.setMonth(month);
            long monthId = dataSource.addMonth(calendarMonth);
            // Works on a clone so that moving DAY_OF_MONTH does not change today, whose
            // getActualMaximum bounds the loop. For example, a 30-day month adds days 1 to 30, and
            // each day takes its weekday from the clone.
            Calendar date = (Calendar) today.clone();
            for (int i = 1; i <= today.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                date.set(Calendar.DAY_OF_MONTH, i);
                CalendarDetail calendarDetail = new CalendarDetail();
                calendarDetail.setDayOfWeek(date.get(Calendar.DAY_OF_WEEK));
                calendarDetail.setDay(i);
                dataSource.addDay(monthId, calendarDetail);
            }
        }

        // Read back from the database so that a newly added month is included. A new adapter is
        // set each time, so a reload from onResume replaces the list wholesale.
        months = dataSource.getAllMonths();
        adapter = new CalendarAdapter(this, months);
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new CalendarPreDrawListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_setting_tv:
            startActivity(new Intent(this, SettingActivity.class));
            break;
        case R.id.home_wang_tv:
            startActivity(new Intent(this, WangActivity.class));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored. A missing monthId extra gives 0. Clearing the flag here
        // matters because onActivityResult runs before onResume, which would otherwise reload
        // every month.
        if (requestCode == 2 && data != null) {
            adapter.refreshDays(data.getIntExtra("monthId", 0));
            CryptoUtil.setRecordsChanged(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Records changed on another screen (a save, or a restore that replaced the database
        // file): reopen the database and reload the months.
        if (CryptoUtil.isRecordsChanged()) {
            CryptoUtil.setRecordsChanged(false);
            dataSource.close();
            loadMonths();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
