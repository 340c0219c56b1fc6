package com.jalsadex.intrecommomlib.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

    private PinyinUtils() {
    }

    /**
     * First letter (lower case) of the first reading of the first character when it is a Chinese
     * character; any other first character is returned as it is; "" for an empty or null text.
     */
    public static String getPinyinFirstLetter(String ccs) {
        if (ccs == null || ccs.length() == 0) return "";
        char first = ccs.charAt(0);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first, format);
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                return pinyin[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // not reached with the fixed format above
        }
        return String.valueOf(first);
    }
}
