/*
 * Shows a paged, three-column grid of kindergarten books, with a search header, a category picker
 * opened from the title, pull-to-refresh and load-more. Every fetch goes through getBookList,
 * which sends the shared filter state (keyword mName, category mCategoryId, page mPage) in a
 * GetBookListOperation. Responses return through didSucceed, which replaces the list on page 0 and
 * appends otherwise. Picking a category clears the keyword, and a search clears the category, so
 * at most one filter is active. The category list is fetched once at startup, and a "view all"
 * entry is put in front of it.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.GridAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Book;
import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetBookListOperation;
import com.renrebex.tbtx.operation.GetBookTypeOperation;
import com.renrebex.tbtx.tools.BookTypeWindows;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架
 */
public class BookshelfActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    /**
     * The adapter holds this same list, so it is only cleared and appended in place, never
     * reassigned after initView.
     */
    public List<KindergartenBook> mBookList;
    @Bind(R.id.ly_container)
    LinearLayout mLyContainer;

    BaseAdapter mBaseAdapter;
    private GridAdapter mGridAdapter;
    private String mCategoryId; //当前选中的分类Id
    /**
     * Zero-based page sent with each request; didSucceed overwrites it with the page carried back
     * by the operation.
     */
    private int mPage = 0;
    /**
     * Stays null until the category response arrives, and the title click only shows a toast until
     * then. Index 0 is always the added "view all" entry.
     */
    private List<Book> mBookTypeList;
    private String mName; //搜索关键字
    /**
     * Request code for SearchKeyActivity, matched again in onActivityResult.
     */
    private final int SEARCH_NAME = 9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        // initView uses the bound views and the inherited title view, so it runs after both bind
        // and initBaseView.
        super.initBaseView();
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.bookshelf_all);

        Drawable drawable = getResources().getDrawable(R.drawable.iconfont_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);

        mBookList = new ArrayList<>();

        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Turns on load-more at the start; didSucceed turns it off once a short or empty page
        // shows there is no more data.
        mSwipeContainer.setIsOpenDown(true);
        // post delays this until the view is attached, so the refresh spinner is visible. The
        // Thread is only used as a Runnable here and is never started. Both requests go out
        // together, and their replies can reach didSucceed in either order.
        mSwipeContainer.post(new Thread(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                getBookList();
                getBookTypeList();
            }
        }));

        mBaseAdapter = new CommonAdapter<KindergartenBook>(this, mBookList
                , R.layout.activity_bookshelf_item) {

            @Override
            public void convert(ViewHolder helper, KindergartenBook item) {

                ImageView img = helper.getView(R.id.img_book);
                // Integer math: on a 1080 px wide screen the width is 1080 / 3 - 10 = 350 px and
                // the height is 450 px.
                int width = OftenUseTools.getDeviceWidth(BookshelfActivity.this) / 3 - 10;//设置图片宽度为屏幕1/3
                // This cast needs the image's parent in activity_bookshelf_item to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width + 100;//设置图片高
                img.setLayoutParams(layoutParams);
                setImage(item.getBook().getCoverThumbnail(), img);

                ImageView imgBookStatus = helper.getView(R.id.img_book_status);
                // A count of zero or less shows the not-borrowable badge.
                if (item.getCount() > 0) {
                    imgBookStatus.setImageResource(R.drawable.can_use_2x);
                } else {
                    imgBookStatus.setImageResource(R.drawable.do_not_borrow_2x);
                }
            }
        };
        // GridAdapter wraps the single-item adapter and lays it out as rows of three in the
        // ListView. The click listener below uses its realPos as the index into mBookList.
        mGridAdapter = new GridAdapter(this, mBaseAdapter);
        mGridAdapter.setNumColumns(3);

        View v = LinearLayout.inflate(this, R.layout.search_head, null);
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        mLvView.addHeaderView(v);
        mLvView.setAdapter(mGridAdapter);
        mLvView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mLvView.setDividerHeight(1);

        TextView tvSearch = (TextView) v.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookshelfActivity.this, SearchKeyActivity.class);
                startActivityForResult(intent, SEARCH_NAME);
            }
        });

        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBookTypeList == null) {
                    showShortToast("暂无分类");
                } else {
                    BookTypeWindows bookTypeWindows = new BookTypeWindows(BookshelfActivity.this, mLyContainer, mBookTypeList);
                    bookTypeWindows.setOperationInterface(new BookTypeWindows.OperationInterface() {
                        @Override
                        public void searchBookType(Book book, int position) {
                            // Clears every check first, so only the picked category ends up
                            // marked.
                            for (Book type : mBookTypeList) {
                                type.setIsCheck(false);
                            }
                            book.setIsCheck(true);
                            mTvTitle.setText(book.getName());
                            mBookTypeList.set(position, book);

                            // Position 0 is the added "view all" entry, which has no id. A null
                            // category asks for all books.
                            if (position == 0) {
                                mCategoryId = null; //表示查询所有书籍
                            } else {
                                mCategoryId = book.getId();
                            }
                            waittingDialog();
                            // Starts again from page 0 with no keyword, so the category filter
                            // replaces any earlier search.
                            mPage = 0;
                            mName = null;
                            getBookList();
                        }
                    });
                }
            }
        });

        mGridAdapter.setOnItemClickListener(new GridAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(int pos, int realPos) {
                Intent intent = new Intent(BookshelfActivity.this, BookDetailsActivity.class);
                intent.putExtra("book", mBookList.get(realPos));
                startActivity(intent);
            }
        });
    }

    private void getBookList() {
        GetBookListOperation getBookListOperation = new GetBookListOperation(mName, mCategoryId, mPage);
        getBookListOperation.startPostRequest(this);
    }

    private void getBookTypeList() {
        GetBookTypeOperation getBookTypeOperation = new GetBookTypeOperation();
        getBookTypeOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Runs for both kinds of operation, so either reply ends the spinner and the waiting
        // dialog.
        mSwipeContainer.stopRefresh();
        stopCusDialog();
        // Exact class comparison, so a subclass of either operation matches neither branch.
        if (operation.getClass().equals(GetBookListOperation.class)) {
            GetBookListOperation getBookListOperation = (GetBookListOperation) operation;
            // Takes the page from the response rather than the field, so clearing or appending
            // follows the request that actually came back.
            mPage = getBookListOperation.mPage;
            if (mPage == 0) {
                mBookList.clear();
                mSwipeContainer.setIsOpenDown(true);
            }
            if (getBookListOperation.mBookList != null) {
                // A full page is taken to be 20 items. For example, 7 items closes load-more,
                // while exactly 20 leaves it open, and the next, empty or null, page then closes
                // it.
                if (getBookListOperation.mBookList.size() < 20) {
                    mSwipeContainer.setIsOpenDown(false);
                }
                mBookList.addAll(getBookListOperation.mBookList);
            } else {
                mSwipeContainer.setIsOpenDown(false);
            }
            mBaseAdapter.notifyDataSetChanged();

        } else if (operation.getClass().equals(GetBookTypeOperation.class)) {
            GetBookTypeOperation getBookTypeOperation = (GetBookTypeOperation) operation;
            // Rebuilt on each response with "查看所有" first and no id, so server categories start at
            // position 1.
            mBookTypeList = new ArrayList<>();
            Book book = new Book();
            book.setName("查看所有");
            mBookTypeList.add(book); //手动加入该项
            if (getBookTypeOperation.mBookTypeList != null) {
                mBookTypeList.addAll(getBookTypeOperation.mBookTypeList);
            }
        }
    }

    @Override
    public void onLoad() {
        // Asks for the next page with the current keyword and category unchanged.
        mPage++;
        getBookList();
    }

    @Override
    public void onRefresh() {
        // A refresh keeps the current filters and only goes back to the first page.
        mPage = 0;
        getBookList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SEARCH_NAME) {
                // With RESULT_OK, data is taken to be non-null and to carry the "key" extra.
                mName = data.getStringExtra("key");
                mTvTitle.setText(mName);
                // A search drops the category filter, and the keyword is shown as the title in
                // place of a category name.
                mCategoryId = null; //表示查询所有书籍
                waittingDialog();
                mPage = 0;
                getBookList();

                // Moves the picker's check back to "view all" to match the cleared category; this
                // is skipped if the categories have not arrived yet.
                if (mBookTypeList != null) {
                    for (Book type : mBookTypeList) {
                        type.setIsCheck(false);
                    }
                    mBookTypeList.get(0).setIsCheck(true);
                }
            }
        }
    }
}
