/*
 * Keeps the calendar in the SQLite file calendar_record.db. The month table holds year and month
 * numbers. Each day row points to a month row through month_id and carries the day's text, remark,
 * star flag and record flag. Callers create a month with addMonth and pass the returned id to
 * addDay for each of its days. They read days back by month, by id or by record flag, and change
 * them with updateDay and setStar. A user table is created alongside, and any version change drops
 * every table and rebuilds the schema, so stored rows do not survive it.
 */
package com.galmetra.ohcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmetra.ohcalendar.model.CalendarDetail;
import com.galmetra.ohcalendar.model.CalendarMonth;

import java.util.LinkedList;
import java.util.List;

public class CalendarDatabase extends SQLiteOpenHelper{

    /**
     * These are the month table's columns in CREATE TABLE order; results are read by position (1
     * is year, 2 is month).
     */
    private static final String[] monthColumns = {"id", "year", "month"};
    /**
     * Projection for the day table; getRecordState and getDay read columns by index in this order,
     * so 1 is month_id and 7 is is_record.
     */
    private static final String[] dayColumns = {"id", "month_id", "week", "day", "thing", "remark", "is_star", "is_record"};
    private static final String[] userColumns = {"id", "user_uid", "user_name", "user_icon"};
    public CalendarDatabase(Context context) {
        // Schema version 1; a different version in either direction runs onUpgrade, which wipes
        // all tables.
        super(context, "calendar_record.db", null, 1);
    }

    /**
     * Returns is_record of the day row with this day number whose month row has this month and
     * year; otherwise 0.
     */
    public int getRecordState(int day, int month, int year) {
        int state = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String whereClause = " day = ?";
        String[] whereArgs = {String.valueOf(day)};
        // Selects every day row with this day number across all months. Each candidate's month is
        // then fetched with getMonth, one extra query per row, and the first whose month and year
        // both match supplies is_record. Example for day 5 of month 3: rows for day 5 under months
        // 2 and 3 are read, the month 2 row is skipped and the month 3 row's is_record is
        // returned.
        Cursor cursor = db.query("day", dayColumns, whereClause, whereArgs, null, null, null, null);
        while (cursor.moveToNext()) {
            CalendarMonth calendarMonth = getMonth(cursor.getInt(1));
            if (month == calendarMonth.getMonth()
                    && year == calendarMonth.getYear()) {
                state = cursor.getInt(7);
                break;
            }
        }
        cursor.close();
        return state;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long addMonth(CalendarMonth calendarMonth) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("year", calendarMonth.getYear());
        values.put("month", calendarMonth.getMonth());

        // Because id is INTEGER PRIMARY KEY it is the rowid, so the value returned here is the
        // month id that addDay stores as month_id.
        long monthId = db.insert("month", null, values);
        db.close();
        AppLog.log("month_id = " + monthId);
        return monthId;
    }

    /**
     * Sets only year and month from the row with this id; the id field is left unset, and if no
     * row matches, nothing is set at all.
     */
    public CalendarMonth getMonth(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        CalendarMonth calendarMonth = new CalendarMonth();
        String whereClause = " id = ?";
        String[] whereArgs = {String.valueOf(id)};
        Cursor cursor = db.query("month", monthColumns, whereClause, whereArgs, null, null, null, null);
        if (cursor.moveToFirst()) {
            calendarMonth.setYear(cursor.getInt(1));
            calendarMonth.setMonth(cursor.getInt(2));
        }
        cursor.close();
        return calendarMonth;
    }

    /**
     * There is no ORDER BY, so list order is whatever SQLite returns.
     */
    public List getAllMonths() {
        List monthLists = new LinkedList();
        // SELECT * yields columns in CREATE TABLE order (id, year, month), which the indexes below
        // rely on.
        String selectQuery = "SELECT * FROM month";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CalendarMonth calendarMonth = new CalendarMonth();
                calendarMonth.setId(cursor.getInt(0));
                calendarMonth.setYear(cursor.getInt(1));
                calendarMonth.setMonth(cursor.getInt(2));
                monthLists.add(calendarMonth);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return monthLists;
    }

