package com.renrebex.tbtx.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into its pinyin (lower case, without tones), for sorting contacts by name;
 * any other character is kept as it is.
 */
public class CharacterParser {

    /**
     * Built once, at class load, and shared; mFormat is never changed after the constructor.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The whole pinyin of the text, e.g. "小明" gives "xiaoming"; a character with several
     * readings takes its first.
     */
    public String getSelling(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        // A null text throws NullPointerException; an empty one gives "".
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char that isn't Chinese, e.g. 'A' or '1', which is
                // then appended as it is.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
