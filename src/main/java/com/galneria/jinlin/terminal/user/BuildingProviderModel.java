/*
 * Contract for loading buildings, units and rooms by their parent's id; each result comes later
 * through a BuildingReceiver callback instead of a return value.
 */
package com.galneria.jinlin.terminal.user;

import com.galneria.jinlin.terminal.model.RoomInfo;

import java.util.List;

public interface BuildingProviderModel {
    interface BuildingReceiver<T> {
        /**
         * Receives the fetched list; despite the parameter name, it also carries units and rooms.
         */
        void send(List<T> buildings);
    }

    void provideBuilds(String parkUuid, BuildingReceiver<RoomInfo> receiver);

    void provideUnitsWith(String bdlgUuid, BuildingReceiver<RoomInfo> receiver);

    void provideRoomsWith(String unitUuid, BuildingReceiver<RoomInfo> receiver);
}
