package cn.ixtelix.neoclubmobile.util.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiHelper {
    /**
     * First and last code points of the Unicode "Emoticons" block (the face emoji).
     */
    private static final int EMOTICONS_FIRST = 0x1F600;
    private static final int EMOTICONS_LAST = 0x1F64F;

    /**
     * The face emoji in code point order, one string each, in a new list on every call.
     */
    public static List<String> getEmoticons() {
        List<String> emoticons = new ArrayList<>();
        for (int codePoint = EMOTICONS_FIRST; codePoint <= EMOTICONS_LAST; codePoint++) {
            emoticons.add(new String(Character.toChars(codePoint)));
        }
        return emoticons;
    }
}
