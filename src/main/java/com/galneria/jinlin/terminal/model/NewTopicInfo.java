/*
 * Mutable holder for one topic post, its author and group, and its counters. Text fields are
 * Strings, the like, hit and comment counts are ints that default to 0, and one boolean flag
 * defaults to false. Accessors read and write the fields directly with no checks, so a partly
 * filled object carries nulls and zeros.
 */
package com.galneria.jinlin.terminal.model;

public class NewTopicInfo {
    private String Id;

    private String Content;

    private String ShortContent;

    private String AddTime;

    private String OwnerId;

    private String OwnerName;

    private String GroupId;

    private String GroupName;

    private String CommunityName;

    private String HeadUrl;

    /**
     * Laud (an int count) and IsLaud (a boolean flag) share the setter name setLaud, and Java
     * picks the overload by argument type. setLaud(5) changes the count, while setLaud(true)
     * changes the flag.
     */
    private int Laud;

    private boolean IsLaud;

    private int Hits;

    /**
     * Comment here is an int count, while TopicInfo keeps its Comment as a String.
     */
    private int Comment;

    private String ImagesUrl;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public String getShortContent() {
        return ShortContent;
    }

    public void setShortContent(String value) {
        this.ShortContent = value;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String value) {
        this.AddTime = value;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String value) {
        this.OwnerId = value;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String value) {
        this.OwnerName = value;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String value) {
        this.GroupId = value;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String value) {
        this.GroupName = value;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String value) {
        this.CommunityName = value;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String value) {
        this.HeadUrl = value;
    }

    public int getLaud() {
        return Laud;
    }

    public void setLaud(int value) {
        this.Laud = value;
    }

    /**
     * Reads the flag, not the count; getLaud returns the number.
     */
    public boolean isLaud() {
        return IsLaud;
    }

    public void setLaud(boolean value) {
        this.IsLaud = value;
    }

    public int getHits() {
        return Hits;
    }

    public void setHits(int value) {
        this.Hits = value;
    }

    public int getComment() {
        return Comment;
    }

    public void setComment(int value) {
        this.Comment = value;
    }

    /**
     * One String; this class does not split it into separate items.
     */
    public String getImagesUrl() {
        return ImagesUrl;
    }

    public void setImagesUrl(String value) {
        this.ImagesUrl = value;
    }
}
