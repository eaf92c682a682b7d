/*
 * Mutable id-and-name pair for a room; both are Strings that read as null until set.
 */
package com.galneria.jinlin.terminal.model;

public class RoomInfo {
    private String Id;

    private String Name;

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
}
