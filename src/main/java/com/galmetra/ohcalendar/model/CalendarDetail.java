/*
 * Mutable record of one stored day entry: its own id, the id of the month it belongs to, the day
 * number and day of week, content and remark text, and two int fields named edited and star. It
 * holds no logic and no checks, so any range or meaning for the int fields is up to callers; every
 * value stays zero or null until set.
 */
package com.galmetra.ohcalendar.model;

public class CalendarDetail {
    private int day;
    private int dayOfWeek;
    private int monthId;
    private int id;
    private String content;
    private String remark;
    private int edited;
    private int star;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMonthId() {
        return monthId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMonthId(int monthId) {
        this.monthId = monthId;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getContent() {
        return content;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getRemark() {
        return remark;
    }

    public void setEdited(int edited) {
        this.edited = edited;
    }

    public int getStar() {
        return star;
    }

    public int getEdited() {
        return edited;
    }
}
