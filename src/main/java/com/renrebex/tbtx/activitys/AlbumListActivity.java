/*
 * Shows albums under two tabs, class and kindergarten, each an AlbumListFragment fed from the one
 * mAlbumList that this activity loads. getAlbumList sends the album request with optional name and
 * date filters, and also requests the class list when User.isShowAllAlbum() is true. didSucceed
 * stops the spinners, refills the shared list and pushes it to the fragments, or stores the class
 * list behind a leading "全部" entry. On the class tab, for users with a mobile role of 5 or higher,
 * the title becomes a class picker that filters the class fragment. A matching EventBus string
 * event triggers a reload.
 */
package com.renrebex.tbtx.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.fragment.AlbumListFragment;
import com.renrebex.tbtx.model.Album;
import com.renrebex.tbtx.model.KClass;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetAlbumListOperation;
import com.renrebex.tbtx.operation.GetClassListOperation;
import com.renrebex.tbtx.tools.SearchAlbumWindows;
import com.renrebex.tbtx.tools.SelClassWindows;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends BaseFragmentAcitvity implements RadioGroup.OnCheckedChangeListener
{
	public ArrayList<Album> mAlbumList =null;
	@Bind(R.id.fl_album_main)
	FrameLayout flAlbumMain;
	private FragmentManager mFragmentManager;

	@Bind(R.id.rg_album)
	RadioGroup mRgAlbum;
	@Bind(R.id.rb_class_album)
	RadioButton mRbClassAlbum;
	@Bind(R.id.rb_kindergarten_album)
	RadioButton mRbKindergartenAlbum;

	@Bind(R.id.ly_container)
	LinearLayout mLyContainer;

	private AlbumListFragment mClassAlbumFragment;
	private AlbumListFragment mKindergartenFragment;
	private List<KClass> mClassList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_list);
		// initView checks the class tab, which fires onCheckedChanged; that handler needs
		// mFragmentManager and the bound views, so both are set up first.
		mFragmentManager = getSupportFragmentManager();
		super.initBaseView();
		ButterKnife.bind(this);
		initView();
		// Registered so that onEventMainThread receives posted strings on the main thread;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initView() {
		
		mAlbumList = new ArrayList<Album>();
		mTvTitle.setText(R.string.album);
		mImgRight.setBackgroundResource(R.mipmap.iconfont_iconfontcaidan);

		waittingDialog();
		getAlbumList(null,null);

		mRgAlbum.setOnCheckedChangeListener(this);
		// Checking the class tab calls onCheckedChanged right away, which creates and shows the
		// class fragment.
		mRbClassAlbum.setChecked(true);

	}

	/**
	 * 收到通知后刷新数据
	 * @param operType
	 */
	public void onEventMainThread(String operType){
		// Any other string posted on the bus is ignored; the reload uses no filters.
		if(operType.equals(OperationType.RefreshAlbum.getValue())){
			getAlbumList(null,null);
		}
	}

	public void getAlbumList(String name,String time)
	{
		// The constructor takes the time first and then the name, the reverse of this method's
		// parameters.
		GetAlbumListOperation  getAlbumListOperation = new GetAlbumListOperation(time,name);
		getAlbumListOperation.startPostRequest(this);

		//可查看全部相册时才获取班级列表
		if(User.isShowAllAlbum())
		{
			getClassList();
		}
	}

	private SearchAlbumWindows mSearchAlbumPopup;

	@OnClick(R.id.img_right)
	public void openMenu()
	{
		// A new popup is built on each tap, anchored at the album frame; the search choices come
		// back through the interface below.
		mSearchAlbumPopup = new SearchAlbumWindows(this, flAlbumMain);
		mSearchAlbumPopup.setOperationInterface(new SearchAlbumWindows.OperationInterface()
		{
			@Override
			public void searchTime(String time)
			{
				waittingDialog();
				// Keeps the first ten characters of the picked time as the date filter, so time
				// must be at least ten characters long.
				String date = time.substring(0, 10);
				getAlbumList(null,date);
			}

			@Override
			public void searchName()
			{
				Intent intent  = new Intent(AlbumListActivity.this, SearchKeyActivity.class);
				startActivityForResult(intent, SEARCH_NAME);
			}
		});
	}
	private final int SEARCH_NAME = 9;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Returning without a result gives a null data intent or another result code, and the name
		// search is then skipped.
		if(requestCode == SEARCH_NAME && resultCode == RESULT_OK && data != null)
		{
			String key  = data.getStringExtra("key");
			waittingDialog();
			getAlbumList(key,null);
		}
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		stopCusDialog();
		// Both tab spinners are stopped whichever request finished.
		if (mClassAlbumFragment != null) {
			mClassAlbumFragment.mSwRefresh.setRefreshing(false);
		}
		if (mKindergartenFragment != null) {
			mKindergartenFragment.mSwRefresh.setRefreshing(false);
		}
		if(operation.getClass().equals(GetAlbumListOperation.class))
		{
			GetAlbumListOperation getAlbumListOperation = (GetAlbumListOperation)operation;
			// Cleared and refilled rather than replaced, so the fragments keep working on the same
			// list instance.
			mAlbumList.clear();
			if(getAlbumListOperation.mAlbumList!=null)
			{
				mAlbumList.addAll(getAlbumListOperation.mAlbumList);
			}
			mClassAlbumFragment.refreshData(mAlbumList);
			if(mKindergartenFragment != null)
			{
				mKindergartenFragment.refreshData(mAlbumList);
			}
			// The title depends on the checked tab and the user's role, so it is recomputed after
			// each album load.
			setTitleOperation();
		}
		else if(operation.getClass().equals(GetClassListOperation.class))
		{
			GetClassListOperation getClassListOperation = (GetClassListOperation)operation;
			mClassList = new ArrayList<KClass>();
			// A first entry named "全部" is placed at index 0; the picker treats position 0 as no
			// class filter.
			KClass kClass = new KClass();
			kClass.setName("全部");
			mClassList.add(kClass);
			if(getClassListOperation.mKClassList!=null)
			{
				mClassList.addAll(getClassListOperation.mKClassList);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both fragments are hidden first and only the checked one is shown, so at most one is
		// visible.
		FragmentTransaction fragmentTran = mFragmentManager.beginTransaction();
		hideFragments(fragmentTran);
		switch (checkedId) {
			case R.id.rb_class_album://班级相册
				if (mClassAlbumFragment == null) {
					// Each fragment is created and added to the container the first time its tab
					// is checked; later checks only show it.
					mClassAlbumFragment = AlbumListFragment.newInstance(OperationType.ClassAlbum.getValue());
					fragmentTran.add(R.id.fl_album_main, mClassAlbumFragment);
				} else {
					// the title goes back to "全部", so the list does too
					mClassAlbumFragment.refreshData(mAlbumList);
				}
				if (mKindergartenFragment != null) {
					// Stops the other tab's spinner so that it does not keep running while that
					// tab is hidden.
					mKindergartenFragment.mSwRefresh.setRefreshing(false);
				}
				fragmentTran.show(mClassAlbumFragment);
				break;
			case R.id.rb_kindergarten_album://幼儿园相册
				if (mKindergartenFragment == null) {
					mKindergartenFragment = AlbumListFragment.newInstance(OperationType.KindergartenAlbum.getValue());
				fragmentTran.add(R.id.fl_album_main, mKindergartenFragment);
				}
				if (mClassAlbumFragment != null) {
					mClassAlbumFragment.mSwRefresh.setRefreshing(false);
				}
				fragmentTran.show(mKindergartenFragment);
				break;
		}
		setTitleOperation();
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved; such a commit may be lost when that state is restored.
		fragmentTran.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction)
	{
		if (mKindergartenFragment != null) {
			transaction.hide(mKindergartenFragment);
		}
		if (mClassAlbumFragment != null) {
			transaction.hide(mClassAlbumFragment);
		}
	}
	/**
	 * 获取班级列表
	 */
	private void getClassList()
	{
		GetClassListOperation  getClassListOperation = new GetClassListOperation();
		getClassListOperation.startPostRequest(this);
	}
	/**
	 * 处理标题栏
	 */
	private void setTitleOperation()
	{
		if(mRbClassAlbum.isChecked()){
			// Only users with a mobile role of 5 or higher get the clickable class picker in the
			// title.
			if(User.getCurrentUser().getMobileRole() >= 5)
			{
				mTvTitle.setText(R.string.all);
				mTvTitle.setEnabled(true);
				Drawable drawable = getResources().getDrawable(R.drawable.iconfont_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mTvTitle.setCompoundDrawables(null, null, drawable, null);
				mTvTitle.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tapping the title does nothing until the class list has arrived.
						if(mClassList!=null)
						{
							SelClassWindows selClassWindows = new SelClassWindows(AlbumListActivity.this,mLyContainer,mClassList);
							selClassWindows.setOperationInterface(new SelClassWindows.OperationInterface()
							{
								@Override
								public void selClass(KClass kClass, int position)
								{
									// Keeps a single checked class: all flags are cleared, then
									// the chosen entry is marked.
									for(KClass kc:mClassList)
									{
										kc.setIsCheck(false);
									}
									kClass.setIsCheck(true);
									mTvTitle.setText(kClass.getName());
									mClassList.set(position,kClass);
									String classId = null;
									// Position 0 is the "全部" entry, so classId stays null; any
									// other position passes that class's id to the class fragment.
									if(position != 0)
									{
										classId = kClass.getId();
									}
									mClassAlbumFragment.selClass(classId);
								}
							});
						}
					}
				});
			}
			else
			{
				mTvTitle.setText(R.string.album);
			}
		}
		else
		{
			// On the kindergarten tab the title shows plain text, with no arrow, and is disabled.
			mTvTitle.setEnabled(false);
			mTvTitle.setText(R.string.album);
			mTvTitle.setCompoundDrawables(null,null,null,null);
		}
	}
}
