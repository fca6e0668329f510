/*
 * Creates an album with a name and an optional class. When the current user may create albums for
 * every class, the type row is tappable and opens SelClassActivity to pick one. Otherwise the
 * album is fixed to the user's own class. A successful create request posts a refresh event on
 * EventBus and closes the screen.
 */
package com.renrebex.tbtx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.KClass;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.CreateAlbumOperation;

import de.greenrobot.event.EventBus;

public class AddAlbumActivity extends BaseActivity {

    @Bind(R.id.et_album_name)
    EditText etAlbumName;
    @Bind(R.id.tv_album_type)
    TextView tvAlbumType;

    /**
     * Request code that ties the SelClassActivity result back to onActivityResult.
     */
    private final int SELTYPE = 9;
    /**
     * The chosen class; when null, the create request is sent with a null class id.
     */
    private KClass mKClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_album);
        super.initBaseView();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.add_ablum);
        if (User.isCreateAllAlbum()) {
            tvAlbumType.setText(R.string.k_album);
            // The arrow at the label's right end marks the row as selectable. Its bounds are set
            // explicitly because setCompoundDrawables draws using the drawable's own bounds.
            Drawable drawable = getResources().getDrawable(
                    R.drawable.arrows);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            tvAlbumType.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Users without the all-class right get their own class preselected and cannot change
            // it, because onSelType then does nothing.
            mKClass = User.getCurrentUser().getKclass();
            tvAlbumType.setText(User.getCurrentUser().getKclass().getName());
        }

    }

    @OnClick(R.id.btn_add)
    public void addAlbum() {
        mTvTitle.setText(R.string.add_album);

        if (TextUtils.isEmpty(etAlbumName.getText())) {
            showShortToast(R.string.error_msg1);
        } else {
            String classId = null;
            if (mKClass != null) {
                classId = mKClass.getId();
            }
            waittingDialog();
            CreateAlbumOperation aop = new CreateAlbumOperation(etAlbumName.getText().toString(), null, classId
            );
            aop.startPostRequest(this);
        }
    }

    @OnClick(R.id.ly_album_type)
    public void onSelType() {
        if (User.isCreateAllAlbum()) {
            Intent intent = new Intent(this, SelClassActivity.class);
            startActivityForResult(intent, SELTYPE);
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Posts RefreshAlbum's value so that subscribers on the default bus learn an album was
        // added.
        EventBus.getDefault().post(OperationType.RefreshAlbum.getValue());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELTYPE) {
                // The picker returns its choice as the "class1" extra. A null value clears the
                // class and resets the label to the generic album text.
                mKClass = (KClass) data.getSerializableExtra("class1");
                if (mKClass != null)
                    tvAlbumType.setText(mKClass.getName());
                else
                    tvAlbumType.setText(R.string.k_album);
            }
        }
    }
}
