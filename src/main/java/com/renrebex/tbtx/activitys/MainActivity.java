/*
 * Hosts the four tab fragments in fl_content and switches them from the radio group. A tab's
 * fragment is made on first selection, stored in mFragments at the tab's index in TAB_IDS, and
 * afterwards only shown or hidden in a single transaction. A logged-out user who picks any other
 * tab is sent to log in and put back on home. Through EventBus, the "home" event drops the home
 * fragment so that it is made again and shown.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.enums.OperationType;
import com.renrebex.tbtx.fragment.ContactsFragment;
import com.renrebex.tbtx.fragment.FriendFragment;
import com.renrebex.tbtx.fragment.HomeFragment;
import com.renrebex.tbtx.fragment.UserFragment;
import com.renrebex.tbtx.model.User;

import de.greenrobot.event.EventBus;

/**
 * The app's start: the four tabs (home, sharing, contacts, me) under a bottom row. Each tab's
 * fragment is added once and then shown or hidden. A tab other than home sends a logged-out user
 * to log in instead; "home" brings back the home tab, made anew for the user now stored.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order fixes each tab's index: 0 home, 1 share, 2 contacts, 3 me. The fragment factory
     * and mFragments use the same indices.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_share, R.id.rb_contacts, R.id.rb_my};

    /**
     * Holds one slot per tab, null until that tab is first shown.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        mTabs.setOnCheckedChangeListener(this);
        // Registered before the first check so that events can already reach the activity.
        EventBus.getDefault().register(this);
        // Checking home fires onCheckedChanged, which creates and shows the home fragment.
        mTabs.check(R.id.rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio group can report a button that is not checked at that moment; only a checked
        // button selects a tab.
        if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
            return;
        }
        int index = 0;
        // The id must be one of TAB_IDS, otherwise the loop runs past the end of the array.
        while (TAB_IDS[index] != checkedId) {
            index++;
        }
        if (index != 0 && User.getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // This re-enters onCheckedChanged for home, which shows the home fragment again.
            mTabs.check(R.id.rb_home);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[index] == null) {
            // For example, index 2 creates a ContactsFragment; an index of 3 falls through every
            // test to UserFragment.
            mFragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new FriendFragment()
                    : index == 2 ? new ContactsFragment() : new UserFragment();
            transaction.add(R.id.fl_content, mFragments[index]);
        }
        // Every other fragment already added is hidden in the same transaction, so only the chosen
        // one is visible.
        for (Fragment fragment : mFragments) {
            if (fragment != null && fragment != mFragments[index]) {
                transaction.hide(fragment);
            }
        }
        transaction.show(mFragments[index]).commit();
    }

    public void onEventMainThread(String operType) {
        if (operType.equals(OperationType.HOME.getValue())) {
            // The old home fragment is removed and its slot cleared, so the next selection of home
            // builds a new one.
            getSupportFragmentManager().beginTransaction().remove(mFragments[0]).commit();
            mFragments[0] = null;
            // RadioGroup.check does not call the listener again for the id that is already
            // checked, so in that case the handler is called directly.
            if (mTabs.getCheckedRadioButtonId() == R.id.rb_home) {
                onCheckedChanged(mTabs, R.id.rb_home);
            }
            mTabs.check(R.id.rb_home);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity from EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
