/*
 * Builds a cascading three-wheel picker for building, unit and room, inflated from
 * room_wheel_view, and starts loading buildings for the given park as soon as it is constructed.
 * Each level's list arrives through a BuildingProvider receiver, which stores the list, fills that
 * level's wheel, and then requests the next level for the first entry. Scrolling the left or
 * center wheel asks again for the level below, using the id of the chosen entry. The three lists
 * are state shared between these callbacks and the confirm button, which reads them by wheel index
 * and reports the result to the registered listener.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.RoomInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.base.WheelItemView;
import jsc.kit.wheel.base.WheelView;

public class RoomSelector {

    /**
     * Root of the inflated layout, returned by getView; it has no parent until the caller adds it
     * somewhere.
     */
    private View view;
    WheelItemView wheelViewLeft;
    WheelItemView wheelViewCenter;
    WheelItemView wheelViewRight;
    TextView tvConfirm;
    private Context context;
    private String parkId;
    /**
     * Set true in initViews and false each time a room list is applied.
     */
    private boolean isFirst;//是否第一次加载数据
    private BuildingProvider buildingProvider;//联动选择器数据模型对象
    /**
     * Each list is replaced as a whole by its provider callback, never appended to. Wheel item i
     * is built from entry i, so a wheel index can be used directly on its list.
     */
    List<RoomInfo> louInfoList = new ArrayList<>();//楼列表
    List<RoomInfo> unitInfoList = new ArrayList<>();//单元列表
    List<RoomInfo> roomInfoList = new ArrayList<>();//房间号列表
    private OnRoomSelectedListener roomSelectedListener;


    /**
     * parkId is used only for the building query. Wheels stay empty until the provider calls back.
     */
    public RoomSelector(Context context,String parkId) {
        this.context = context;
        this.parkId=parkId;
        initViews();
    }

    private void initViews() {
        isFirst = true;
        buildingProvider = new BuildingProvider(context);
        // Inflated with a null parent, so nothing is attached here.
        view = LayoutInflater.from(context).inflate(R.layout.room_wheel_view, null);
        wheelViewLeft=view.findViewById(R.id.wheel_view_left);
        wheelViewLeft.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                // The index is valid for louInfoList because the left wheel's items were built
                // from it in order. A new building reloads units, and that in turn reloads rooms
                // for the first unit.
                retrieveUnits(louInfoList.get(index).getId());
            }
        });
        wheelViewCenter=view.findViewById(R.id.wheel_view_center);
        wheelViewCenter.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                // Same pairing as the left wheel: the center wheel's items came from unitInfoList
                // in order.
                retrieveRooms(unitInfoList.get(index).getId());
            }
        });
        wheelViewRight=view.findViewById(R.id.wheel_view_right);
        tvConfirm=view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each wheel index reads from the list that filled that wheel; a level with no
                // entries (not loaded yet, or none there) is handed on as null. A listener must be
                // set before confirm is tapped, because it is called without a null check.
                RoomInfo louInfo = louInfoList.isEmpty() ? null : louInfoList.get(wheelViewLeft.getSelectedIndex());
                RoomInfo unitInfo = unitInfoList.isEmpty() ? null : unitInfoList.get(wheelViewCenter.getSelectedIndex());
                RoomInfo roomInfo = roomInfoList.isEmpty() ? null : roomInfoList.get(wheelViewRight.getSelectedIndex());
                roomSelectedListener.onRoomSelected(louInfo, unitInfo, roomInfo);
            }
        });
        // 检索楼列表数据
        retrieveBuildings();
    }

    /**
     * 检索楼列表数据
     */
    private void retrieveBuildings() {
        buildingProvider.provideBuilds(parkId, new BuildingProviderModel.BuildingReceiver<RoomInfo>() {
            @Override
            public void send(List<RoomInfo> lous) {
                // The provider's list is kept by reference.
                louInfoList = lous;
                CommonUtils.DebugLog(context,"louInfoList==="+louInfoList.size());
                // With no buildings, neither the left wheel nor the units are touched, so the
                // other wheels keep their earlier contents.
                if(louInfoList.size()>0){
                    WheelItem[] items = new WheelItem[louInfoList.size()];
                    for (int i = 0; i < louInfoList.size(); i++) {
                        items[i] = new WheelItem(louInfoList.get(i).getName());
                    }
                    wheelViewLeft.setItems(items);
                    // Starts the cascade with defaults. For buildings [A, B], units of A load
                    // next, then rooms of A's first unit.
                    retrieveUnits(louInfoList.get(0).getId());

                }

            }

        });

    }

    /**
     * 检索单元数据
     *
     * @param louId 楼ID
     */
    private void retrieveUnits(String louId) {
        buildingProvider.provideUnitsWith(louId, new BuildingProviderModel.BuildingReceiver<RoomInfo>() {
            @Override
            public void send(List<RoomInfo> units) {
                unitInfoList = units;
                if(unitInfoList.size()>0){
                    WheelItem[] items = new WheelItem[unitInfoList.size()];
                    for (int i = 0; i < unitInfoList.size(); i++) {
                        items[i] = new WheelItem(unitInfoList.get(i).getName());
                    }
                    wheelViewCenter.setItems(items);
                    // Rooms of the first unit are loaded so the right wheel matches the center
                    // wheel's default position.
                    retrieveRooms(unitInfoList.get(0).getId());
                } else {
                    // No units: the unit and room wheels are emptied along with their lists.
                    wheelViewCenter.setItems(new WheelItem[0]);
                    // Clearing the list as well as the wheel means confirm reports a null room
                    // rather than one left from the previous unit.
                    roomInfoList = new ArrayList<>();
                    wheelViewRight.setItems(new WheelItem[0]);
                }

            }

        });
    }

    /**
     * 检索房间号数据
     *
     * @param unitId 单元ID
     */
    private void retrieveRooms(String unitId) {
        buildingProvider.provideRoomsWith(unitId, new BuildingProviderModel.BuildingReceiver<RoomInfo>() {

            @Override
            public void send(List<RoomInfo> rooms) {
                roomInfoList = rooms;
                // Unlike buildings, rooms are applied even when the list is empty, which clears the
                // right wheel.
                WheelItem[] items = new WheelItem[roomInfoList.size()];
                for (int i = 0; i < roomInfoList.size(); i++) {
                    items[i] = new WheelItem(roomInfoList.get(i).getName());
                }
                wheelViewRight.setItems(items);
                isFirst = false;
            }

        });
    }

    public View getView() {
        return view;
    }

    public OnRoomSelectedListener getOnRoomSelectedListener() {
        return roomSelectedListener;
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnRoomSelectedListener(OnRoomSelectedListener listener) {
        this.roomSelectedListener = listener;
    }
}
