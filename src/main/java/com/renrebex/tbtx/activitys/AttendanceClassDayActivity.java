/*
 * Shows today's attendance for one class: a row per child with a face for present or absent, plus
 * present and absent totals. onCreate chooses the class id from the current user or the "KClass"
 * extra, then initView sets up pull-to-refresh and the adapter and sends a request. getData asks
 * for the class and the current date. didSucceed replaces the rows and counts with the reply.
 * Tapping a row writes that child's id and name into static fields and opens AttendanceActivity,
 * which reads the name for its title.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Attendance;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAttendanceClassDayOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级每日考勤
 */
public class AttendanceClassDayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.tv_attendance_class_day_title)
    TextView tvClassDateTitle;
    @Bind(R.id.tv_class_attendance_num)
    TextView tvClassAttendanceNum;
    @Bind(R.id.tv_class_absence_num)
    TextView tvClassAbsenceNum;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.swipe_container)
    RefreshLayout swipeContainer;

    private BaseAdapter mBaseAdapter;
    private List<Attendance> mAttendanceList;
    /**
     * Empty until onCreate sets it, which happens before any request is sent.
     */
    private String mKClassId = "";
    private ACache mAcache;

    /**
     * Static and shared across screens; both fields hold the last tapped row, and
     * AttendanceActivity reads mBabyName.
     */
    public static String mUserId = "";
    public static String mBabyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_class_day);
        super.initBaseView();
        ButterKnife.bind(this);

        int role = User.getCurrentUser().getMobileRole();
        // Roles 2, 3, 4 and 7 use the class of the current user; any other role must open this
        // screen with an Attendance object in the "KClass" extra.
        if(role == 2 || role == 3 || role == 4 || role == 7){
            mKClassId = User.getCurrentUser().getKclass().getId();
            mTvTitle.setText(User.getCurrentUser().getKclass().getName());
        }
        else{
            // The same extra supplies both the class id and the title.
            mKClassId = ((Attendance)getIntent().getExtras().getSerializable("KClass")).getKclassId();
            mTvTitle.setText(((Attendance)getIntent().getExtras().getSerializable("KClass")).getName());
        }

        initView();
        getData();
    }

    private void initView() {
        // The header shows the current date followed by its weekday.
        tvClassDateTitle.setText(DataFormatUtils.getCurrentDate() + " " + DataFormatUtils.getWeek(DataFormatUtils.getCurrentDate()));
        mAttendanceList = new ArrayList<>();

        //刷新组件
        super.setRefreshLayout(swipeContainer);
        swipeContainer.setOnLoadListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setIsOpenDown(false);

        mBaseAdapter = new CommonAdapter<Attendance>(this, mAttendanceList, R.layout.attendance_class_day_item) {
            @Override
            public void convert(ViewHolder helper, Attendance item) {
                helper.setText(R.id.tv_class_day_item_name, item.getUser().getBabyName());

                ImageView ivHead = helper.getView(R.id.iv_class_day_item_head);
                ImageView ivAttendan = helper.getView(R.id.iv_class_day_item_att);

                //宝宝头像
                if(item.getUser().getBabyImage() != null && !item.getUser().getBabyImage().equals("")){
                    setImage1(item.getUser().getBabyImage(), ivHead);
                }
                else {
                    ivHead.setImageResource(R.drawable.avator_default_2x);
                }

                //刷卡日期 有值 显示笑脸 无值 显示哭脸
                if((item.getDxsj() == null) && (item.getLxsj() == null)){
                    ivAttendan.setImageResource(R.mipmap.frown_3x);
                }
                else {
                    ivAttendan.setImageResource(R.mipmap.smile_3x);
                }
            }
        };
        list.setAdapter(mBaseAdapter);

        waittingDialog();
        getData();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AttendanceClassDayActivity.this, AttendanceActivity.class);
                // The statics are set before startActivity, so AttendanceActivity sees them when
                // it builds its title.
                mUserId = mAttendanceList.get(position).getUser().getId();
                mBabyName = mAttendanceList.get(position).getUser().getBabyName();
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {

    }

    //下拉刷新数据
    @Override
    public void onRefresh() {
        // A pull reloads the same class for the date at the moment of the pull.
        getData();
    }

    private void getData()
    {
        // The date is read at each call, so a refresh after midnight asks for the new day.
        GetAttendanceClassDayOperation attendanceClassDayOperation = new GetAttendanceClassDayOperation(mKClassId, DataFormatUtils.getCurrentDate());
        attendanceClassDayOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // The refresh spinner and dialog stop for any finished operation, before the type is
        // checked.
        mRefreshLayout.stopRefresh();
        stopCusDialog();

        if (operation.getClass().equals(GetAttendanceClassDayOperation.class)) {
            GetAttendanceClassDayOperation getAttendanceClassDayOperation = (GetAttendanceClassDayOperation) operation;
            // A null reply leaves the old rows and counts as they were.
            if (getAttendanceClassDayOperation.mAttendanceList != null) {
                if (mAttendanceList != null) {
                    // Clearing and then adding replaces the rows, so repeated refreshes never
                    // duplicate children.
                    mAttendanceList.clear();
                }
                mAttendanceList.addAll(getAttendanceClassDayOperation.mAttendanceList);

                // The totals come from the operation and are shown with the 人 suffix.
                tvClassAttendanceNum.setText(getAttendanceClassDayOperation.mAttendanceDay + "人");
                tvClassAbsenceNum.setText(getAttendanceClassDayOperation.mAbsenceDay + "人");

                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }
}
