/*
 * Shows one photo, passed in the "photo" intent extra, as a square image with its praise count,
 * and loads that photo's comments and the user's praise status. The user can comment, reply to
 * another user's comment, delete their own comment and toggle praise. Each action starts an
 * operation with startPostRequest(this), and its result comes back in didSucceed, which branches
 * on the operation's class. That method updates mCommentList and its adapter, resizes the list and
 * rewrites the comment count. Reply state lives in toComment: tapping another user's comment sets
 * it, and sending a comment or the keyboard closing clears it. Successful comment, praise and
 * delete results post a RefreshPhoto event on EventBus.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.Photo;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.DelCommentOperation;
import com.renrebex.tbtx.operation.GetCommentListOperation;
import com.renrebex.tbtx.operation.GetPraiseStatusOperation;
import com.renrebex.tbtx.operation.PhotoCommentOperation;
import com.renrebex.tbtx.operation.PhotoPraiseOperation;
import com.renrebex.tbtx.tools.ListViewHeight;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * @description 相册主页图片详情
 */
public class PhotoDetailActivity extends BaseActivity implements  View.OnLayoutChangeListener {

    @Bind(R.id.img_photo)
    ImageView imgPhoto;
    @Bind(R.id.cb_praise)
    CheckBox cbPraise;
    @Bind(R.id.lv_comments)
    ListView lvComments;
    @Bind(R.id.et_send_msg)
    EditText etSendMsg;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.ly_commont_container)
    LinearLayout mLyContainer;
    /**
     * Read once in initView; its id keys the comment, praise and comment-list requests, so the
     * intent must carry it.
     */
    private Photo mPhoto;
    /**
     * adapter
     */
    BaseAdapter mBaseAdapter;

    private int screenHeight = 0;//屏幕高度
    /**
     * A third of the screen height. A layout change of the comment container bigger than this is
     * taken as the soft keyboard opening or closing.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * The comment being replied to; null means the next send is a plain comment on the photo.
     */
    private Comment toComment;
    private boolean isReply=false;//回复动作

    /**
     * The same list object backs mBaseAdapter, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<Comment> mCommentList;//评论集合

    /**
     * Binding must come before initBaseView and initView, which use the bound views. The waiting
     * dialog opened here is closed by the first didSucceed, and two requests start at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
        waittingDialog();
        getCommentList();
        isPraise();
    }

    private void initView() {
        mTvTitle.setText(R.string.detail);
        int width = OftenUseTools.getDeviceWidth(this);
        //获取屏幕内容高度
        screenHeight = OftenUseTools.getDeviceHeight(this);
        // For example, a screen height of 1920 gives a threshold of 640.
        keyHeight = screenHeight / 3;

        mPhoto = (Photo) getIntent().getSerializableExtra("photo");
        // praiseNum later parses this text back with Integer.parseInt, so it has to stay a plain
        // number.
        cbPraise.setText(mPhoto.getPraiseCount());
        // Width is used for both sides, so the photo is shown square at full screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        imgPhoto.setLayoutParams(params);

        mCommentList = new ArrayList<>();
        mBaseAdapter = new CommonAdapter<Comment>(PhotoDetailActivity.this, mCommentList, R.layout.comment_item) {
            @Override
            public void convert(ViewHolder helper, Comment item) {

                // With no avatar, the default head is set explicitly so that a reused row does not
                // keep another user's picture.
                if(!TextUtils.isEmpty(item.getPublisher().getAvatar())){
                    helper.setCircleByUrl(R.id.iv_comment_item_head, item.getPublisher().getAvatar());
                }else
                    ((ImageView)helper.getView(R.id.iv_comment_item_head)).setImageResource(R.mipmap.default_head);

                helper.setText(R.id.tv_share_comment_item_publisher,item.getPublisher().getNewName());
                TextView comment = helper.getView(R.id.tv_share_comment_item_targetPublisher);
                //评论
                if(item.getCommentId()==null|| item.getCommentId().equals("0"))
                    comment.setText(item.getContent());
                //回复
                else
                    comment.setText("回复 "+item.getUser().getNewName()+": "+item.getContent());
                // The time view is set only when a creation time exists, and emptied otherwise, so a
                // recycled row does not keep the previous row's time.
                if (!TextUtil.isEmpty(item.getCreatedAt()))
                    helper.setText(R.id.tv_share_comment_item_time, RelativeDateFormat.formatTime(item.getCreatedAt()));
                else
                    helper.setText(R.id.tv_share_comment_item_time, "");
            }
        };
        lvComments.setAdapter(mBaseAdapter);
        // 加载原图
        setImage(mPhoto.getOriginal(), imgPhoto);

        // Every editor action is consumed, since the listener returns true. Only the send action
        // hides the keyboard, and it sends only when the text is not empty.
        etSendMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId ==
                        EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSendMsg.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(etSendMsg.getText().toString())) {
                        waittingDialog();
                        String commentId = null,name=null;
                        // Without a reply target, both commentId and name stay null and the
                        // comment goes to the photo itself.
                        if(toComment!=null) {
                            commentId = toComment.getId();
                            name = toComment.getPublisher().getBabyName();
                        }
                        sendComment(etSendMsg.getText().toString(),commentId,name);
                    }
                }
                return true;
            }
        });

        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Comment comment = mCommentList.get(position);
                // The user's own comment opens a delete confirmation; any other comment switches
                // the input into reply mode for it.
                if (comment.getOperatorId().equals(User.getCurrentUser().getId())) {
                    //1. 创建bundle对象
                    Bundle bundle = new Bundle();
                    //2. 放置评论对象
                    bundle.putSerializable("comment",comment);

                    // onBuilderExcute reads the comment back from this bundle under the key
                    // "comment".
                    setBuilder("操作","是否删除评论?",bundle,PhotoDetailActivity.this);
                } else {
                    //回复
                    toComment = mCommentList.get(position);
                    isReply =true;
                    etSendMsg.setFocusable(true);
                    etSendMsg.setFocusableInTouchMode(true);
                    etSendMsg.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Asks for the keyboard both ways so that it shows once the edit text has
                    // focus.
                    imm.showSoftInput(etSendMsg, InputMethodManager.SHOW_FORCED);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    etSendMsg.setHint("回复:"+toComment.getPublisher().getBabyName());

                }
            }
        });
    }
    /**
     * Keyboard detection starts here, after the views exist and the layout has been set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //正式监听！
        mLyContainer.addOnLayoutChangeListener(this);
    }

    /**
     * Runs for a confirmed delete; the result arrives in didSucceed as a DelCommentOperation.
     */
    @Override
    protected void onBuilderExcute(Bundle bundle) {
        Comment comment = (Comment) bundle.getSerializable("comment");
        waittingDialog();
        DelCommentOperation delCommentOperation = new DelCommentOperation(comment);
        delCommentOperation.startPostRequest(this);
    }

    /**
     * 发表评论
     *
     * @param commentString 评论内容
     */
    private void sendComment(String commentString,String commentId,String name) {
        PhotoCommentOperation photoCommentOperation = new PhotoCommentOperation(mPhoto.getId(), commentString,commentId,name);
        photoCommentOperation.startPostRequest(this);
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        GetCommentListOperation getCommentListOperation = new
                GetCommentListOperation(mPhoto.getId());
        getCommentListOperation.startPostRequest(this);
    }

    /***
     * 判断是否赞过
     */
    private void isPraise() {
        GetPraiseStatusOperation getPraiseStatusOperation = new
                GetPraiseStatusOperation(mPhoto.getId());
        getPraiseStatusOperation.startPostRequest(this);
    }


    /**
     * Branches compare exact classes, so a subclass of an operation matches no branch. The dialog
     * is closed and the comment count rewritten after every result, e.g. three comments give
     * "用户评论(3)".
     */
    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(GetCommentListOperation.class)) {
            //评论列表获取刷新
            GetCommentListOperation getCommentListOperation = (GetCommentListOperation) operation;
            // Loaded comments are appended to the list. A null result leaves the list as it was.
            if (getCommentListOperation.mCommentList != null)
                mCommentList.addAll(getCommentListOperation.mCommentList);
            mBaseAdapter.notifyDataSetChanged();

            ListViewHeight.setListViewHeightBasedOnChildren(lvComments); //listview高度由children决定
        } else if (operation.getClass().equals(PhotoCommentOperation.class)) {
            //评论发送
            etSendMsg.getText().clear();//清除发送
            toComment=null;
            etSendMsg.setHint(R.string.say_something1); //还原
            //评论刷新
            PhotoCommentOperation photoCommentOperation = (PhotoCommentOperation) operation;
            // A new comment goes in at index 0, so it appears at the top without reloading the
            // list.
            mCommentList.add(0, photoCommentOperation.mComment);//调整到第一位
            mBaseAdapter.notifyDataSetChanged();
            ListViewHeight.setListViewHeightBasedOnChildren(lvComments); //listview高度由children决定
            showShortToast(R.string.comment_success);
            //通知父Activity刷新
            EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());

        } else if (operation.getClass().equals(GetPraiseStatusOperation.class)) {
            //赞状态获取
            GetPraiseStatusOperation getPraiseStatusOperation = (GetPraiseStatusOperation) operation;

            // The state is set before the listener is attached, so showing the loaded status does
            // not send a praise request.
            cbPraise.setChecked(getPraiseStatusOperation.mIsPraise);
            cbPraise.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    waittingDialog();
                    // isChecked tells the server whether to add or remove the praise.
                    PhotoPraiseOperation photoPraiseOperation = new PhotoPraiseOperation(mPhoto.getId(), isChecked);
                    photoPraiseOperation.startPostRequest(PhotoDetailActivity.this);
                }
            });
        } else if (operation.getClass().equals(PhotoPraiseOperation.class)) {

            // Runs after the server accepts the toggle, so the count follows the checkbox's new
            // state.
            praiseNum();
            //通知父Activity刷新
            EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());

        }
