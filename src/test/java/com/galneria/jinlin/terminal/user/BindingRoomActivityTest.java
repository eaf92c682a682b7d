/*
 * Robolectric tests for binding a flat. A new user picks a community from a dialog list, then a
 * building and room on wheels inside a RoomSelector, then an identity from a popup, and submits.
 * The bind field holds the activity under test and every helper reads its views from it, so each
 * test sets it right after signIn. openRooms() reaches the selector by reflection, through the
 * activity's dialog field and that object's selector field, and waits until the room list is
 * filled. One test adds a building with no units to the backend map and removes it again in
 * finally.
 */
package com.galneria.jinlin.terminal.user;

import static com.galneria.jinlin.terminal.AppTestSupport.awaitStarted;
import static com.galneria.jinlin.terminal.AppTestSupport.backend;
import static com.galneria.jinlin.terminal.AppTestSupport.newUser;
import static com.galneria.jinlin.terminal.AppTestSupport.signIn;
import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.OwnerRoomInfo;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;

import host.AppHost;

import jsc.kit.wheel.base.WheelItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 8: binding a flat. */
@RunWith(RobolectricTestRunner.class)
public class BindingRoomActivityTest {
    /**
     * This field must be set in each test before any helper runs, because the helpers have no
     * other way to reach the screen.
     */
    private BindingRoomActivity bind;

    private TextView text(int id) {
        return bind.findViewById(id);
    }

    private void chooseCommunity(int position) {
        // The click is inside the await, so it is repeated until a showing dialog that contains
        // lv_list appears.
        AppHost.await(() -> {
            AppHost.click(bind.findViewById(R.id.rl_park));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lv_list) != null;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // A real row view is passed so the item listener can read it, and the position is also
        // used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the wheels and waits for the first building's rooms. */
    private RoomSelector openRooms() throws Exception {
        AppHost.click(bind.findViewById(R.id.rl_loudong));
        // getDeclaredField finds only fields declared on the object's own class, so dialog and
        // selector must be declared there and not inherited.
        RoomSelector selector = (RoomSelector) field(field(bind, "dialog"), "selector");
        AppHost.await(() -> selector.roomInfoList.size() > 0);
        return selector;
    }

    /** Drags the building wheel one row on. */
    private void dragToSecondBuilding(RoomSelector selector) {
        View wheel = ((WheelItemView) selector.getView().findViewById(R.id.wheel_view_left)).getChildAt(0);
        // One wheel row is taken as 40 dp, turned into pixels by the screen density. At density
        // 2.0 that is 80 px, so the finger moves from y 200 to y 120, one row up.
        float row = 40 * bind.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 - row, 0));
    }

    /** Opens the wheels, drags the building wheel to 2栋 and confirms. */
    private void chooseSecondBuilding() throws Exception {
        RoomSelector selector = openRooms();
        dragToSecondBuilding(selector);
        // Waits until the rooms of building b2 are loaded, with the id prefix c1-b2-u1, so
        // confirming does not keep the first building's rooms.
        AppHost.await(() -> selector.roomInfoList.size() > 0 && selector.roomInfoList.get(0).getId().startsWith("c1-b2-u1"));
        AppHost.click(selector.getView().findViewById(R.id.tv_confirm));
    }