    /**
     * Writes flag into is_star of the day row with this id and changes nothing else; an id with no
     * row updates nothing.
     */
    public void setStar(int id, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_star", flag);
        db.update("day", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Overwrites thing, remark and is_record for row id and leaves month, week, day and star as
     * they were; is_record 1 is what makes the row appear in getRecords and getRecordCount.
     */
    public void updateDay(int id, CalendarDetail calendarDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("thing", calendarDetail.getContent());
        values.put("remark", calendarDetail.getRemark());
        values.put("is_record", calendarDetail.getEdited());
        db.update("day", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * Inserts a day row under monthId with every field taken from the detail. Any exception is
     * logged and swallowed, so callers get no sign of a failed insert, and the new row id is not
     * returned.
     */
    public void addDay(long monthId, CalendarDetail calendarDetail) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("month_id", monthId);
            values.put("week", calendarDetail.getDayOfWeek());
            values.put("day", calendarDetail.getDay());
            values.put("thing", calendarDetail.getContent());
            values.put("remark", calendarDetail.getRemark());
            values.put("is_star", calendarDetail.getStar());
            values.put("is_record", calendarDetail.getEdited());

            db.insert("day", null, values);
            db.close();
        }
        catch (Exception e) {
            AppLog.logError("addDay error : ", e);
        }
    }

    /**
     * Column 0 (id) is not copied.
     */
    public CalendarDetail getDay(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        CalendarDetail calendarDetail = new CalendarDetail();
        String whereClause = " id = ?";
        String[] whereArgs = {String.valueOf(id)};
        Cursor cursor = db.query("day", dayColumns, whereClause, whereArgs, null, null, null, null);
        // Indexes follow dayColumns, from 1 month_id through 7 is_record; if no row has this id
        // the detail comes back with no field set from the database.
        if (cursor.moveToFirst()) {
            calendarDetail.setMonthId(cursor.getInt(1));
            calendarDetail.setDayOfWeek(cursor.getInt(2));
            calendarDetail.setDay(cursor.getInt(3));
            calendarDetail.setContent(cursor.getString(4));
            calendarDetail.setRemark(cursor.getString(5));
            calendarDetail.setStar(cursor.getInt(6));
            calendarDetail.setEdited(cursor.getInt(7));
        }
        cursor.close();
        return calendarDetail;
    }

    /**
     * Returns days with is_record = 1, mapped as in getDay, plus the row id.
     */
    public List getRecords() {
        List calendarDetailList = new LinkedList();
        // SELECT * returns columns in CREATE TABLE order, so index 0 is id and 7 is is_record;
        // rows come unsorted.
        String selectQuery = "SELECT * FROM day WHERE is_record = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CalendarDetail calendarDetail = new CalendarDetail();
                calendarDetail.setId(cursor.getInt(0));
                calendarDetail.setMonthId(cursor.getInt(1));
                calendarDetail.setDayOfWeek(cursor.getInt(2));
                calendarDetail.setDay(cursor.getInt(3));
                calendarDetail.setContent(cursor.getString(4));
                calendarDetail.setRemark(cursor.getString(5));
                calendarDetail.setStar(cursor.getInt(6));
                calendarDetail.setEdited(cursor.getInt(7));
                calendarDetailList.add(calendarDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return calendarDetailList;
    }

    /**
     * Counts by loading every matching row into a cursor, closed once counted.
     */
    public int getRecordCount() {
        int count;
        // The same query as getRecords, so the count always equals the size of that list.
        String selectQuery = "SELECT * FROM day WHERE is_record = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns every day row whose month_id equals monthId, with its id set, in SQLite's unsorted
     * order; an unknown id gives an empty list. CalendarAdapter hands this list unchanged to a
     * DayAdapter, so grid cells follow this order.
     */
    public List getDaysByMonth(int monthId) {
        List calendarDetailList = new LinkedList();
        String selectQuery = "SELECT * FROM day WHERE month_id = " + monthId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CalendarDetail calendarDetail = new CalendarDetail();
                calendarDetail.setId(cursor.getInt(0));
                calendarDetail.setMonthId(cursor.getInt(1));
                calendarDetail.setDayOfWeek(cursor.getInt(2));
                calendarDetail.setDay(cursor.getInt(3));
                calendarDetail.setContent(cursor.getString(4));
                calendarDetail.setRemark(cursor.getString(5));
                calendarDetail.setStar(cursor.getInt(6));
                calendarDetail.setEdited(cursor.getInt(7));
                calendarDetailList.add(calendarDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return calendarDetailList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String create_day_table_sql = "CREATE TABLE day(id INTEGER PRIMARY KEY,"
                + "month_id INTEGER,week INTEGER,day INTEGER,thing TEXT,"
                + "remark TEXT,is_star INTEGER,is_record INTEGER)";
        // Only the day table's SQL is logged; the tables are then created month first, then day,
        // then user.
        AppLog.log(create_day_table_sql);
        String create_month_table_sql = "CREATE TABLE month(id INTEGER PRIMARY KEY,"
                + "year INTEGER,month INTEGER)";
        db.execSQL(create_month_table_sql);
        db.execSQL(create_day_table_sql);

        String create_user_table_sql = "CREATE TABLE user(id INTEGER PRIMARY KEY,"
                + "user_uid INTEGER,user_name TEXT,user_icon TEXT"
                + ")";
        db.execSQL(create_user_table_sql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled like an upgrade: every table is dropped and rebuilt.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping all three tables lets onCreate rebuild them from scratch; every existing row is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS month");
        db.execSQL("DROP TABLE IF EXISTS day");
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }
}
