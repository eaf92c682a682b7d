/*
 * Mutable holder for one owner-room record: location names, ids, a numeric type with its text
 * label, a numeric state and a contact number. UserInfo holds one of these in its OwnerRoom field.
 * Accessors store and return values directly with no validation. getTypeName sits last in the
 * class but belongs with Type.
 */
package com.galneria.jinlin.terminal.model;

public class OwnerRoomInfo {
    private String CommunityId;

    /**
     * Separate from UserInfo's own IdCardNo; nothing here keeps the two copies equal.
     */
    private String IdCardNo;

    /**
     * Type and TypeName are independent fields, and setting one never updates the other. A caller
     * changing the type must also set the label to keep them consistent.
     */
    private int Type;

    private String TypeName;

    private String CommunityName;

    private String BldgName;

    private String UnitName;

    private String RoomId;

    private String RoomName;

    private String Reason;

    private String ServerTel;

    /**
     * Plain int that defaults to 0 when never set; no constants define its values here.
     */
    private int State;

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String value) {
        this.CommunityId = value;
    }

    public String getIdCardNo() {
        return IdCardNo;
    }

    public void setIdCardNo(String value) {
        this.IdCardNo = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String value) {
        this.CommunityName = value;
    }

    public String getBldgName() {
        return BldgName;
    }

    public void setBldgName(String value) {
        this.BldgName = value;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String value) {
        this.UnitName = value;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String value) {
        this.RoomId = value;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String value) {
        this.RoomName = value;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String value) {
        this.Reason = value;
    }

    public String getServerTel() {
        return ServerTel;
    }

    public void setServerTel(String value) {
        this.ServerTel = value;
    }

    public int getState() {
        return State;
    }

    public void setState(int value) {
        this.State = value;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }
}
