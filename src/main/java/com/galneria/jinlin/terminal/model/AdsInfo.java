/*
 * Mutable record of one advertisement entry, with a private field and a plain getter and setter
 * for each property. Setters store the value as given and getters return it unchanged, with no
 * validation, trimming or conversion. Unset String fields read as null and unset int fields read
 * as 0, so callers must handle both when an entry was only partly filled.
 */
package com.galneria.jinlin.terminal.model;

public class AdsInfo {
    private String Id;

    private String PropertyInfoId;

    private String PropertyInfoName;

    private String ImageUrl;

    /**
     * Index and Position are separate ints. Setting one leaves the other untouched, and both
     * default to 0.
     */
    private int Index;

    private String Path;

    private String CommunityId;

    private String CommunityName;

    private String PlatformId;

    /**
     * Only a raw int. No constants or range checks exist here, so any value is accepted, and an
     * entry whose redirect was never set reports 0.
     */
    private int RedirectType;

    private String PagePath;

    private int Position;

    private String Content;

    /**
     * Held as text, unlike the int State in OwnerRoomInfo and UserInfo, so comparing states across
     * these models needs a conversion.
     */
    private String State;
    
    /**
     * Timestamps are plain strings with no parsing. Sorting entries by this field compares
     * characters, which matches time order only when every value uses the same fixed-width format.
     */
    private String AddTime;

    private String AdminId;

    private String AdminName;

    private String Remark;

    private String Title;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getPropertyInfoId() {
        return PropertyInfoId;
    }

    public void setPropertyInfoId(String value) {
        this.PropertyInfoId = value;
    }

    public String getPropertyInfoName() {
        return PropertyInfoName;
    }

    public void setPropertyInfoName(String value) {
        this.PropertyInfoName = value;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String value) {
        this.ImageUrl = value;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int value) {
        this.Index = value;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String value) {
        this.Path = value;
    }

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String value) {
        this.CommunityId = value;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String value) {
        this.CommunityName = value;
    }

    public String getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(String value) {
        this.PlatformId = value;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public void setRedirectType(int value) {
        this.RedirectType = value;
    }

    public String getPagePath() {
        return PagePath;
    }

    public void setPagePath(String value) {
        this.PagePath = value;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int value) {
        this.Position = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public String getState() {
        return State;
    }

    public void setState(String value) {
        this.State = value;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String value) {
        this.AddTime = value;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String value) {
        this.AdminId = value;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String value) {
        this.AdminName = value;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }
}
