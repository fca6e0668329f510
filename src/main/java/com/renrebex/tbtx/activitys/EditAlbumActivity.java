/*
 * Edits an album passed in through the intent. The name field and the cover image start from the
 * album's own values. The cover can be replaced by picking one of the album's photos in
 * EditAlbumHeadActivity, and Save sends the album through EditAlbumOperation. On success the
 * screen posts a refresh event on EventBus, returns the updated album to the caller and closes. A
 * cover picked here changes only mAlbum until Save succeeds.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.EditAlbumOperation;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class EditAlbumActivity extends BaseActivity{

    @Bind(R.id.tv_album_name)EditText mEtAlbumName;
    @Bind(R.id.img_bg)ImageView mImgBg;
    private Album mAlbum;
    /**
     * Request code that ties the picker started in openAlbumList to the result check in
     * onActivityResult.
     */
    private final int Sel_Album_Head=9;
    List<PhotoInfo> mResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_album);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText(R.string.edit_album);
        initView();
    }

    private void initView(){
        mTvRigthTitle.setText(R.string.save);
        // An album must be present under message_extra_key, because its name and cover are read
        // right away.
        mAlbum = (Album) getIntent().getSerializableExtra("message_extra_key");
        mEtAlbumName.setText(mAlbum.getName());
        // Places the cursor after the existing name.
        mEtAlbumName.setSelection(mEtAlbumName.getText().length());
        if(!TextUtil.isEmpty(mAlbum.getCover())) {
            setImage(mAlbum.getCover(), mImgBg);
        }
        mTvRigthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast, and nothing is sent.
                if (TextUtil.isEmpty(mEtAlbumName.getText().toString())) {
                    showShortToast("名称不能为空");
                } else {
                    mAlbum.setName(mEtAlbumName.getText().toString());
                    waittingDialog();
                    editAlbum();
                }
            }
        });
    }

    private void editAlbum(){
        EditAlbumOperation editAlbumOperation=new EditAlbumOperation(mAlbum);
        editAlbumOperation.startPostRequest(this);
    }

    @OnClick(R.id.rl_container)
    public void openAlbumList(){
        Intent intent=new Intent(EditAlbumActivity.this,EditAlbumHeadActivity.class);
        // Forwards the album's photo list, received under message_extra_key2, so the picker can
        // show it.
        intent.putExtra("message_extra_key2",getIntent().getSerializableExtra("message_extra_key2"));
        startActivityForResult(intent,Sel_Album_Head);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if(operation.getClass().equals(EditAlbumOperation.class)){
            showShortToast(R.string.edit_success);
            EventBus.getDefault().post(OperationType.RefreshAlbum.getValue());
            // The album returned by the operation replaces the local copy and goes back to the
            // caller under "album".
            mAlbum =((EditAlbumOperation) operation).mAlbum;
            Intent intent=new Intent();
            intent.putExtra("album", mAlbum);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the cover unchanged.
        if (requestCode == Sel_Album_Head && resultCode == RESULT_OK) {
            String url=data.getStringExtra("url");
            mAlbum.setCover(url);
            setImage(url, mImgBg);
        }
    }
}
