/*
 * Shows the user's kindergartens in a list and lets them pick one as the current kindergarten. The
 * screen starts from the cached list and always asks the server for a fresh one. Tapping a row
 * remembers it and sends a set-current request. Both responses arrive in didSucceed, which tells
 * them apart by class. After the set-current response it saves the id on the current user,
 * broadcasts the home value on EventBus and closes.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.Kindergarten;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetKindergartensOperation;
import com.renrebex.tbtx.operation.SetCurrentKindergartenOperation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:幼儿园切换页面
 */
public class SwitchKindergartenActivity extends BaseActivity
{
    @Bind(R.id.ly_commont) ListView            mLvView;
    private BaseAdapter                        mBaseAdapter;
    /**
     * The adapter gets this one list instance, so updates clear and refill it rather than replace
     * it.
     */
    private List<Kindergarten>                 mKindergartenList;
    /**
     * Set on a row tap before the set-current request starts, and read back when that request
     * succeeds.
     */
    private Kindergarten                       mCurrentKindergarten;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list2);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText(R.string.kindergarten);

        mKindergartenList = Kindergarten.getKindergartens();
        // With no cache, an empty list plus a waiting dialog stands in until the fetch returns.
        // With a cache, the rows show at once and are refreshed quietly.
        if (mKindergartenList == null)
        {
            mKindergartenList = new ArrayList<>();
            waittingDialog();
        }

        initView();
        getKindergartens();
    }

    @Override
    public void didSucceed(final BaseOperation operation)
    {
        stopCusDialog();
        // Any operation other than the list fetch is handled as the set-current response.
        if (operation.getClass().equals(GetKindergartensOperation.class))
        {
            mKindergartenList.clear();
            GetKindergartensOperation getKindergartensOperation = (GetKindergartensOperation)operation;
            if (null != getKindergartensOperation.mKindergartenList)
            {
                mKindergartenList.addAll(getKindergartensOperation.mKindergartenList);
                Kindergarten.setKindergartens(mKindergartenList);
            }
            else
            {
                // An absent server list is still written back, so the cache becomes empty instead
                // of keeping old entries.
                Kindergarten.setKindergartens(mKindergartenList);
            }
            mBaseAdapter.notifyDataSetChanged();
        }
        else
        {
            User current = User.getCurrentUser();
            current.setCurrentKindergartenId(mCurrentKindergarten.getId());
            User.setCurrentUser(current);
            // The user's stored id is updated before this post, so anything reading the current
            // user on the event sees the new kindergarten.
            EventBus.getDefault().post(OperationType.HOME.getValue());
            finish();
        }
    }

    private void initView()
    {
        mBaseAdapter = new CommonAdapter<Kindergarten>(this, mKindergartenList,
            R.layout.announcement_item)
        {
            @Override
            public void convert(ViewHolder helper, Kindergarten item)
            {
                helper.setText(R.id.tv_title, item.getName());
                // Only the name is shown; the row's time field is set to an empty string.
                helper.setText(R.id.tv_time, "");
            }
        };
        mLvView.setAdapter(mBaseAdapter);
        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                mCurrentKindergarten = mKindergartenList.get(position);
                waittingDialog();
                SetCurrentKindergartenOperation operation = new SetCurrentKindergartenOperation(
                    mCurrentKindergarten.getId());
                operation.startPostRequest(SwitchKindergartenActivity.this);
            }
        });
    }

    private void getKindergartens()
    {
        GetKindergartensOperation operation = new GetKindergartensOperation();
        operation.startPostRequest(this);
    }
}
