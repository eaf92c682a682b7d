/*
 * Loads the place hierarchy one level at a time: the buildings of a park, the units of a building,
 * the rooms of a unit. Each level is an asynchronous GET whose path ends with the parent's id. All
 * three methods follow the same steps: a fresh client with a 20-second timeout and the client
 * credential headers, the reply's ReObj field parsed by Gson into a RoomInfo list, and that list
 * handed to the receiver. An HTTP failure, unparsable JSON or a missing ReObj reaches the receiver
 * as an empty list instead of an error.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galneria.jinlin.terminal.model.RoomInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuildingProvider implements BuildingProviderModel {
    /**
     * Used to tie each request to this context in AsyncHttpClient and for debug logging.
     */
    private Context context;
    public BuildingProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideBuilds(String parkUuid, final BuildingReceiver<RoomInfo> receiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 20000 ms is 20 seconds for the connection and for the response.
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        // The park id forms the last path segment; the reply arrives later on the handler's
        // callbacks.
        client.get(context, "http://api.service.example/api/v1/"+"position/bldg_list/"+parkUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request gives an empty list, so the caller cannot tell an error from a
                // park with no buildings.
                receiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的楼栋返回的数据===="+s);
                    // getString throws if ReObj is absent, which lands in the catch; when ReObj
                    // holds an array, getString returns its JSON text for Gson to read.
                    String result=jsonObject.getString("ReObj");
                    // The anonymous TypeToken subclass keeps the RoomInfo element type that
                    // erasure would drop, so Gson builds RoomInfo objects instead of maps.
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> rooms = gson.fromJson(result, listType);
                    receiver.send(rooms);
                } catch(Exception e) {
                    e.printStackTrace();
                    receiver.send(new ArrayList<RoomInfo>());
                }

            }
        });
    }

    @Override
    public void provideUnitsWith(String bdlgUuid,final BuildingReceiver<RoomInfo> receiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        client.get(context, "http://api.service.example/api/v1/"+"position/unit_list/"+bdlgUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                receiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的单元返回的数据===="+s);
                    String result=jsonObject.getString("ReObj");
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> rooms = gson.fromJson(result, listType);
                    receiver.send(rooms);

                } catch(Exception e) {
                    e.printStackTrace();
                    receiver.send(new ArrayList<RoomInfo>());
                }
            }
        });

    }

    /**
     * Same steps as provideBuilds, with the unit id as the last segment of the room list path.
     */
    @Override
    public void provideRoomsWith(String unitUuid, final BuildingReceiver<RoomInfo> receiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        client.get(context, "http://api.service.example/api/v1/"+"position/room_list/"+unitUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                receiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的房间返回的数据===="+s);
                    String result=jsonObject.getString("ReObj");
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> rooms = gson.fromJson(result, listType);
                    receiver.send(rooms);
                } catch(Exception e) {
                    e.printStackTrace();
                    receiver.send(new ArrayList<RoomInfo>());
                }
            }
        });
    }
}
