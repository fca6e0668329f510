/*
 * Fetches the camera list once on creation and fills the list view from it; tapping a row starts
 * that camera's live stream on the surface. Only one EZPlayer exists at a time: play stops and
 * releases the previous player before creating the next, and onDestroy releases the last one. The
 * cameras live in a single list shared by the adapter, the click handler and the success callback.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Camera;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetCameraListOperation;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频监控: lists the cameras the user may watch and plays the chosen one live above the list.
 */
public class EZRealPlayActivity extends BaseActivity {

    /**
     * Final and refilled in place, so the adapter and the click handler keep using the same list
     * object.
     */
    private final List<Camera> mCameraList = new ArrayList<Camera>();
    private BaseAdapter mBaseAdapter;
    private SurfaceView mSurfaceView;
    private TextView mTvName;
    /** The player of the camera shown, null while none is. */
    EZPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_real_play);
        super.initBaseView();
        mTvTitle.setText("视频监控");
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_camera);
        mTvName = (TextView) findViewById(R.id.tv_camera_name);
        ListView list = (ListView) findViewById(R.id.lv_camera);
        // Reuses the kindergarten row layout and shows only the camera's name in it.
        mBaseAdapter = new CommonAdapter<Camera>(this, mCameraList, R.layout.attendance_kindergarten_item) {
            @Override
            public void convert(ViewHolder helper, Camera item) {
                helper.setText(R.id.tv_kingergarten_item_name, item.getName());
            }
        };
        list.setAdapter(mBaseAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mCameraList directly; this holds because the adapter
                // shows that same list in the same order.
                play(mCameraList.get(position));
            }
        });
        waittingDialog();
        new GetCameraListOperation().startPostRequest(this);
    }

    private void play(Camera camera) {
        // Stopping first releases the previous player before a new one is bound to the same
        // surface holder.
        stopPlay();
        mPlayer = EZOpenSDK.getInstance().createPlayer(camera.getDeviceSerial(), camera.getCameraNo());
        mPlayer.setSurfaceHold(mSurfaceView.getHolder());
        mPlayer.startRealPlay();
        mTvName.setText(camera.getName());
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopRealPlay();
            mPlayer.release();
            // Clearing the field makes a second stopPlay, such as the one in onDestroy, do
            // nothing.
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the stream before the screen goes away.
        stopPlay();
        super.onDestroy();
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // The cast relies on the camera list being the only operation this screen starts.
        List<Camera> cameras = ((GetCameraListOperation) operation).mCameraList;
        mCameraList.clear();
        // A null list from the server leaves the list empty instead of failing.
        if (cameras != null) {
            mCameraList.addAll(cameras);
        }
        mBaseAdapter.notifyDataSetChanged();
    }
}
