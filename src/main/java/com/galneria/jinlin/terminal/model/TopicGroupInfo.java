/*
 * Mutable holder for one topic group's id, name, logo and summary. All are Strings with plain
 * accessors and no checks, so unset fields read as null and each setter simply overwrites its
 * field with the value given.
 */
package com.galneria.jinlin.terminal.model;

public class TopicGroupInfo {
    private String Id;

    private String Name;

    private String Logo;

    private String Summary;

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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String value) {
        this.Logo = value;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String value) {
        this.Summary = value;
    }
}
