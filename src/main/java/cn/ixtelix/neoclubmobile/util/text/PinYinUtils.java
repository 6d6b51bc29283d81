package cn.ixtelix.neoclubmobile.util.text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    private static HanyuPinyinOutputFormat format;

    /**
     * Turns a name into an uppercase key for alphabetical order: each Chinese character becomes
     * its first pinyin reading without tone, other characters are upper-cased, e.g. "张san" gives
     * "ZHANGSAN" and "吕布" gives "LVBU".
     */
    public static String toSortKey(String name) {
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, getFormat());
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format below is a valid combination, so this is not reached.
            }
            if (pinyin != null && pinyin.length > 0) {
                key.append(pinyin[0]);
            } else {
                key.append(Character.toUpperCase(c));
            }
        }
        return key.toString();
    }

    private static HanyuPinyinOutputFormat getFormat() {
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        return format;
    }
}
