/*
 * Lets the user choose an album cover from a grid of the album's photos and returns the chosen
 * photo's original URL to the caller. The photo list arrives as a serializable extra and feeds a
 * CommonAdapter that sizes each thumbnail to about a third of the screen width. Tapping a cell
 * sets the result under "url" and closes the screen, which EditAlbumActivity reads in
 * onActivityResult.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.tools.OftenUseTools;

import java.util.List;

/**
 * 选择相册封面
 */
public class EditAlbumHeadActivity extends BaseActivity{

    @Bind(R.id.gv_common)  GridView gvCommon;
    BaseAdapter mBaseAdapter;
    List<Photo> mPhotoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_gridview1);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView(){
        mTvTitle.setText("选择封面");
        // The caller's list under message_extra_key2 backs both the adapter and the click handler,
        // so a grid position maps straight to a list index.
        mPhotoList = (List<Photo>) getIntent().getSerializableExtra("message_extra_key2");
        mBaseAdapter=new CommonAdapter<Photo>(this,mPhotoList, R.layout.common_img) {
            @Override
            public void convert(ViewHolder helper, final Photo item) {
                final ImageView img=helper.getView(R.id.img_common);
                // Each cell is 2px narrower than a third of the screen, and its height is 70% of
                // its width. On a 1080px-wide screen that gives 358 by 250, since 358 times 0.7 is
                // 250.6, truncated.
                int width=OftenUseTools.getDeviceWidth(EditAlbumHeadActivity.this)/3-2;
                // The cast requires the image's parent in common_img to be a LinearLayout.
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)img.getLayoutParams();
                params.width=width;
                params.height= (int) (width*0.7);
                img.setLayoutParams(params);
                setImage(item.getOriginal(),img);
            }
        };
        gvCommon.setAdapter(mBaseAdapter);
        gvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url=mPhotoList.get(position).getOriginal();
                Intent intent=new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }


}
