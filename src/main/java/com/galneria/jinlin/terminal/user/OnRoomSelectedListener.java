/*
 * Callback receiving the chosen building, unit and room together as RoomInfo values.
 */
package com.galneria.jinlin.terminal.user;

import com.galneria.jinlin.terminal.model.RoomInfo;

public interface OnRoomSelectedListener {
    void onRoomSelected(RoomInfo building, RoomInfo unit, RoomInfo room);
}
