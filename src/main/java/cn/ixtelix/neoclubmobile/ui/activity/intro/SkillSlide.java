/*
 * Supplies the skill slide's content to SlideFragment: its image, title, title colour and body
 * text, plus a background colour read through whatever context the caller passes in.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;

import cn.ixtelix.neoclubmobile.R;

public class SkillSlide extends SlideFragment{
    @Override public int getIntroImageResource() {
        return R.mipmap.bg_intro_skill;
    }

    @Override public String getTitle() {
        return "成为牛咖";
    }

    @Override public int getTitleTextColor() {
        return getResources().getColor(R.color.text_intro_skill);
    }

    @Override public String getContent() {
        return "标志角色，展示技能，分享交流";
    }

    /**
     * Reads through the given context rather than the fragment's own resources, so it also works
     * when the fragment is not attached.
     */
    @Override public int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.bg_intro_skill);
    }
}
