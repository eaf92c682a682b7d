package com.galneria.jinlin.terminal.user;

import com.galneria.jinlin.terminal.model.RoomInfo;

import java.util.List;

public interface BuilddingiProviderModel {
    interface BuilddingReceiver<T> {
        void send(List<T> buildings);
    }

    void provideBuilds(String parkUuid, BuilddingReceiver<RoomInfo> addressReceiver);

    void provideUnitsWith(String bdlgUuid, BuilddingReceiver<RoomInfo> addressReceiver);

    void provideRoomsWith(String unitUuid, BuilddingReceiver<RoomInfo> addressReceiver);
}
