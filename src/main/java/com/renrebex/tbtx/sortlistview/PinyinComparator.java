package com.renrebex.tbtx.sortlistview;

import com.renrebex.tbtx.model.User;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, the "*" group (or none) before A to Z, and within a
 * letter by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<User> {

    @Override
    public int compare(User o1, User o2) {
        int byLetter = letter(o1).compareTo(letter(o2));
        return byLetter != 0 ? byLetter : pinyin(o1).compareTo(pinyin(o2));
    }

    private static String letter(User user) {
        String letter = user.getSortLetters();
        return letter == null || !letter.matches("[A-Z]") ? "*" : letter;
    }

    private static String pinyin(User user) {
        return user.getBabyName() == null ? "" : CharacterParser.getInstance().getSelling(user.getBabyName());
    }
}
