/*
 * Runs under Robolectric to check the contacts list end to end: each name gets a sort letter from
 * its pinyin, or "*" when that does not start with A to Z, and is sorted by PinyinComparator. The
 * side letter bar maps a touch height to a letter, shows it in an overlay and reports each change.
 * SortListAdapter finds a letter's first row, shows the letter header only on that row and reports
 * row clicks by position.
 */
package com.renrebex.tbtx.sortlistview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrebex.tbtx.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortListTest {

    /** Contacts named and lettered as the contacts tab does it: the first letter of the pinyin, or "*". */
    private static List<User> sorted(String... names) {
        List<User> users = new ArrayList<>();
        for (String name : names) {
            User user = new User();
            user.setBabyName(name);
            String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            // A pinyin that begins with a digit or any other sign, as "3ban" does, is grouped
            // under "*".
            user.setSortLetters(letter.matches("[A-Z]") ? letter : "*");
            users.add(user);
        }
        Collections.sort(users, new PinyinComparator());
        return users;
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.getBabyName());
        }
        return names;
    }

    @Test
    public void namesSortByTheirPinyinLetterAfterTheStarGroup() {
        assertEquals("xiaoming", CharacterParser.getInstance().getSelling("小明"));
        assertEquals("3ban", CharacterParser.getInstance().getSelling("3班"));
        // "3班" gets "*" from "3ban", and the others get L, W and X, so the expected order puts the
        // "*" group first, then L, W, X.
        assertEquals(Arrays.asList("3班", "李", "王", "小丽"), names(sorted("王", "小丽", "3班", "李")));
    }

    @Test
    public void theLetterBarGoesToTheFirstContactOfTheLetter() {
        Context context = RuntimeEnvironment.getApplication();
        SortListAdapter adapter = new SortListAdapter(context, sorted("王", "小丽", "李", "小刚"));
        TextView overlay = new TextView(context);
        List<String> letters = new ArrayList<>();
        SideLetterBar bar = new SideLetterBar(context, null);
        bar.setOverlay(overlay);
        bar.setOnLetterChangedListener(letters::add);
        bar.layout(0, 0, 20, 270);

        // 27 letters of 10 pixels each: "*" then A to Z
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 235, 0));
        // With 10 pixels per slot, the down at y 235 falls in slot 23, which is W because "*"
        // takes slot 0 and A slot 1. The move at 245 falls in slot 24, X. Each change reaches the
        // listener, hence W then X below.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 245, 0));
        assertEquals("X", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 245, 0));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(Arrays.asList("W", "X"), letters);

        // The sorted rows are 李 (L) at 0, 王 (W) at 1 and the two X contacts at 2 and 3. A letter
        // with no contact, such as A, gives -1.
        assertEquals(0, adapter.getLetterPosition("L"));
        assertEquals(2, adapter.getLetterPosition("X"));
        assertEquals(-1, adapter.getLetterPosition("A"));

        // a letter heads only the first row of its letter; a row click gives the row's position
        ListView list = new ListView(context);
        // Row 3 is the second X contact, so its letter header must be hidden.
        View second = adapter.getView(3, null, list);
        assertEquals(View.GONE, second.findViewById(com.renrebex.tbtx.R.id.tv_letter).getVisibility());
        // A one-element array lets the lambda hand the clicked position back to the test.
        int[] clicked = {-1};
        adapter.setOnCityClickListener(position -> clicked[0] = position);
        adapter.getView(3, null, list).performClick();
        assertEquals(3, clicked[0]);
    }
}
