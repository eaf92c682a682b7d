/*
 * Mutable holder for one user account: identity and contact fields, an int state, login tokens and
 * a nested OwnerRoomInfo. Each accessor reads or writes its field directly, so the object carries
 * whatever was last set, with no validation.
 */
package com.galneria.jinlin.terminal.model;

public class UserInfo {

    private String Id;

    private String Name;

    private String Sex;

    private String Mobile;

    /**
     * Independent of OwnerRoomInfo's IdCardNo; updating one leaves the other unchanged.
     */
    private String IdCardNo;

    private String Remark;

    private String NickName;

    /**
     * Plain int with no constants here; a user built without calling setState reads 0.
     */
    private int State;

    private String CreateTime;

    private String BirthDay;

    private String Source;

    /**
     * Tel and Mobile are separate fields; neither is filled from the other.
     */
    private String Tel;

    private String HeadUrl;

    /**
     * Both tokens are kept as given. This class does not check expiry and never refreshes
     * anything, so callers replace them with setAccessToken and setRefreshToken.
     */
    private String AccessToken;

    private String RefreshToken;

    private String OpenId;

    /**
     * Holds a reference, not a copy: the getter returns the same OwnerRoomInfo passed to the
     * setter, so changes made through either side are seen by both. It stays null until set, so
     * callers must check before reading room fields.
     */
    private OwnerRoomInfo OwnerRoom;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String value) {
        this.Sex = value;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String value) {
        this.Mobile = value;
    }

    public String getIdCardNo() {
        return IdCardNo;
    }

    public void setIdCardNo(String value) {
        this.IdCardNo = value;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String value) {
        this.NickName = value;
    }

    public int getState() {
        return State;
    }

    public void setState(int value) {
        this.State = value;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String value) {
        this.BirthDay = value;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String value) {
        this.Source = value;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String value) {
        this.Tel = value;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String value) {
        this.HeadUrl = value;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String value) {
        this.AccessToken = value;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String value) {
        this.RefreshToken = value;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String value) {
        this.OpenId = value;
    }

    public OwnerRoomInfo getOwnerRoom() {
        return OwnerRoom;
    }

    public void setOwnerRoom(OwnerRoomInfo value) {
        this.OwnerRoom = value;
    }
}
