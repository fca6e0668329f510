/*
 * Lists the user's collected books as a three-column grid with pull-to-refresh and load-more
 * paging. initView wraps a CommonAdapter in a GridAdapter so a ListView shows rows of three
 * covers, then posts an initial refresh. onRefresh resets mPage to 0 and onLoad increments it;
 * both call getBookList. didSucceed takes the page back from the operation, clears the list on
 * page 0, appends the results and turns load-more on only when a page brought 20 or more books.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.GridAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.KindergartenBook;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.MyCollectBookListOperation;
import com.renrebex.tbtx.tools.OftenUseTools;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectBookActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener
{

    /**
     * Shared by the adapter and the click handler and changed only in place, so adapter positions
     * and list indexes stay the same.
     */
    public List<KindergartenBook> mBookList;
    @Bind(R.id.list)
    ListView mLvView;
    BaseAdapter mBaseAdapter;
    private String mCategoryId;
    private String mName;
    private GridAdapter mGridAdapter;

    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    /**
     * Page to request next; 0 means the first page, which replaces the list.
     */
    private int mPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list3);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView()
    {

        mTvTitle.setText(R.string.collect_books);
        mBookList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more stays off until a full first page has arrived.
        mSwipeContainer.setIsOpenDown(false);
        // post runs the Runnable on the UI thread after layout; the Thread object only serves as a
        // Runnable and is never started.
        mSwipeContainer.post(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeContainer.setRefreshing(true);
                getBookList();
            }
        }));

        mBaseAdapter = new CommonAdapter<KindergartenBook>(this, mBookList, R.layout.activity_bookshelf_item)
        {
            @Override
            public void convert(ViewHolder helper, KindergartenBook item)
            {
                ImageView img = helper.getView(R.id.img_book);
                // Three covers per row with a 10 px margin; on a 1080 px screen each cover is 350
                // px wide and 450 px tall.
                int width = (OftenUseTools.getDeviceWidth(MyCollectBookActivity.this) / 3 - 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width + 100;
                img.setLayoutParams(layoutParams);
                setImage(item.getBook().getCover(), img);

            }
        };

        mGridAdapter = new GridAdapter<KindergartenBook>(this, mBaseAdapter);
//设置列数

        mGridAdapter.setNumColumns(3);
        // The ListView shows the grid adapter's rows, while the inner mBaseAdapter supplies each
        // book cell.
        mLvView.setAdapter(mGridAdapter);
        mLvView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mLvView.setDividerHeight(1);

        mGridAdapter.setOnItemClickListener(new GridAdapter.OnGridItemClickListener()
        {
            @Override
            public void onItemClick(int pos, int realPos)
            {

                Intent intent = new Intent(MyCollectBookActivity.this, BookDetailsActivity.class);
                // realPos is used as the index into mBookList, so the book passed on matches the
                // tapped cell.
                intent.putExtra("book", mBookList.get(realPos));
                startActivity(intent);

            }
        });
    }
    private void getBookList()
    {
        MyCollectBookListOperation getBookListOperation = new MyCollectBookListOperation(mPage);
        getBookListOperation.startPostRequest(this);
    }
    @Override
    public void didSucceed(BaseOperation operation)
    {

        // The spinner stops on every success, whatever the page returned.
        mSwipeContainer.stopRefresh();
        MyCollectBookListOperation getBookListOperation = (MyCollectBookListOperation) operation;
        // The page is taken from the operation, so the paging state follows the request that
        // answered.
        mPage = getBookListOperation.mPage;
        if (mPage == 0)
        {
            mBookList.clear();
        }
        if (getBookListOperation.mBookList != null)
        {

            mBookList.addAll(getBookListOperation.mBookList);
            // A full page of 20, or more, means there may be more to load; for example, 20 turns
            // load-more on and 7 turns it off.
            if (getBookListOperation.mBookList.size() >= 20)
                mSwipeContainer.setIsOpenDown(true);
            else
                mSwipeContainer.setIsOpenDown(false);
        }
        // Notifies the inner adapter that mBookList has changed.
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad()
    {
        // Moves to the next page before the request, so didSucceed sees the incremented page.
        mPage++;
        getBookList();
    }
    @Override
    public void onRefresh()
    {
        // Resetting to 0 makes didSucceed clear the list before adding the fresh first page.
        mPage = 0;
        getBookList();
    }
}
