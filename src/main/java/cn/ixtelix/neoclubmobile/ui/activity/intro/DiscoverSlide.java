/*
 * Supplies the first intro slide's fixed picture, title, subtitle and colors to SlideFragment; the
 * title color is read through the fragment's own resources, while the background color uses
 * whatever Context the caller passes in.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;

import cn.ixtelix.neoclubmobile.R;

public class DiscoverSlide extends SlideFragment {
    @Override
    public int getIntroImageResource() {
        return R.mipmap.bg_intro_discover;
    }

    @Override
    public String getTitle() {
        return "发现牛咖";
    }

    @Override
    public int getTitleTextColor() {
        return getResources().getColor(R.color.text_intro_discover);
    }

    @Override
    public String getContent() {
        return "发现你从未接触过的的牛人";
    }

    @Override
    public int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.bg_intro_discover);
    }
}
