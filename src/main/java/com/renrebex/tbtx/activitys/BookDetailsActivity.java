/*
 * Shows one kindergarten library book passed in the launching intent and lets the user borrow,
 * buy, collect and share it, and read, write, reply to or delete its comments. onCreate fills the
 * page from the intent copy first, then fires detail and comment-list requests. Their results
 * arrive in didSucceed, which picks the handler by the exact operation class and refreshes the
 * collect icon, comment count, summary or list. The fields type and mCurrentPosition carry a
 * choice made before a confirmation dialog through to onBuilderExcute. onActivityResult reacts to
 * the borrow, comment and reply screens by request code.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.model.Comment;
import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.CollectionOperation;
import com.renrebex.tbtx.operation.DelBookCommentOperation;
import com.renrebex.tbtx.operation.GetBookCommentListOperation;
import com.renrebex.tbtx.operation.GetBookDetailOperation;
import com.renrebex.tbtx.tools.AlbumPhotoShowWindows;
import com.renrebex.tbtx.tools.BookReplyWindows;
import com.renrebex.tbtx.tools.ListViewNew;
import com.renrebex.tbtx.tools.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class BookDetailsActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. BorrowBook,
     * CommentBook and ReplyBook (9, 8 and 7) must stay distinct.
     */
    private final int BorrowBook = 9;
    @Bind(R.id.img_goods)
    ImageView imgGoods;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_recommend)
    TextView tvRecommend;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @Bind(R.id.tv_press)
    TextView tvPress;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_book_desc)
    TextView tvDesc;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.btn_like)
    TextView tvLike;
    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @Bind(R.id.btn_comment)
    TextView btnComment;
    @Bind(R.id.ly_commont)
    ListViewNew lyCommont;
    @Bind(R.id.btn_borrow)
    Button mBtnBorrow;
    @Bind(R.id.btn_buy)
    Button mBtnBuy;
    @Bind(R.id.ly_goods_container)
    LinearLayout mLyGoodsContainer;
    @Bind(R.id.sv_container)
    ScrollView mScrollView;
    /**
     * Book passed as the "book" extra. It is read in initView before any request is sent, since
     * every request is built from its book id.
     */
    private KindergartenBook mBook;
    /**
     * Last collect state confirmed by the server. It stays false until the detail request returns.
     */
    private boolean isCollection = false;
    private final int CommentBook = 8;
    private final int ReplyBook = 7;
    /**
     * Backing list of mBaseAdapter. It is changed in place (cleared, refilled or shrunk) so the
     * adapter keeps seeing the same instance.
     */
    private List<Comment> mCommentList;
    BaseAdapter mBaseAdapter;
    private AlbumPhotoShowWindows mWindows;
    /**
     * Set just before a confirmation dialog is shown: "borrow" when points are short, "delComment"
     * when deleting a comment. onBuilderExcute treats every value other than "delComment" as the
     * recharge case.
     */
    private String type = "";
    /**
     * Index in mCommentList of the comment chosen for deletion. It is passed into
     * DelBookCommentOperation and read back from it on success.
     */
    private int mCurrentPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which fails on any missing required
        // view.
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        super.initBaseView();
        // initView must run before the requests below because they read the book id from mBook.
        // initList must create mCommentList and the adapter before a comment-list reply can reach
        // didSucceed.
        initView();
        initList();
        // One waiting dialog covers both requests, and didSucceed stops it on any success.
        waittingDialog();
        getBookDetail();
        getCommentList();
    }

    private void initView() {
        mBook = (KindergartenBook) getIntent().getSerializableExtra("book");
        mTvTitle.setText(mBook.getBook().getName());
        setImage(mBook.getBook().getCover(), imgGoods);
        tvBookName.setText(mBook.getBook().getName());
        // The rent price is shown per day; for example "2" gives "￥2/天".
        tvCost.setText("￥" + mBook.getBook().getRentPrice()
                + "/天");
        tvPrice.setText(mBook.getBook().getDiscountPrice());
        tvOriginalPrice.setText(mBook.getBook().getPrice());
        // Draws the list price struck through next to the discount price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Stock line built from the intent copy; for example count 3 and rent count 1 give
        // "剩余3本，待归还1本". onActivityResult rewrites this line after a borrow.
        tvGoodsNum.setText("剩余" + mBook.getCount() + "本，待归还" + mBook.getRentCount() + "本");
        tvPress.setText("出版社:" + mBook.getBook().getPublishingHouse());
        // Only the exact string "1" shows the recommend badge. Any other value, including null,
        // hides it.
        if ("1".equals(mBook.getBook().getRecommended())) {
            tvRecommend.setVisibility(View.VISIBLE);
        } else {
            tvRecommend.setVisibility(View.GONE);
        }
        tvAuthor.setText("作者:" + mBook.getBook().getWriter());
        tvDesc.setText(mBook.getBook().getSummary());
        // These four views route to onClick below, which switches on the view id.
        mBtnBorrow.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        // Users for whom isPartent is false can neither borrow nor buy, so both buttons are
        // disabled and painted gray.
        if (!User.getCurrentUser().isPartent()) {
            mBtnBorrow.setEnabled(false);
            mBtnBuy.setEnabled(false);
            mBtnBorrow.setBackgroundColor(getResources().getColor(R.color.gray));
            mBtnBuy.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }


    @OnClick(R.id.btn_share)
    public void share(View v) {
        // Opens the share popup anchored on the base back image. Of its callbacks only shareWechat
        // acts: it shares the book name and a web page built from WEB_URL and the book id, so id
        // 42 gives WEB_URL + "/lib-book/app-view?id=42".
        mWindows = new AlbumPhotoShowWindows(this, mImgBack, "shareBook");
        mWindows.setOperationInterface(new AlbumPhotoShowWindows.OperationInterface() {
            @Override
            public void shareWechat() {
                MyApplication.showShare(BookDetailsActivity.this, false, "", mBook.getBook().getName(), BaseOperation.WEB_URL + "/lib-book/app-view?id=" + mBook.getBookId());
            }

            @Override
            public void save() {

            }

            @Override
            public void delete() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_borrow:
                // The rent price is parsed as an int and compared with the points parsed as a
                // double; missing points count as zero. For example, rent "3" and points "2.5"
                // give 3 > 2.5, so the recharge prompt opens instead of the borrow screen.
                int price = Integer.parseInt(mBook.getBook().getRentPrice());
                double userPoints = 0;
                if (User.getCurrentUser().getPoints() != null)
                    userPoints = Double.parseDouble(User.getCurrentUser().getPoints());
                if (price > userPoints) {
                    type = "borrow";
                    setBuilder("操作", getString(R.string.points_lack), null, this);
                    return;
                }
                // The stock check comes after the points check, so a user short of both sees only
                // the points prompt.
                if (mBook.getCount() <= 0) {
                    showShortToast("数量不足无法借阅");
                    return;
                }
                Intent intent = new Intent(this, BorrowBookActivity.class);
                // Only the inner book object is passed, and the result comes back under
                // BorrowBook.
                intent.putExtra("book", mBook.getBook());
                startActivityForResult(intent, BorrowBook);
                break;
            case R.id.btn_like:
                waittingDialog();
                // Sends the opposite of the last state the server confirmed (the details or
                // CollectionOperation). isCollection only changes in didSucceed, so a failed
                // request leaves it unchanged.
                settingCollection(!isCollection);
                break;
            case R.id.btn_comment:
                Intent intent1 = new Intent(this, BookCommentActivity.class);
                intent1.putExtra("bookId", mBook.getBook().getId());
                // Type "1" opens the comment screen for a new top-level comment. Replies use type
                // "2" together with a commentId.
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, CommentBook);
                break;
            case R.id.btn_buy:
                PayOrderActivity.OpenActivity(this, mBook.getBook());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        // Runs when the user confirms a dialog opened by setBuilder. The bundle is the one passed
        // there; it is null in the borrow case and is read only for deletion.
        if (type.equals("delComment")) {
            waittingDialog();
            Comment comment = (Comment) bundle.getSerializable("comment");
            // The position is stored in the operation so that didSucceed removes the right row
            // once the server confirms.
            DelBookCommentOperation delBookCommentOperation = new DelBookCommentOperation(comment.getId(), mBook.getBookId(), mCurrentPosition);
            delBookCommentOperation.startPostRequest(this);
        } else
            openActivity(RechargeActivity.class);
    }

    /**
     * The parameter is the requested new state and shadows the field. The field itself changes
     * only when the reply arrives in didSucceed.
     */
    private void settingCollection(boolean isCollection) {
        CollectionOperation collectionOperation = new CollectionOperation(isCollection, mBook.getBookId());
        collectionOperation.startPostRequest(this);
    }

    private void initList() {
        mCommentList = new ArrayList<>();
        mBaseAdapter = new CommonAdapter<Comment>(this, mCommentList, R.layout.comment_item) {
            @Override
            public void convert(ViewHolder helper, Comment item) {
                // A comment with an empty avatar url gets the default head image. Both branches
                // set the image, so a reused row never keeps another user's picture.
                if (!TextUtils.isEmpty(item.getPublisher().getAvatar())) {
                    helper.setCircleByUrl(R.id.iv_comment_item_head, item.getPublisher().getAvatar());
                } else {
                    ((ImageView) helper.getView(R.id.iv_comment_item_head)).setImageResource(R.mipmap.default_head);
                }
                helper.setText(R.id.tv_share_comment_item_publisher, item.getPublisher().getNewName());
                TextView comment = (TextView) helper.getView(R.id.tv_share_comment_item_targetPublisher);
                // A comment with a target publisher name is a reply and is shown as "回复 name:
                // content"; for example target "Teacher" and content "ok" give "回复 Teacher: ok".
                // Otherwise only the content appears.
                if (item.getTargetPublisher() == null || TextUtils.isEmpty(item.getTargetPublisher().getNewName())) {
                    comment.setText(item.getContent());
                } else {
                    comment.setText("回复 " + item.getTargetPublisher().getNewName() + ": " + item.getContent());
                }
                // The time is set only when a creation time is present, and it is formatted
                // through RelativeDateFormat.
                if (!TextUtil.isEmpty(item.getCreatedAt())) {
                    helper.setText(R.id.tv_share_comment_item_time, RelativeDateFormat.formatTime(item.getCreatedAt()));
                }

            }
        };
        lyCommont.setAdapter(mBaseAdapter);
        lyCommont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the user's own comment (kuserId equal to the current user id) asks to
                // delete it. A tap on anyone else's comment offers a reply instead.
                final Comment comment = mCommentList.get(position);
                if (comment.getKuserId().equals(User.getCurrentUser().getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment", comment);
                    type = "delComment";
                    mCurrentPosition = position;
                    setBuilder("操作", "是否删除评论?", bundle, BookDetailsActivity.this);
                } else {
                    // The reply popup is anchored on mLyGoodsContainer. Its callback opens the
                    // comment screen in reply mode with the target comment id and publisher name,
                    // and the result returns under ReplyBook.
                    BookReplyWindows bookReplyWindows = new BookReplyWindows(BookDetailsActivity.this, mLyGoodsContainer, comment);
                    bookReplyWindows.setOperationInterface(new BookReplyWindows.OperationInterface() {
                        @Override
                        public void replyUser(Comment comment) {
                            Intent intent1 = new Intent(BookDetailsActivity.this, BookCommentActivity.class);
                            intent1.putExtra("bookId", mBook.getBook().getId());
                            intent1.putExtra("commentId", comment.getId());
                            intent1.putExtra("type", "2");
                            intent1.putExtra("name", comment.getPublisher().getNewName());
                            startActivityForResult(intent1, ReplyBook);
                        }
                    });
                }
            }

        });
    }

    private void getBookDetail() {
        GetBookDetailOperation getBookDetailOperation = new GetBookDetailOperation(mBook.getBookId());
        getBookDetailOperation.startPostRequest(this);
    }

    /**
     * Called when any of the four requests succeeds, and the waiting dialog is stopped first in
     * every case. The exact-class checks mean a subclass of these operations would match no
     * branch.
     */
    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(GetBookDetailOperation.class)) {
            GetBookDetailOperation getBookDetailOperation = (GetBookDetailOperation) operation;
            // The server's collect state replaces the default false and becomes the base for the
            // next toggle. The summary returned here replaces the one taken from the intent.
            isCollection = getBookDetailOperation.mIsCollected;
            setCollectStatus(isCollection);
            setCommentNum(getBookDetailOperation.mCommentCount);
            tvDesc.setText(getBookDetailOperation.mSummary);
        } else if (operation.getClass().equals(GetBookCommentListOperation.class)) {
            GetBookCommentListOperation getCommentListOperation = (GetBookCommentListOperation) operation;
            // The list is replaced rather than appended to, so a refresh after a new comment or
            // reply shows no duplicates. A null list from the server leaves it empty.
            mCommentList.clear();
            if (getCommentListOperation.mCommentList != null)
                mCommentList.addAll(getCommentListOperation.mCommentList);
            mBaseAdapter.notifyDataSetChanged();
            // Keeps the list from taking focus and resets the scroll view to the top after the
            // list grows.
            lyCommont.setFocusable(false);
            mScrollView.smoothScrollTo(0, 0);
        } else if (operation.getClass().equals(CollectionOperation.class)) {
            isCollection = ((CollectionOperation) operation).mIsCollection;
            setCollectStatus(isCollection);
        } else if (operation.getClass().equals(DelBookCommentOperation.class)) {
            showShortToast(R.string.del_success);
            // Removes the row at the index that was stored when the delete was chosen.
            mCommentList.remove(((DelBookCommentOperation) operation).mPosition);
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    private void getCommentList() {
        GetBookCommentListOperation getBookCommentListOperation = new GetBookCommentListOperation(mBook.getBookId());
        getBookCommentListOperation.startPostRequest(this);
    }

    private void setCollectStatus(boolean status) {
        int like;
        if (status) {
            like = R.drawable.collect_on_2x;
        } else {
            like = R.drawable.collect_2x;
        }
        Drawable likeDrawable = getResources().getDrawable(like);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size first; without them the icon would have no size. The icon sits above the text.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        tvLike.setCompoundDrawables(null, likeDrawable, null, null);
    }

    private void setCommentNum(int num) {
        // For example, 5 shows "评论(5)".
        tvComment.setText("评论(" + num + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled screen changes nothing. A finished borrow moves one copy from remaining to on
        // loan without asking the server, so 3 and 1 become 2 and 2. A new comment or reply
        // reloads the whole list.
        if (resultCode == RESULT_OK) {
            if (requestCode == BorrowBook) {
                mBook.setCount(mBook.getCount() - 1);
                mBook.setRentCount(mBook.getRentCount() + 1);
                tvGoodsNum.setText("剩余" + mBook.getCount() + "本，待归还" + mBook.getRentCount() + "本");
            } else if (requestCode == CommentBook) {
                getCommentList();
            } else if (requestCode == ReplyBook) {
                getCommentList();
            }
        }

    }
}
