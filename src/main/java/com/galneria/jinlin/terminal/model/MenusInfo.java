/*
 * Mutable holder for one menu entry. All nine properties are Strings with plain accessors, so
 * nothing is parsed or checked and any unset field reads as null.
 */
package com.galneria.jinlin.terminal.model;

public class MenusInfo {
    private String AddTime;

    private String AdminId;

    private String CommunityId;

    private String Id;

    private String Link;

    private String Logo;

    /**
     * Kept as one raw string; this class does not split or decode it.
     */
    private String Paras;

    /**
     * Sort is a String, so ordering by it compares text rather than numbers: "10" sorts before "9"
     * because '1' precedes '9'. Parse it to an int first when numeric order matters.
     */
    private String Sort;

    private String Title;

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

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String value) {
        this.CommunityId = value;
    }

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String value) {
        this.Link = value;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String value) {
        this.Logo = value;
    }

    public String getParas() {
        return Paras;
    }

    public void setParas(String value) {
        this.Paras = value;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String value) {
        this.Sort = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }
}
