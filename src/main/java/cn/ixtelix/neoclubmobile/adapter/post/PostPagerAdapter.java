/*
 * Supplies the three pages of a fragment pager. Position 0 is a RecommendPostFragment built with
 * newInstance(0), position 1 is a SubscribePostFragment, and any other position is a second
 * RecommendPostFragment built with newInstance(1). Each fragment is created on first request and
 * then cached in a field, so later requests for the same position return the same instance.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.ui.activity.post.RecommendPostFragment;
import cn.ixtelix.neoclubmobile.ui.activity.post.SubscribePostFragment;

public class PostPagerAdapter extends FragmentPagerAdapter {

    private RecommendPostFragment recommendPostFragment;
    /**
     * Same class as the first page, told apart only by the argument passed to newInstance.
     */
    private RecommendPostFragment teamPostFragment;
    private SubscribePostFragment subscribePostFragment;

    public PostPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        if (position == 0) {
            if (recommendPostFragment == null)
                recommendPostFragment = RecommendPostFragment.newInstance(0);
            baseFragment = recommendPostFragment;
        } else if (position == 1) {
            if (subscribePostFragment == null)
                subscribePostFragment = new SubscribePostFragment();
            baseFragment = subscribePostFragment;
        } else {
            if (teamPostFragment == null)
                teamPostFragment = RecommendPostFragment.newInstance(1);
            baseFragment = teamPostFragment;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        // Fixed page count; it must match the three branches in getItem.
        return 3;
    }

}
