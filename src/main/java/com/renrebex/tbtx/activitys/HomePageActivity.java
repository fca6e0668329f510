/*
 * Shows one contact passed in the intent under "user": avatar, name, a phone line and a
 * type-dependent label. The phone line depends on both the shown user's role and a static User
 * check. Tapping the row opens MyShareActivity for user type 2 or TimeLineActivity for type 3. The
 * button stores the user and opens a RongIM private chat with them.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;

import io.rong.imkit.RongIM;

public class HomePageActivity extends BaseActivity {

    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.rl_operation)
    RelativeLayout rlOperation;
    @Bind(R.id.btn_operation)
    Button btnOperation;

    private User mUser;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_detail);

        ButterKnife.bind(this);
        super.initBaseView();

        initView();

    }

    private void initView() {
        // The caller must put a User under "user"; every later step reads mUser without a null
        // check.
        mUser = (User) getIntent().getSerializableExtra("user");
        mTvTitle.setText("详细资料");

        // Types other than 2 and 3 leave tvDesc1 with whatever text the layout gives it.
        switch (mUser.getUserType()) {
            case 2:
                tvDesc1.setText("个人分享");
                break;
            case 3:
                tvDesc1.setText("宝宝时光轴");
                break;
            default:
                break;
        }

        setCircleBaskground(mUser.getAvatar(), imgHead);
        tvName.setText(mUser.getNewName());
        // If the shown user's role passes isPartentRole, the phone is blank. Otherwise, when the
        // static isPartent check holds, the number appears only for class-teacher roles. In every
        // other case it is shown.
        if (User.isPartentRole(mUser.getMobileRole())) {
            tvPhone.setText("");
        } else if (User.isPartent()) {
            if (User.isClassTeacherRole(mUser.getMobileRole())) {
                tvPhone.setText("电话:" + mUser.getMobile());
            } else {
                tvPhone.setText("无查看电话号码权限");
            }
        } else {
            tvPhone.setText("电话:" + mUser.getMobile());
        }

        // Both views use this activity as their listener, so onClick below tells them apart by
        // view id.
        rlOperation.setOnClickListener(this);
        btnOperation.setOnClickListener(this);

    }

    @Override public void onClick(View v) {
        // Calling super first keeps BaseActivity's click handling for its own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_operation:
                // The same user-type values as in initView choose the target screen; other types
                // make the row do nothing.
                switch (mUser.getUserType()) {
                    case 2:
                        Intent intent = new Intent(this, MyShareActivity.class);
                        intent.putExtra("userId", mUser.getId());
                        intent.putExtra("userName", mUser.getNewName());
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent2 = new Intent(this, TimeLineActivity.class);
                        intent2.putExtra("userId", mUser.getId());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_operation:
                // With no RongIM instance, the click does nothing; the user is stored before the
                // chat is opened.
                if (RongIM.getInstance() != null) {
                    User.insertUser(mUser);
                    RongIM.getInstance().startPrivateChat(HomePageActivity.this, mUser.getNewId(), mUser.getNewName());
                }
                break;
            default:
                break;
        }
    }

    @Override public void didSucceed(BaseOperation operation) {

    }
}
