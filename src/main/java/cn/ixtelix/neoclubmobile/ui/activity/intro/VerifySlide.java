package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;

import cn.ixtelix.neoclubmobile.R;

/**
 * Supplies the verification slide's image, title, title colour and body text to SlideFragment, and
 * reads its background colour through the context the caller passes in.
 */
public class VerifySlide extends SlideFragment{
    @Override public int getIntroImageResource() {
        return R.mipmap.bg_intro_verify;
    }

    @Override public String getTitle() {
        return "申请认证";
    }

    /**
     * Called from SlideFragment's onCreateView, when the fragment is attached, so getResources is
     * available.
     */
    @Override public int getTitleTextColor() {
        return getResources().getColor(R.color.text_intro_verify);
    }

    @Override public String getContent() {
        return "成为认证牛咖，享受更多优质服务";
    }

    @Override public int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.bg_intro_verify);
    }
}
