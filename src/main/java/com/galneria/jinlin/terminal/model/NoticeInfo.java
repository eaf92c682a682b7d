/*
 * Mutable holder for one notice. All five properties are Strings with plain getters and setters,
 * stored and returned unchanged.
 */
package com.galneria.jinlin.terminal.model;

public class NoticeInfo {

    private String Id;

    private String Title;

    /**
     * Kept as text with no parsing, so whatever value the caller supplies is accepted as it is,
     * including null.
     */
    private String AddTime;

    private String Cover;

    private String Summary;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String value) {
        this.AddTime = value;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String value) {
        this.Cover = value;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String value) {
        this.Summary = value;
    }
}
