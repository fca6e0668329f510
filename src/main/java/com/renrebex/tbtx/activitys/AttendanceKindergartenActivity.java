/*
 * Lists today's attendance for every class of the current user's kindergarten, with totals of
 * present and absent children. getData posts GetAttendanceKindergartenOperation for the current
 * date. didSucceed copies the returned rows into mAttendanceList, which the adapter shares, and
 * refreshes the header counts. Pull-to-refresh repeats the request, while the load callback does
 * nothing. Tapping a row passes that class's Attendance to AttendanceClassDayActivity.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.renrebex.tbtx.operation.GetAttendanceKindergartenOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.DataFormatUtils;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AttendanceKindergartenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener  {

    @Bind(R.id.tv_kindergarten_class_name)
    TextView tvCalss;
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

    /**
     * Rows shown by the list. The adapter is built over this same instance, so it is only cleared
     * and refilled, never replaced.
     */
    private List<Attendance> mAttendanceList;

    private BaseAdapter mBaseAdapter;
    private ACache mAcache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_class_day);
        super.initBaseView();
        ButterKnife.bind(this);
        mTvTitle.setText(User.getCurrentUser().getCurrentKindergarten().getName());

        initView();
        getData();
    }

    private void initView() {
        // The date title is today's date followed by its weekday, both taken from DataFormatUtils.
        tvClassDateTitle.setText(DataFormatUtils.getCurrentDate()+ " " + DataFormatUtils.getWeek(DataFormatUtils.getCurrentDate()));
        tvCalss.setText("班级");


        mAttendanceList = new ArrayList<Attendance>();
        // The layout is handed to the base class, and this activity becomes its refresh and load
        // listener; onLoad does nothing.
        super.setRefreshLayout(swipeContainer);
        swipeContainer.setOnLoadListener(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setIsOpenDown(false);

        mBaseAdapter = new CommonAdapter<Attendance>(this,mAttendanceList,R.layout.attendance_kindergarten_item) {
            @Override
            public void convert(ViewHolder helper, Attendance item) {
                helper.setText(R.id.tv_kingergarten_item_name,item.getName());
                // Each row shows the class name and nonattendence/attendence; for example, 2 and
                // 28 give "2/28".
                helper.setText(R.id.tv_kingergarten_item_num,item.getNonattendence() + "/" + item.getAttendence());
            }
        };
        list.setAdapter(mBaseAdapter);
        waittingDialog();
        getData();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(AttendanceKindergartenActivity.this, AttendanceClassDayActivity.class);
                // The position indexes mAttendanceList directly because no header views are added
                // to this list. The row's Attendance travels as the Serializable extra "KClass".
                bundle.putSerializable("KClass", mAttendanceList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {

    }

    /**
     * Pull-to-refresh reissues the same request; didSucceed then stops the indicator.
     */
    @Override
    public void onRefresh() {
        getData();
    }


    private void getData() {
        String kindergartenId = User.getCurrentUser().getCurrentKindergarten().getId();
        // The request carries the current user id, today's date and the current kindergarten id,
        // so every row is for today only.
        GetAttendanceKindergartenOperation getAttendanceKindergartenOperation = new GetAttendanceKindergartenOperation(User.getCurrentUser().getId(), DataFormatUtils.getCurrentDate(), kindergartenId);
        getAttendanceKindergartenOperation.startPostRequest(this);
    }


    @Override
    public void didSucceed(BaseOperation operation) {
        // The refresh indicator and the dialog are stopped before the type check, so any
        // successful operation ends them.
        mRefreshLayout.stopRefresh();
        stopCusDialog();
        if (operation.getClass().equals(GetAttendanceKindergartenOperation.class)) {
            GetAttendanceKindergartenOperation getAttendanceKindergartenOperation = (GetAttendanceKindergartenOperation) operation;
            // A null list leaves the rows and counts unchanged. Otherwise the rows are replaced in
            // place and notifyDataSetChanged redraws them. Counts get the "人" suffix, so 30 shows
            // as "30人".
            if (getAttendanceKindergartenOperation.mAttendanceList != null) {
                if (mAttendanceList != null) {
                    mAttendanceList.clear();
                }
                mAttendanceList.addAll(getAttendanceKindergartenOperation.mAttendanceList);
                tvClassAttendanceNum.setText(getAttendanceKindergartenOperation.mAttendanceDay + "人");
                tvClassAbsenceNum.setText(getAttendanceKindergartenOperation.mAbsenceDay + "人");
                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }
}