//del
        else if(operation.getClass().equals(DelCommentOperation.class)){

            showShortToast(R.string.del_success);
            Comment comment = ((DelCommentOperation)operation).mComment;
            // Removes the first element equal to the operation's comment; if none matches, the
            // list is unchanged.
            mCommentList.remove(comment);
            mBaseAdapter.notifyDataSetChanged();
            ListViewHeight.setListViewHeightBasedOnChildren(lvComments); //listview高度由children决定
            //通知父Activity刷新
            EventBus.getDefault().post(OperationType.RefreshPhoto.getValue());

        }
        tvCommentNum.setText("用户评论" + "(" + mCommentList.size() + ")");
    }

    /**
     * Adjusts the shown count locally instead of reloading it. For example, "5" becomes "6" when
     * checked or "4" when unchecked, and "0" stays "0" when unchecked.
     */
    private void praiseNum() {
        int num = Integer.parseInt(cbPraise.getText().toString());
        if(cbPraise.isChecked()){
            num++;
        }else{
            if(num>0)
                num--;
        }
        cbPraise.setText("" + num);
    }

    /**
     * Compares the container's old and new bottom edge. Zero values, as on a first layout, are
     * ignored. For example, with keyHeight 640, a bottom moving from 1200 to 1900 grows by 700, so
     * it counts as the keyboard closing, and the reply target and hint are reset.
     */
    public void onLayoutChange(View v,int left,int top,int right,int bottom,int oldLeft,int oldTop,int oldright,int oldBottom) {
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom) > keyHeight){ //软键盘弹起
        }
        else  if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom) > keyHeight){
            //软键盘关闭，还原默认回复状态
            isReply =false;
            etSendMsg.setHint(R.string.say_something1);
            toComment=null;
        }
    }

}
