/*
 * Shows the current user's phone number and, for a super admin only, the current kindergarten. The
 * screen is refreshed in onResume, so changes made in the screens it opens appear when the user
 * returns. Clicking the rows opens the phone-change screen or the kindergarten switcher.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Kindergarten;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;

public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.tv_user_info_mobile)
    TextView tvUserInfoMobile; // 电话号码

    @Bind(R.id.iv_change_phone_rigth_arrow)
    ImageView changeArrow;

    @Bind(R.id.llyt_kindergarten_info)
    LinearLayout mLlytKindergarten;

    @Bind(R.id.tv_kindergarten)
    TextView mTvKindergarten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_info);
        initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.user_info);

    }

    /**
     * Everything is read from the current user on each resume rather than once in onCreate.
     */
    @Override
    protected void onResume() {
        if (User.getCurrentUser().getMobile() != null) {
            //将电话号的字段显示到控件上
            tvUserInfoMobile.setText(User.getCurrentUser().getMobile());
        }
        int role = User.getCurrentUser().getMobileRole();
        // Only a mobile role of 0 shows the arrow; mobile() applies the same check before opening
        // the phone-change screen.
        if (role == 0) {
            changeArrow.setVisibility(View.VISIBLE);
        } else {
            changeArrow.setVisibility(View.INVISIBLE);
        }
        if (User.getCurrentUser().isSuperAdmin()) {
            mLlytKindergarten.setVisibility(View.VISIBLE);
            Kindergarten currentKindergarten = User.getCurrentUser().getCurrentKindergarten();
            mTvKindergarten.setText(currentKindergarten.getName());
        } else {
            mLlytKindergarten.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @OnClick(R.id.llyt_user_info)
    public void mobile() {
        // For any role other than 0 the click does nothing, matching the hidden arrow.
        int role = User.getCurrentUser().getMobileRole();
        if (role == 0) {
            openActivity(ChangePhoneActivity.class);
        }

    }

    @OnClick(R.id.llyt_kindergarten_info)
    public void kindergarten() {
        openActivity(SwitchKindergartenActivity.class);
    }

    /**
     * Left empty; this screen starts no operation whose result it handles.
     */
    @Override
    public void didSucceed(BaseOperation operation) {
    }

}
