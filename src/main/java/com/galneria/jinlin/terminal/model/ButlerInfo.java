/*
 * Mutable holder for one unit and its manager. Each property is a String with a plain getter and
 * setter and no checks.
 */
package com.galneria.jinlin.terminal.model;

public class ButlerInfo {
    private String UnitId;

    private String UnitName;

    private String Manager;

    private String ManagerName;

    private String Logo;

    /**
     * Stored as given, with no format check.
     */
    private String ManagerMobile;

    /**
     * Score is text, not a number, so callers must parse it before arithmetic and handle null or
     * non-numeric values. For example, "4.5" parses to 4.5, while an unset score stays null.
     */
    private String Score;

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String value) {
        this.UnitId = value;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String value) {
        this.UnitName = value;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String value) {
        this.Manager = value;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String value) {
        this.ManagerName = value;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String value) {
        this.Logo = value;
    }

    public String getManagerMobile() {
        return ManagerMobile;
    }

    public void setManagerMobile(String value) {
        this.ManagerMobile = value;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String value) {
        this.Score = value;
    }
}
