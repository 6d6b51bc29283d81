/*
 * Hosts a tabbed post screen: a ViewPager filled by PostPagerAdapter and three text buttons that
 * act as its tabs. Tapping a button scrolls the pager to page 0, 1 or 2. The fragment is also the
 * pager's OnPageChangeListener and marks the matching button selected, so button state follows the
 * pager whether the page was changed by a tap or a swipe.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PostPagerAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

/**
 * PostFragment
 */
public class PostFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.txt_placeholder)
    TextView mPlaceholder;
    @Bind(R.id.txt_btn_recommendPost)
    TextView mRecommendPost;
    @Bind(R.id.txt_btn_subscribePost)
    TextView mSubscribePost;
    @Bind(R.id.txt_btn_teamPost)
    TextView mTeamPost;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @OnClick(R.id.txt_btn_recommendPost)
    void onClickRecommendPost() {
        // Scrolls smoothly; the tab highlight is updated by onPageSelected, not here.
        mViewPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.txt_btn_subscribePost)
    void onClickSubscribePost() {
        mViewPager.setCurrentItem(1, true);
    }

    @OnClick(R.id.txt_btn_teamPost)
    void onClickTeamPost() {
        mViewPager.setCurrentItem(2, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The placeholder is faded out once the views are bound.
        ViewAnimHelper.fadeOut(mPlaceholder);
        mViewPager.setAdapter(new PostPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        // Keeps pages up to two positions away on either side, so positions 0, 1 and 2 all stay
        // created whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Adding the listener does not report the page already on screen, so page 0 is marked by
        // hand.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All three buttons are cleared first so only one stays selected; a position outside 0 to
        // 2 leaves none selected.
        mSubscribePost.setSelected(false);
        mRecommendPost.setSelected(false);
        mTeamPost.setSelected(false);
        switch (position) {
            case 0:
                mRecommendPost.setSelected(true);
                break;
            case 1:
                mSubscribePost.setSelected(true);
                break;
            case 2:
                mTeamPost.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
