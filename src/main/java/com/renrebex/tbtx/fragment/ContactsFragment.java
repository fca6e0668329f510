/*
 * Shows a contact list sorted by pinyin initial, with a side letter bar that scrolls to a letter.
 * On first view creation, any list cached under "userList" is shown at once and a
 * ContactsListOperation request starts. didSucceed merges classmates, family, teachers, the
 * kindergarten director, a class group entry and the platform into mUsers, caches the result and
 * rebuilds the adapter from the cache. A String event equal to the HOME value refetches when a
 * user is logged in. A tap acts on the user type: 1 opens platform details, 2 and 3 open a home
 * page, and 4 starts a RongIM group chat.
 */
package com.renrebex.tbtx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.activitys.HomePageActivity;
import com.renrebex.tbtx.activitys.PlatformDetailActivity;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.ContactsListOperation;
import com.renrebex.tbtx.sortlistview.CharacterParser;
import com.renrebex.tbtx.sortlistview.PinyinComparator;
import com.renrebex.tbtx.sortlistview.SideLetterBar;
import com.renrebex.tbtx.sortlistview.SortListAdapter;
import com.renrebex.tbtx.tools.ACache;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class ContactsFragment extends BaseFragment {

    @Bind(R.id.listview_all_city)
    ListView mListView;
    @Bind(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @Bind(R.id.tv_letter_overlay)
    TextView overlay;

    private SortListAdapter mCityAdapter;

    private List<User> mUsers;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ACache mACache;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and event registration happen only on the first view, and onDestroy unregisters.
        // The fragment therefore keeps receiving events while its view is detached.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_sort_list, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            EventBus.getDefault().register(this);
        }
        // The reused root may still sit in its old container, which would make adding it again
        // throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();

        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        mACache = ACache.get(getActivity());
        mUsers = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the letter to the first row position for it, and setSelection
                // scrolls the list there.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        // The dialog appears only when nothing is cached, because setAdapterData shows a cached
        // list immediately.
        if (mACache.getAsObject("userList") == null)
            waittingDialog();
        setAdapterData();
        getContacatsList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String operType) {
        // didSucceed reads User.getCurrentUser(), so no request is made without a current user.
        if (operType.equals(OperationType.HOME.getValue())) {
            if (User.getCurrentUser() != null)
                getContacatsList();
        }
    }

    private void getContacatsList() {
        ContactsListOperation contactsListOperation = new ContactsListOperation();
        contactsListOperation.startPostRequest(this);
    }

    /**
     * 为ListView填充数据
     *
     * @param date 需要设置排序字母的用户
     * @return 设置好排序字母的用户列表
     */
    private List<User> filledData(List<User> date) {
        // Sets sortLetters on the given users themselves and returns a new list holding those same
        // objects.
        List<User> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            User sortModel = date.get(i);
            String pinyin = null;
            if (date.get(i).getBabyName() != null)
                pinyin = characterParser.getSelling(date.get(i).getBabyName());
            String sortString;
            // Only pinyin longer than one character gives a letter, so a getSelling result of
            // "wang" yields "W". A null name or a one-character result gives "*".
            if (pinyin != null && pinyin.length() > 1)
                sortString = pinyin.substring(0, 1).toUpperCase();
            else
                sortString = "*";
            // A first character that is not A–Z, such as a digit, is also grouped under "*".
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("*");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        if (operation.getClass().equals(ContactsListOperation.class)) {
            ContactsListOperation contactsListOperation = (ContactsListOperation) operation;
            List<User> familyList = contactsListOperation.familyList;
            List<User> teacherList = contactsListOperation.teacherList;
            List<User> classmateList = contactsListOperation.classmateList;
            User platform = contactsListOperation.platform;
            User kindergartenDirector = contactsListOperation.kindergartenDirector;
            // The adapter built earlier keeps this cleared list until setAdapterData below creates
            // a new adapter. Without the show-all branch, the final order is platform, class group
            // entry, director, teachers, family, then classmates sorted.
            mUsers.clear();
            if (classmateList != null) {
                mUsers = filledData(classmateList);//同班
                Collections.sort(mUsers, pinyinComparator);
            }

            if (familyList != null) {
                addUser(familyList, -1);//亲情
            }
            // addUser accepts a null list, which the class-teacher case can pass.
            if ((teacherList != null && User.isPartent()) || User.isClassTeacher()) {
                addUser(teacherList, 2);//老师
            }


            if (kindergartenDirector != null) {
                kindergartenDirector.setGroupName("*");
                kindergartenDirector.setUserType(2);
                mUsers.add(0, kindergartenDirector);
            }

            // The entry added here is a group entry rather than a person: its id is built from the
            // class id, so class "12" gives "kclass_12_dev", and user type 4 makes a tap start a
            // group chat. This step needs a current user with a class.
            if (User.getCurrentUser().getMobileRole() < 5) {
                User user = new User();
                user.setId("kclass_" + User.getCurrentUser().getKclass().getId() + "_dev");
                user.setBabyName(User.getCurrentUser().getKclass().getName());
                user.setUserType(4);
                user.setMobileRole(-1);
                mUsers.add(0, user);
            }

            //需要显示全部老师时加入所有老师
            if (User.isShowAllTeacher() && teacherList != null) {

                for (User u : teacherList) {
                    u.setUserType(2);
                    mUsers.add(u);
                }
                mUsers = filledData(mUsers);
                Collections.sort(mUsers, pinyinComparator);
            }
            // Added last, at index 0, so the platform stays first even after the re-sort.
            if (platform != null) {

                platform.setGroupName("*");
                platform.setMobileRole(-1);
                platform.setUserType(1);
                mUsers.add(0, platform);//平台
            }

            // mUsers is an ArrayList at this point, so the cast succeeds. setAdapterData reads
            // this cache back right away, and initView reads it on the next start.
            mACache.put("userList", (Serializable) mUsers);
            setAdapterData();
        }
    }

    /**
     * Walks from last to first and inserts each user at 0, so the group keeps its own order at the
     * front: [a, b, c] put ahead of x gives a, b, c, x. A type of -1 keeps each user's existing
     * type.
     */
    private void addUser(List<User> users, int type) {
        if (users != null) {
            int size = users.size();
            for (int index = 0; index < size; index++) {
                User user = users.get(size - 1 - index);
                if (type != -1)
                    user.setUserType(type);
                user.setGroupName("*");
                mUsers.add(0, user);
            }
        }
    }

    private void setAdapterData() {

        // A cached list, when present, replaces the contents of mUsers in place.
        if (mACache.getAsObject("userList") != null) {
            mUsers.clear();
            List<User> users = (List<User>) mACache.getAsObject("userList");
            mUsers.addAll(users);
        }

        // A new adapter is made on each call around mUsers, and click positions index mUsers. The
        // two must therefore hold the same list.
        mCityAdapter = new SortListAdapter(getActivity(), mUsers);
        mCityAdapter.setOnCityClickListener(new SortListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int position) {

                User user = mUsers.get(position);
                Intent intent;

                // Types other than 1 to 4 do nothing on tap.
                switch (user.getUserType()) {
                    case 1:

                        intent = new Intent(getActivity(), PlatformDetailActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                        break;
                    case 3:
                    case 2:
                        intent = new Intent(getActivity(), HomePageActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                        break;
                    case 4:
                        // For the class entry, the id serves as the group id and the name as the
                        // chat title.
                        RongIM.getInstance().startGroupChat(getActivity(), user.getId(), user.getBabyName());
                        break;
                }
            }
        });

        mListView.setAdapter(mCityAdapter);
    }
}
