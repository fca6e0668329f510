/*
 * Takes the text typed into the remark field and sends it with the date and kuserId extras read in
 * onCreate. A tap on the title bar's right text reaches onClick, which rejects an empty field and
 * otherwise shows the wait dialog and starts the request. The operation then calls didSucceed,
 * which dismisses that dialog, shows a toast, posts the reload event and closes the screen.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.operation.AddAttendanceCommentOperation;
import com.renrebex.tbtx.operation.BaseOperation;

import de.greenrobot.event.EventBus;

/**
 * Writes a remark on a child's day, given by the "date" and "kuserId" extras, then tells the
 * attendance screens to reload.
 */
public class AttendanceAddCommentActivity extends BaseActivity {

    private EditText etComment;
    private String mDate;
    private String mKuserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_add_comment);
        super.initBaseView();
        etComment = (EditText) findViewById(R.id.et_attendance_comment);
        mDate = getIntent().getStringExtra("date");
        mKuserId = getIntent().getStringExtra("kuserId");

        mTvTitle.setText(R.string.add_remark);
        mTvRigthTitle.setText(R.string.sure);
        // The right title is the view with id tv_desc, so wiring it here is what makes the tv_desc
        // branch in onClick reachable.
        mTvRigthTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Calling super first keeps the back button working, since BaseActivity finishes the
        // screen on img_back.
        super.onClick(v);
        if (v.getId() == R.id.tv_desc) {
            // TextUtils.isEmpty rejects only a zero-length field, so a remark made only of spaces
            // is still sent.
            if (TextUtils.isEmpty(etComment.getText())) {
                showShortToast(R.string.remark_hint);
            } else {
                waittingDialog();
                new AddAttendanceCommentOperation(mDate, mKuserId, etComment.getText().toString())
                        .startPostRequest(this);
            }
        }
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        // Only the add-comment operation closes the screen; any other operation reaching here
        // still has its wait dialog dismissed above but leaves the screen open.
        if (operation.getClass().equals(AddAttendanceCommentOperation.class)) {
            showShortToast(R.string.remark_success);
            // The today fragment and the day screen reload on this.
            EventBus.getDefault().post(OperationType.ADDREMARK.getValue());
            finish();
        }
    }
}
