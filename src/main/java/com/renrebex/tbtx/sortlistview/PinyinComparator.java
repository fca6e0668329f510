package com.renrebex.tbtx.sortlistview;

import com.renrebex.tbtx.model.User;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, the "*" group before A to Z.
 */
public class PinyinComparator implements Comparator<User> {

    @Override
    public int compare(User o1, User o2) {
        // '*' sorts below 'A' in Unicode, so that group comes first. A null letter throws.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
