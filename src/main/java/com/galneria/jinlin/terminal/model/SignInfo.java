/*
 * Mutable holder for one event entry: type, theme, logo, community names, an event period, a
 * sign-up period and two flags. Times are Strings and flags are booleans. Accessors copy values in
 * and out with no checks.
 */
package com.galneria.jinlin.terminal.model;

public class SignInfo {
    private String Id;
    private int Type;
    private String Theme;
    private String Logo;
    /**
     * Held as one String; this class does not split it.
     */
    private String CommunityNames;
    /**
     * Begin and end times are separate strings. Nothing checks that the begin comes before the
     * end, or that either one parses as a time.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * Both flags default to false, so an entry built without calling their setters returns false
     * from isRecommend and isSignUp.
     */
    private boolean Recommend;
    private boolean SignUp;
    private String SignUpBeginTime;
    private String SignUpEndTime;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String value) {
        this.Theme = value;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String value) {
        this.Logo = value;
    }

    public String getCommunityNames() {
        return CommunityNames;
    }

    public void setCommunityNames(String value) {
        this.CommunityNames = value;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String value) {
        this.BeginTime = value;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }

    public boolean isRecommend() {
        return Recommend;
    }

    public void setRecommend(boolean value) {
        this.Recommend = value;
    }

    public boolean isSignUp() {
        return SignUp;
    }

    public void setSignUp(boolean value) {
        this.SignUp = value;
    }

    public String getSignUpBeginTime() {
        return SignUpBeginTime;
    }

    public void setSignUpBeginTime(String value) {
        this.SignUpBeginTime = value;
    }

    public String getSignUpEndTime() {
        return SignUpEndTime;
    }

    public void setSignUpEndTime(String value) {
        this.SignUpEndTime = value;
    }
}
