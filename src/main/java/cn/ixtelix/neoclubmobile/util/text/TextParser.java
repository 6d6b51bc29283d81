package cn.ixtelix.neoclubmobile.util.text;

import java.util.Locale;

/**
 * Display texts for profile values.
 */
public class TextParser {
    /**
     * Gender codes, as GenderPickerDialog uses them.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    public static String parseGender(int gender) {
        switch (gender) {
            case GENDER_MALE:
                return "男";
            case GENDER_FEMALE:
                return "女";
            default:
                return "未设置";
        }
    }

    /**
     * Like parseGender, but no gender means no filter.
     */
    public static String parseGenderFilter(int gender) {
        switch (gender) {
            case GENDER_MALE:
                return "男";
            case GENDER_FEMALE:
                return "女";
            default:
                return "不限";
        }
    }

    /**
     * Counts below 10000 as they are, larger ones in 万 with one decimal, e.g. 12345 gives
     * "1.2万".
     */
    public static String parseNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(Locale.US, "%.1f万", number / 10000.0);
    }
}
