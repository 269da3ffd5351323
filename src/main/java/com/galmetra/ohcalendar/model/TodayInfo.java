/*
 * Mutable record of one daily entry: an int id and string title, content, note, date, source and
 * author. The date is held as plain text, so its format is neither checked nor parsed, and each
 * field stays null or zero until its setter runs.
 */
package com.galmetra.ohcalendar.model;

public class TodayInfo {
    private int id;
    private String title;
    private String content;
    private String note;
    private String date;
    private String source;
    private String author;

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
