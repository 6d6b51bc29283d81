package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;

import cn.ixtelix.neoclubmobile.R;

/**
 * Supplies the team slide's image, title, title colour and body text to SlideFragment, and reads
 * its background colour through the context the caller passes in.
 */
public class TeamSlide extends SlideFragment{
    @Override public int getIntroImageResource() {
        return R.mipmap.bg_intro_team;
    }

    @Override public String getTitle() {
        return "发现合作";
    }

    /**
     * getResources needs an attached fragment, which holds here because SlideFragment calls this
     * from onCreateView.
     */
    @Override public int getTitleTextColor() {
        return getResources().getColor(R.color.text_intro_team);
    }

    @Override public String getContent() {
        return "发现心仪的团队，一起去创业";
    }

    @Override public int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.bg_intro_team);
    }
}
