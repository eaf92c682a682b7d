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

public class BuilddingiProvider implements BuilddingiProviderModel {
    private Context context;
    public BuilddingiProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideBuilds(String parkUuid, final BuilddingReceiver<RoomInfo> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        client.get(context, "http://api.service.example/api/v1/"+"position/bldg_list/"+parkUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                addressReceiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的楼栋返回的数据===="+s);
                    String result=jsonObject.getString("ReObj");
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> singersBeens = gson.fromJson(result, listType);
                    addressReceiver.send(singersBeens);
                } catch(Exception e) {
                    e.printStackTrace();
                    addressReceiver.send(new ArrayList<RoomInfo>());
                }

            }
        });
    }

    @Override
    public void provideUnitsWith(String bdlgUuid,final BuilddingReceiver<RoomInfo> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        client.get(context, "http://api.service.example/api/v1/"+"position/unit_list/"+bdlgUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                addressReceiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的单元返回的数据===="+s);
                    String result=jsonObject.getString("ReObj");
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> singersBeens = gson.fromJson(result, listType);
                    addressReceiver.send(singersBeens);

                } catch(Exception e) {
                    e.printStackTrace();
                    addressReceiver.send(new ArrayList<RoomInfo>());
                }
            }
        });

    }

    @Override
    public void provideRoomsWith(String unitUuid, final BuilddingReceiver<RoomInfo> addressReceiver) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.addHeader("ClientId", "YOUR_CLIENT_ID");
        client.addHeader("ClientSecret", "YOUR_CLIENT_SECRET");
        client.get(context, "http://api.service.example/api/v1/"+"position/room_list/"+unitUuid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                addressReceiver.send(new ArrayList<RoomInfo>());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    CommonUtils.DebugLog(context,"获取全部的房间返回的数据===="+s);
                    String result=jsonObject.getString("ReObj");
                    Type listType = new TypeToken<ArrayList<RoomInfo>>(){}.getType();
                    Gson gson = new Gson();
                    List<RoomInfo> singersBeens = gson.fromJson(result, listType);
                    addressReceiver.send(singersBeens);
                } catch(Exception e) {
                    e.printStackTrace();
                    addressReceiver.send(new ArrayList<RoomInfo>());
                }
            }
        });
    }
}