    private void chooseIdentity() {
        AppHost.click(bind.findViewById(R.id.rl_shenfen));
        // The identity popup is the application's latest PopupWindow. Closing it through
        // img_guanbi is expected to leave 业主 chosen.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(bind.getApplication()).getLatestPopupWindow();
        AppHost.click(popup.getContentView().findViewById(R.id.img_guanbi));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void bindingAFlatSubmitsItForReview() throws Exception {
        // newUser() provides the name and card number that the form shows already filled in.
        signIn(newUser());
        bind = Robolectric.buildActivity(BindingRoomActivity.class).setup().get();
        assertEquals("孙八", text(R.id.et_name).getText().toString());
        assertEquals("330102199001010099", text(R.id.et_card_number).getText().toString());
        chooseCommunity(0);
        assertEquals("翠湖花园", text(R.id.tv_park_name).getText().toString());
        assertEquals("湖滨路88号", text(R.id.tv_park_address).getText().toString());
        chooseSecondBuilding();
        assertEquals("2栋1单元101室", text(R.id.tv_building).getText().toString());
        chooseIdentity();
        assertEquals("业主", text(R.id.tv_identity_type).getText().toString());
        AppHost.click(bind.findViewById(R.id.btn_auth));
        awaitStarted(bind, AuthResultActivity.class);
        // By the time AuthResultActivity is open, the stored user's owner room already holds the
        // submitted choice.
        OwnerRoomInfo room = UserInfoUtil.getUser(bind).getOwnerRoom();
        assertEquals(0, room.getState());
        assertEquals("2栋", room.getBldgName());
        assertEquals("101室", room.getRoomName());
        assertEquals(0, room.getType());
    }

    @Test
    public void checksRunInOrder() throws Exception {
        signIn(newUser());
        bind = Robolectric.buildActivity(BindingRoomActivity.class).setup().get();
        AppHost.click(bind.findViewById(R.id.rl_loudong));
        // The checks fire in the order community, building, identity, name, card number. Each step
        // fixes only the current gap, so the next message appears.
        assertEquals("请选择房屋所在小区", toast());
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请选择房屋所在小区", toast());
        chooseCommunity(0);
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请选择房屋所在楼栋信息", toast());
        chooseSecondBuilding();
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请选择业主身份", toast());
        chooseIdentity();
        ((EditText) bind.findViewById(R.id.et_name)).setText("");
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请输入真实姓名", toast());
        ((EditText) bind.findViewById(R.id.et_name)).setText("孙八");
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("");
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请输入证件号码", toast());
    }

    @Test
    public void anotherCommunityOpensItsOwnBuildings() throws Exception {
        signIn(newUser());
        bind = Robolectric.buildActivity(BindingRoomActivity.class).setup().get();
        chooseCommunity(0);
        chooseSecondBuilding();
        // Choosing another community clears the chosen building, so submitting asks for the
        // building again.
        chooseCommunity(1);
        assertEquals("", text(R.id.tv_building).getText().toString());
        AppHost.click(bind.findViewById(R.id.btn_auth));
        assertEquals("请选择房屋所在楼栋信息", toast());
        RoomSelector selector = openRooms();
        // The wheel now starts at c2-b1, the first building of the second community.
        assertEquals("c2-b1", selector.louInfoList.get(0).getId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBuildingWithNoUnitsIsChosenAlone() throws Exception {
        Map<String, Object> building = new LinkedHashMap<>();
        building.put("Id", "c2-b2");
        building.put("Name", "B座");
        building.put("units", new ArrayList<>());
        // The extra building goes into the buildings list of community index 1 in the backend map.
        // Its empty units list gives it no units.
        List<Map<String, Object>> buildings = (List<Map<String, Object>>) ((List<Map<String, Object>>) backend().get("communities")).get(1).get("buildings");
        buildings.add(building);
        try {
            signIn(newUser());
            bind = Robolectric.buildActivity(BindingRoomActivity.class).setup().get();
            chooseCommunity(1);
            RoomSelector selector = openRooms();
            dragToSecondBuilding(selector);
            // With no units, unitInfoList stays empty, and confirming writes only the building
            // name, B座.
            AppHost.await(() -> selector.unitInfoList.isEmpty());
            AppHost.click(selector.getView().findViewById(R.id.tv_confirm));
            assertEquals("B座", text(R.id.tv_building).getText().toString());
        } finally {
            // Removing the building again keeps the shared backend map unchanged for other tests.
            buildings.remove(building);
        }
    }
}
