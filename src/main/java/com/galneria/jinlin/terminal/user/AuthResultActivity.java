/*
 * Shows the signed-in user's room authentication result, read from the locally stored UserInfo,
 * and offers the next step. initView fills the fixed fields first. The user state then decides
 * whether the services block and the button appear at all, and the owner room's state picks the
 * background, icon, texts and button label. The button click reads the room state again: any state
 * other than 1 opens BindingRoomActivity to bind again, state 1 opens MainActivity, and either way
 * this screen finishes.
 */
package com.galneria.jinlin.terminal.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.jinlin.terminal.BaseActivity;
import com.galneria.jinlin.terminal.MainActivity;
import com.galneria.jinlin.terminal.R;
import com.galneria.jinlin.terminal.model.UserInfo;
import com.galneria.jinlin.terminal.utils.Consts;
import com.galneria.jinlin.terminal.utils.UserInfoUtil;

/**
 * 完成信息认证，查看结果
 * 0，认证待审核；1，认证成功；2，审核未通过
 */
public class AuthResultActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_shenfen)
    TextView tvShenfen;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.rl_services)
    RelativeLayout rlServices;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.fl_top_bg)
    FrameLayout flTopBg;

    /**
     * Set to this activity in initView and used as the Intent context inside the button's click
     * listener.
     */
    private Context context;
    UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_result);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the stored user once; every getter below is chained on it and on its owner room, so
     * both must exist when this screen opens.
     */
    private void initView() {
        context = this;
        userInfo = UserInfoUtil.getUser(this);
        tvName.setText(userInfo.getName());
        tvParkName.setText(userInfo.getOwnerRoom().getCommunityName());
        // Building, unit and room names are joined with no separator, so names A, 1 and 101
        // display as A1101.
        tvRoom.setText(userInfo.getOwnerRoom().getBldgName() + userInfo.getOwnerRoom().getUnitName() +
                userInfo.getOwnerRoom().getRoomName());
        // The room type is used as an index into Consts.TypeNames, so it must lie inside that
        // array's bounds.
        tvShenfen.setText(Consts.TypeNames[userInfo.getOwnerRoom().getType()]);
        tvTel.setText(userInfo.getOwnerRoom().getServerTel());
        // Only user state 1 shows the services block and the button; any other user state hides
        // both and leaves the status widgets as the layout defines them.
        if (userInfo.getState() == 1) {
            rlServices.setVisibility(View.VISIBLE);
            // 认证待审核
            if (userInfo.getOwnerRoom().getState() == 0) {
                flTopBg.setBackgroundResource(R.mipmap.bg_auth_waiting);
                imgStatus.setBackgroundResource(R.mipmap.icon_auth_wating);
                tvStatus.setText("认证申请审核中");
                tvReason.setText("我们将尽快完成审核，请耐心等待");
                tvRemark.setText("您的认证申请我们已经收到，我们将尽快完成审核，请耐心等待");
                btnAuth.setVisibility(View.GONE);
                // 认证审核未通过
            } else if (userInfo.getOwnerRoom().getState() == 2) {
                flTopBg.setBackgroundResource(R.mipmap.bg_auth_refer);
                imgStatus.setBackgroundResource(R.mipmap.icon_auth_refer);
                tvStatus.setText("审核");
                tvReason.setText("");
                tvRemark.setText(userInfo.getOwnerRoom().getReason());
                btnAuth.setVisibility(View.VISIBLE);
                btnAuth.setText("重新认证");
                // 认证审核通过
            } else if (userInfo.getOwnerRoom().getState() == 1) {
                flTopBg.setBackgroundResource(R.mipmap.bg_auth_success);
                imgStatus.setBackgroundResource(R.mipmap.icon_auth_success);
                tvStatus.setText("审核");
                tvReason.setText("");
                btnAuth.setVisibility(View.VISIBLE);
                btnAuth.setText("立即进入");

            }
        } else {
            rlServices.setVisibility(View.GONE);
            btnAuth.setVisibility(View.GONE);

        }
        // Both branches call finish, so this screen does not stay behind the next one. Room state
        // 0 never reaches this listener, because its button is hidden, and neither does any user
        // state other than 1.
        btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.getOwnerRoom().getState() != 1) {
                    startActivity(new Intent(context, BindingRoomActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }
        });
    }

}
