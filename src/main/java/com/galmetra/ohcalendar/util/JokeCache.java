/*
 * Keeps an in-memory list of CalendarDay entries built from a JSON array saved in shared
 * preferences. saveJokesJson stores the raw JSON, and loadJokes later parses it and replaces the
 * list. getJokes returns that list, or an empty one if nothing has been loaded yet.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmetra.ohcalendar.AppLog;
import com.galmetra.ohcalendar.model.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JokeCache {


    /**
     * Shared static list, replaced as a whole by loadJokes rather than edited in place.
     */
    private static List jokes;

    /**
     * Parses "yyyy-MM-dd" text into a Calendar in the default time zone. A parse failure is logged
     * and date stays null.
     */
    private static java.util.Calendar parseDate (String input) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(input);
        } catch (ParseException e) {
            AppLog.logError("parse error : ", e);
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static List getJokes() {
        if (jokes == null) {
            // Created lazily so callers get an empty list instead of null before any load.
            jokes = new ArrayList();
        }
        return jokes;
    }

    public static void loadJokes(Context context) {
        List newJokes = new ArrayList();
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        String jokesJson = preferences.getString("joke.json_data", "");
        // When nothing is stored, the current list is left as it was.
        if (!TextUtils.isEmpty(jokesJson)) {
            try {
                JSONArray array = new JSONArray(jokesJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    boolean star = object.getBoolean("star");
                    String title = object.getString("title");
                    String content = object.getString("content");
                    String dateStr = object.getString("date_str");
                    Calendar date = parseDate(dateStr);

                    CalendarDay calendarDay = new CalendarDay();
                    // Calendar.MONTH is zero-based, so January is stored as 0. DAY_OF_WEEK counts
                    // Sunday as 1.
                    calendarDay.setDay(date.get(Calendar.DAY_OF_MONTH));
                    calendarDay.setMonth(date.get(Calendar.MONTH));
                    calendarDay.setYear(date.get(Calendar.YEAR));
                    calendarDay.setWeek(date.get(Calendar.DAY_OF_WEEK));
                    calendarDay.setThing(title);
                    calendarDay.setNote(content);
                    calendarDay.setStarred(star);

                    newJokes.add(calendarDay);
                }
            } catch (Exception e) {
                AppLog.logError("parseJokesFromSP error : ", e);
            }
            // Runs even after an exception. Entries parsed before the failing element are kept,
            // and later ones are dropped.
            jokes = newJokes;
        }
    }

    /**
     * Stores the JSON text only. loadJokes must be called for the list to reflect it.
     */
    public static void saveJokesJson(Context context, String load) {
        SharedPreferences preferences = context.getSharedPreferences("oh_calendar_pre_file", context.MODE_PRIVATE);
        preferences.edit().putString("joke.json_data", load).apply();
    }

}
