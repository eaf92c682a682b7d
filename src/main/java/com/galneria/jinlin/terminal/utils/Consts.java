package com.galneria.jinlin.terminal.utils;

public class Consts {
    /**
     * Identity names indexed by the room's Type: 0 owner, 1 family member, 2 tenant, the same IDs
     * the identity picker in BindingRoomActivity sends.
     */
    public static final String[] TypeNames = {"业主", "家属", "租客"};
}
