/*
 * Collects a user's community, building, unit, room, identity type, name and ID number and submits
 * them as a room authentication request. On start it loads the community list. The park dialog
 * picks a community, the room picker (built per community) fills the building, unit and room ids,
 * and a bottom popup picks the identity type. Submitting validates the required fields, sends a
 * PUT, and on success passes updateHanlder to the user-info refresh; a message with what equal to
 * Integer.MAX_VALUE on that handler opens AuthResultActivity. Network replies arrive through
 * successCallBack and failCallBack and are told apart by their api path.
 */
package com.galneria.jinlin.terminal.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galneria.jinlin.terminal.BaseActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.GetConfigReq;
import com.galneria.jinlin.terminal.model.ParkInfo;
import com.galneria.jinlin.terminal.model.RoomInfo;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.CommonUtils;
import com.galneria.jinlin.terminal.utils.HttpRequestUtils;
import com.galneria.jinlin.terminal.utils.ScreenUtil;
import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;
import com.galneria.jinlin.terminal.views.BottomDialog;
import com.galneria.jinlin.terminal.views.CommonPopWindow;
import com.galneria.jinlin.terminal.views.PickerScrollView;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息认证
 */
public class BindingRoomActivity extends BaseActivity implements View.OnClickListener, CommonPopWindow.ViewClickListener, OnRoomSelectedListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.iv_park_image)
    ImageView ivParkImage;
    @BindView(R.id.rl_park)
    RelativeLayout rlPark;
    @BindView(R.id.tv_building)
    TextView tvBuilding;
    @BindView(R.id.rl_loudong)
    RelativeLayout rlLoudong;
    @BindView(R.id.tv_identity_type)
    TextView tvIdentityType;
    @BindView(R.id.rl_shenfen)
    RelativeLayout rlShenfen;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.btn_auth)
    Button btnAuth;

    /**
     * List view and adapter of the most recent park dialog; each dialog open replaces both.
     */
    private ListView lvpark;
    private ParkListAdapter parkListAdapter;
    private Context context;
    /**
     * Current selection and form values: the dialogs and popup write them, summitAuth checks some
     * of them and sends all of them.
     */
    private String Mobile, CommunityId, BldgId, BldgName, UnitId, UnitName, RoomId, RoomName, Name, IdCardNo, type, typeName;
    private String token;
    UserInfo userInfo;
    /**
     * Cached room picker for the current community; null means the next open builds a new one.
     */
    private BottomDialog dialog;
    /**
     * Filled from the community_search response and passed to ParkListAdapter, so the select flags
     * that clearSelect sets on its items show in the dialog list.
     */
    private ArrayList<ParkInfo> communityList = new ArrayList<ParkInfo>();
    private String CommunityName;
    private List<GetConfigReq.DatasBean> datasBeanList;
    /**
     * Picker choice held until the popup's close view is tapped; only then is it copied into type
     * and typeName.
     */
    private String tempType;
    private String tempTypeName;

    /**
     * Only a message whose what is Integer.MAX_VALUE has an effect: it opens the result screen and
     * finishes this one, and every other message is ignored. The handler is handed to
     * UserInfoUtil.UpdateUserInfo in updateUser.
     */
    protected Handler updateHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Integer.MAX_VALUE:
                    startActivity(new Intent(context, AuthResultActivity.class));
                    finish();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingdingroom);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        // Read once here and reused by updateUser for the refresh request.
        token = SharedPreferenceUtils.getInstance(this).getUserToken();
        rlLoudong.setOnClickListener(this);
        rlPark.setOnClickListener(this);
        rlShenfen.setOnClickListener(this);
        btnAuth.setOnClickListener(this);
        userInfo = UserInfoUtil.getUser(context);
        // Without a stored user, Mobile stays null and both text fields start empty.
        if (userInfo != null) {
            Mobile = userInfo.getMobile();
            IdCardNo = userInfo.getIdCardNo();
            Name = userInfo.getName();
            etName.setText(Name);
            etCardNumber.setText(IdCardNo);
        }
        // Until this request succeeds, communityList is empty, so tapping the community row only
        // shows a toast.
        getParkList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_loudong:
                // The room picker needs a community id, so building selection is blocked until a
                // community is chosen.
                if (TextUtils.isEmpty(CommunityId)) {
                    CommonUtils.showToast(context, "请选择房屋所在小区");
                } else {
                    showRoomSelect();
                }
                break;
            case R.id.rl_park:
                if (communityList.size() > 0) {
                    showParkDialog();
                } else {
                    CommonUtils.showToast(context, "未设置园区信息，请联系管理员");
                }
                break;
            case R.id.rl_shenfen:
                showSelectorPopup(v);
                break;
            case R.id.btn_auth:
                summitAuth();
                break;
        }
    }

    /**
     * Fields are checked in the order community, building, identity, name, ID number, and the
     * first missing one stops submission with its toast. Unit and room are not checked, so a
     * building alone is enough to pass.
     */
    private void summitAuth() {
        Name = etName.getText().toString().trim();
        IdCardNo = etCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(CommunityId)) {
            CommonUtils.showToast(context, "请选择房屋所在小区");
            return;
        }
        if (TextUtils.isEmpty(BldgId)) {
            CommonUtils.showToast(context, "请选择房屋所在楼栋信息");
            return;
        }
        if (TextUtils.isEmpty(typeName)) {
            CommonUtils.showToast(context, "请选择业主身份");
            return;
        }
        if (TextUtils.isEmpty(Name)) {
            CommonUtils.showToast(context, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(IdCardNo)) {
            CommonUtils.showToast(context, "请输入证件号码");
            return;
        }
        // With org.json, putting a null value leaves the key out, so an unchosen unit or room is
        // omitted from the body rather than sent as null.
        JSONObject jsonObject;
        ByteArrayEntity entity = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Mobile", Mobile);
            jsonObject.put("CommunityName", CommunityName);
            jsonObject.put("CommunityId", CommunityId);
            jsonObject.put("BldgId", BldgId);
            jsonObject.put("BldgName", BldgName);
            jsonObject.put("UnitId", UnitId);
            jsonObject.put("UnitName", UnitName);
            jsonObject.put("RoomId", RoomId);
            jsonObject.put("RoomName", RoomName);
            jsonObject.put("Name", Name);
            jsonObject.put("IdCardNo", IdCardNo);
            jsonObject.put("typeName", typeName);
            jsonObject.put("type", "" + type);
            entity = new ByteArrayEntity(
                    jsonObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog shown here is dismissed by successCallBack or failCallBack when the
        // PUT answers.
        showLoadingDialog("正在认证。。。");
        HttpRequestUtils.Put(context, baseHanlder, "https://api.community.example/api/v1/",
                "accesstoken/certified", null, entity, null, false);
    }

    // 获取园区列表
    private void getParkList() {
        HttpRequestUtils.Get(context, baseHanlder, "https://api.community.example/api/v1/", "position/community_search",
                null, null);
    }


    @Override
    public void successCallBack(String api, String dataStr) {
        super.successCallBack(api, dataStr);
        dismissLoadingDialog();
        if (api.equals("accesstoken/certified")) {
            // A successful submission does not leave the screen yet: the user info is refreshed
            // first, and updateHanlder moves on from there.
            updateUser();
        } else if (api.equals("position/community_search")) {
            CommonUtils.DebugLog(context, "所有小区信息=" + dataStr);
            try {
                // ReObj is read as a JSON string and parsed with Gson. The old entries are cleared
                // only after ReObj has been read, so a reply without that field keeps the previous
                // list.
                JSONObject jsonObject = new JSONObject(dataStr);
                String ReObj = jsonObject.getString("ReObj");
                communityList.clear();
                Gson gson = new Gson();
                List<ParkInfo> result = gson.fromJson(ReObj,
                        new TypeToken<ArrayList<ParkInfo>>() {
                        }.getType());
                communityList.addAll(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a body with Type "2" and the stored token, and hands it together with updateHanlder
     * to UserInfoUtil.UpdateUserInfo.
     */
    private void updateUser() {
        ByteArrayEntity entity = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Type", "2");
            jsonObject.put("AccessToken", token);
            entity = new ByteArrayEntity(
                    jsonObject.toString().getBytes("UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoUtil.UpdateUserInfo(context, token, entity, updateHanlder);
    }

    @Override
    public void failCallBack(String api, String dataStr) {
        super.failCallBack(api, dataStr);
        dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            CommonUtils.showToast(context, jsonObject.getString("Message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择园区dialog
     */
    private void showParkDialog() {
        // A new dialog and adapter are built on every open, both over the same communityList.
        final Dialog parkDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_mylist, null);
        lvpark = contentView.findViewById(R.id.lv_list);
        parkListAdapter = new ParkListAdapter(context, communityList);
        lvpark.setAdapter(parkListAdapter);
        lvpark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped item as selected before the adapter is refreshed.
                clearSelect(position);
                parkListAdapter.notifyDataSetChanged();
                if (parkDialog != null) {
                    parkDialog.dismiss();
                }
                // The comparison uses the previous CommunityId, so it must run before CommunityId
                // is reassigned below. On the first pick CommunityId is null, equals returns false
                // and the reset runs.
                if (!communityList.get(position).getId().equals(CommunityId)) {
                    // Another community: its rooms need a new picker, and the building chosen in
                    // the old one no longer holds.
                    dialog = null;
                    BldgId = BldgName = UnitId = UnitName = RoomId = RoomName = null;
                    tvBuilding.setText("");
                }
                CommunityName = communityList.get(position).getName();
                CommunityId = communityList.get(position).getId();
                // The community logo is loaded with a circle crop and cached on disk, with a
                // default image shown until it arrives.
                Glide.with(context)
                        .load(communityList.get(position).getLogo())
                        .apply(RequestOptions.circleCropTransform()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_default_image))
                        .into(ivParkImage);
                tvParkName.setText(CommunityName);
                tvParkAddress.setText(communityList.get(position).getAddress());
            }
        });
        parkDialog.setContentView(contentView);

        Window dialogWindow = parkDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog spans the full screen width and half the screen height, anchored to the
        // bottom; if ScreenUtil reports 1920 px, the height is 960 px.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        lp.height = ScreenUtil.getScreenHeight(context) / 2;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        parkDialog.show();
    }

    /**
     * Sets the select flag on every item: true for the given position, false for all others.
     */
    private void clearSelect(int position) {
        for (int i = 0; i < communityList.size(); i++) {
            if (position == i) {
                communityList.get(i).setSelect(true);
            } else {
                communityList.get(i).setSelect(false);
            }
        }
    }

    /**
     * 选择业主身份dialog
     */
    private void showSelectorPopup(View v) {
        // initData runs before the popup is built, so datasBeanList is ready for getChildView.
        initData();
        // The popup height is 30% of the screen height. For example, 1920 px gives
        // Math.round(576.0f) = 576 px.
        int height = getResources().getDisplayMetrics().heightPixels;
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_picker_selector_bottom)
                .setAnimationStyle(R.style.DialogAnimation)
                .setBackgroundDrawable(new BitmapDrawable())
                //设置宽高
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.3f))
                //设置ViewClickListener
                .setViewOnClickListener(this)
                //设置是否允许背景变暗
                .setBackgroundDarkEnable(true)
                //设置变暗的透明度
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(v);

    }

    /**
     * Parses a fixed JSON string into GetConfigReq; datasBeanList is set only when ret is 0, which
     * the string provides, giving three entries with IDs 0, 1 and 2.
     */
    private void initData() {
        Gson gson = new Gson();
        GetConfigReq mGetConfigReq = gson.fromJson("{\"ret\":0,\"msg\":\"succes,\",\"datas\":[{\"ID\":\"0\",\"categoryName\":\"业主\",\"state\":\"1\"},{\"ID\":\"1\",\"categoryName\":\"家属\",\"state\":\"1\"},{\"ID\":\"2\",\"categoryName\":\"租客\",\"state\":\"1\"}]}", GetConfigReq.class);
        if (mGetConfigReq.getRet() == 0) {
            datasBeanList = mGetConfigReq.getDatas();
        }
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_picker_selector_bottom:
                TextView img_guanbi = view.findViewById(R.id.img_guanbi);
                PickerScrollView shenfen = view.findViewById(R.id.shenfen);
                shenfen.setData(datasBeanList);
                shenfen.setOnSelectListener(new PickerScrollView.onSelectListener() {
                    @Override
                    public void onSelect(GetConfigReq.DatasBean pickers) {
                        tempTypeName = pickers.getCategoryName();
                        tempType = pickers.getID();
                    }
                });
                shenfen.setSelected(0);
                // Only this close view commits the picker choice; dismissing the popup any other
                // way keeps the earlier type and typeName.
                img_guanbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        typeName = tempTypeName;
                        type = tempType;
                        tvIdentityType.setText(typeName);
                    }
                });
                break;

        }
    }

    private void showRoomSelect() {

        // The BottomDialog and its RoomSelector are built for the CommunityId of the first open
        // after a community is chosen, and reused until another community is chosen.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            RoomSelector selector = new RoomSelector(context, CommunityId);
            dialog.init(context, selector);
            dialog.setOnRoomSelectedListener(this);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onRoomSelected(RoomInfo bldg, RoomInfo unit, RoomInfo room) {
        // A null building keeps whatever was selected before. A building clears the unit and room
        // chosen with the earlier one, so a null unit or room leaves that level empty. The
        // displayed text joins the names that are set, with no separator.
        if (bldg != null) {
            BldgId = bldg.getId();
            BldgName = bldg.getName();
            UnitId = UnitName = RoomId = RoomName = null;
        }
        if (unit != null) {
            UnitId = unit.getId();
            UnitName = unit.getName();
        }
        if (room != null) {
            RoomId = room.getId();
            RoomName = room.getName();
        }
        tvBuilding.setText((BldgName == null ? "" : BldgName) + (UnitName == null ? "" : UnitName)
                + (RoomName == null ? "" : RoomName));
        // dismiss only hides the picker; the dialog field is not cleared, so the next
        // showRoomSelect shows the same instance.
        dialog.dismiss();
    }
}
