/*
 * Mutable holder for a topic list entry: ids, first image, short text, author and time, plus like,
 * hit and comment counts. Every field is a String, and accessors store and return values
 * unchanged.
 */
package com.galneria.jinlin.terminal.model;

public class TopicInfo {

    private String Id;

    private String OwnerId;

    private String FirstImageUrl;

    private String ShortContent;

    private String OwnerNam;

    /**
     * Time is plain text; no parsing or format check occurs here.
     */
    private String AddTime;

    /**
     * Counts here are Strings, unlike the int counts in NewTopicInfo, so copying between the two
     * needs Integer.parseInt. That call throws NumberFormatException on null or on non-digit text
     * such as "1k".
     */
    private String Laud;

    private String Hits;

    private String Comment;

    private String HeadUrl;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String value) {
        this.OwnerId = value;
    }

    public String getFirstImageUrl() {
        return FirstImageUrl;
    }

    public void setFirstImageUrl(String value) {
        this.FirstImageUrl = value;
    }

    public String getShortContent() {
        return ShortContent;
    }

    public void setShortContent(String value) {
        this.ShortContent = value;
    }

    public String getOwnerNam() {
        return OwnerNam;
    }

    public void setOwnerNam(String value) {
        this.OwnerNam = value;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String value) {
        this.AddTime = value;
    }

    public String getLaud() {
        return Laud;
    }

    public void setLaud(String value) {
        this.Laud = value;
    }

    public String getHits() {
        return Hits;
    }

    public void setHits(String value) {
        this.Hits = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        this.Comment = value;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String value) {
        this.HeadUrl = value;
    }
}
